/*
 * A view that paints the watermark text over whatever lies beneath it. It hands layout and
 * painting to a WatermarkDrawer built from its context, so anchors are placed across the display's
 * width and height rather than the view's own size. setWatermark stores the text, recomputes the
 * anchors and requests a redraw, and onDraw paints nothing until both are present. The static
 * getMarkLocations and drawWaterMark produce the same ten-point layout and multi-line drawing with
 * a paint and angle supplied by the caller, independent of any instance.
 */
package com.wellevia.shield.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WatermarkView extends View {

    /**
     * Replaced as a whole on every setWatermark call; onDraw reads it as is.
     */
    List<Pair<Integer, Integer>> watermarkLocation = new ArrayList<>();
    private String watermarkText = "";
    private WatermarkDrawer watermarkDrawer;


    public WatermarkView(Context context) {
        super(context);
        init();
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Uses the caller's paint and angle, so its output depends on how that paint was set up rather
     * than on any view's drawer.
     */
    public static void drawWaterMark(ArrayList<Pair<Integer, Integer>> watermarkLocation, String string, Canvas canvas, Paint paint, int angleDegrees) {

        if (watermarkLocation.isEmpty()) {
            return;
        }

        int maxOneline = 20;

        //绘制水印
        int count = string.length() / maxOneline + 1;
        for (int i = 0; i < watermarkLocation.size(); i++) {

            Pair<Integer, Integer> tmp = watermarkLocation.get(i);
            canvas.save();
            canvas.rotate(angleDegrees, tmp.first, tmp.second);

            //绘制多行水印
            for (int j = 0; j < count; j++) {
                String s;
                if ((j + 1) * maxOneline > string.length()) {
                    s = string.substring(j * maxOneline, string.length());
                } else {
                    s = string.substring(j * maxOneline, (j + 1) * maxOneline);
                }

                int offset = (int) (Math.abs(paint.getFontMetrics().bottom) + Math.abs(paint.getFontMetrics().top));
                canvas.drawText(s, tmp.first + offset * j, tmp.second + offset * j, paint);
            }

            canvas.restore();
        }

    }

    /**
     * Unlike the drawer's version, this measures the whole string with no 20-character cut, takes
     * the angle as a parameter and lays out the given width and height.
     */
    public static ArrayList<Pair<Integer, Integer>> getMarkLocations(Paint paint, String string, int angleDegrees, int width, int height) {
        ArrayList<Pair<Integer, Integer>> result = new ArrayList<>();

        int length = (int) paint.measureText(string);
        int bottom = (int) Math.abs(paint.getFontMetrics().bottom);
        int top = (int) Math.abs(paint.getFontMetrics().top);

        double angle = Math.toRadians(angleDegrees);
        int textWidth = (int) Math.abs(Math.cos(angle) * length);
        int textHeight = (int) Math.abs(Math.sin(angle) * length);

        int split = height / 6;

        //计算水印的列表
        //水印1位于荧幕上面中间
        int centerOffsetX = (int) ((float) width / 2) - textWidth / 2;
        int centerOffsetY = (int) ((float) split / 2);
        result.add(new Pair<>(centerOffsetX, centerOffsetY));

        //水印2位于左边上面一点，
        int leftOffsetX = (int) ((float) width / 6) - textWidth / 2 - 50;
        int leftOffsetY = (int) ((float) split * 3 / 2);
        result.add(new Pair<>(leftOffsetX, leftOffsetY));

        //水印3位于右边上面一点
        int rightOffsetX = (int) (width * 5 / 6.0f) - textWidth / 2 - 50;
        int rightOffsetY = (int) ((float) split * 3 / 2);
        result.add(new Pair<>(rightOffsetX, rightOffsetY));

        //水印4位于中间偏右
        int rightOffsetX2 = centerOffsetX + 70;
        int rightOffsetY2 = (int) ((float) split * 5 / 2);
        result.add(new Pair<>(rightOffsetX2, rightOffsetY2));

        //水印5位于左边
        int leftOffsetX2 = (int) ((float) width / 6) - textWidth / 2 + 70;
        int leftOffsetY2 = (int) ((float) split * 7 / 2) - 70;
        result.add(new Pair<>(leftOffsetX2, leftOffsetY2));


        //水印6位于右边
        int rightOffsetX3 = (int) (width * 5 / 6.0f) - textWidth / 2 + 70;
        int rightOffsetY3 = (int) ((float) split * 7 / 2) - 70;
        result.add(new Pair<>(rightOffsetX3, rightOffsetY3));


        //水印7位于中间
        int rightOffsetX4 = centerOffsetX;
        int rightOffsetY4 = (int) ((float) split * 9 / 2);
        result.add(new Pair<>(rightOffsetX4, rightOffsetY4));


        //水印8位于左边下面一点
        int leftOffsetX5 = leftOffsetX;
        int leftOffsetY5 = (int) ((float) split * 11 / 2);
        result.add(new Pair<>(leftOffsetX5, leftOffsetY5));

        //水印9位于右边下面一点
        int rightOffsetX5 = rightOffsetX;
        int rightOffsetY5 = (int) ((float) split * 11 / 2);
        result.add(new Pair<>(rightOffsetX5, rightOffsetY5));

        //水印10位于底部
        int centerOffsetX2 = centerOffsetX + 70;
        int centerOffsetY2 = height + textHeight / 2;
        result.add(new Pair<>(centerOffsetX2, centerOffsetY2));

        return result;
    }

    private void init() {
        // The drawer's one-argument constructor fixes the layout area to the display size and the
        // paint to white, 16 sp and opacity 0.5 when the view is created.
        watermarkDrawer = new WatermarkDrawer(getContext());
    }


    private float sp(float sp) {
        // Multiplies by scaledDensity, so 16 sp at a scaled density of 3 gives 48 px.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Empty or null text draws nothing, leaving the view transparent.
        if (watermarkText == null || watermarkText.isEmpty()) {
            return;
        }

        if (watermarkLocation.isEmpty()) {
            return;
        }

        watermarkDrawer.drawWaterMark(watermarkText, canvas, watermarkLocation);


    }

    public void setAngle(float angle) {
        invalidate();
    }

    public void setFontSize(float fontSize) {
        invalidate();
    }

    public void setOpacity(float opacity) {
        // The drawer clamps the value to 0 through 1; invalidate must run on the UI thread, which
        // holds when ShieldSDK calls it from its main-looper task.
        watermarkDrawer.setOpacity(opacity);
        invalidate();
    }


    public void setWatermark(String text) {
        this.watermarkText = text;
        // The text must not be null, since the drawer measures it; postInvalidate lets this be
        // called from any thread.
        watermarkLocation = watermarkDrawer.getMarkLocations(watermarkText);
        postInvalidate();
    }
}
