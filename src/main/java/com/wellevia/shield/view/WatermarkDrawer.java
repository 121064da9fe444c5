/*
 * Lays out and paints white, semi-transparent text rotated by -30 degrees at ten fixed anchor
 * points, onto either a view's Canvas or a mutable Bitmap. The constructor sets the area used for
 * layout: the one-argument form takes the display size, and the bitmap form takes the bitmap's
 * size and shrinks the font relative to the device's largest real dimension. getMarkLocations
 * turns that area and the measured text into anchors. drawWaterMark then rotates the canvas about
 * each anchor and draws the text in 20-character lines. setOpacity changes the paint's alpha for
 * all later draws.
 */
package com.wellevia.shield.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class WatermarkDrawer {

    /**
     * The angle in degrees rotates the canvas, while its radian form in angle only projects the
     * text width for layout.
     */
    private float angleDegrees = -30;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int screenWidth;
    private int screenHeight;
    private double angle;
    /**
     * The default opacity of 0.5 becomes alpha (int)(0.5 * 255) = 127.
     */
    private float opacity = 0.5f;
    private float fontSize = 16;

    public WatermarkDrawer(Context context) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(sp(context, fontSize));
        paint.setAlpha((int) (opacity * 255));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        angle = Math.toRadians(angleDegrees);
    }

    public WatermarkDrawer(Context context, Bitmap bitmap) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(sp(context, fontSize));
        paint.setAlpha((int) (opacity * 255));
        paint.setTextAlign(Paint.Align.LEFT);

        angle = Math.toRadians(angleDegrees);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The layout follows the bitmap's own orientation. A 1080x2400 bitmap gives width 1080
        // and height 2400.
        screenHeight = height;
        screenWidth = width;

        //求最大的分辨率，最为基准，用来找到分辨率最大的设备，
        // 如果分辨率和基准有差异，那么就更新fontSize，使fontSize和密度基准一致
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(metrics);
        }

        int maxDeviceSize = Math.max(metrics.widthPixels, metrics.heightPixels);

        // Example: a 1080x2400 bitmap on a device whose real size is 1440x3200 gives 16 * 2400 /
        // 3200 = 12 sp. A bitmap larger than the display gives a ratio above 1, and the result is
        // clamped back to 16 sp.
        float overSizeInDensity1 = fontSize * (1.0f * Math.max(screenWidth, screenHeight) / maxDeviceSize);
        if (overSizeInDensity1 > fontSize) {
            overSizeInDensity1 = fontSize;
        }

        paint.setTextSize(sp(context, overSizeInDensity1));

    }

    private float sp(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public void drawWaterMark(String string, Canvas canvas, List<Pair<Integer, Integer>> locations) {

        if (locations.isEmpty()) {
            return;
        }

        int maxOneline = 20;

        // Example: 45 characters give count 3, drawn as characters 0-19, 20-39 and 40-44; exactly
        // 20 characters give count 2 with an empty second line.
        int count = string.length() / maxOneline + 1;
        for (int i = 0; i < locations.size(); i++) {
            Pair<Integer, Integer> pair = locations.get(i);
            // Save and restore keep each anchor's rotation from adding onto the next one.
            canvas.save();
            canvas.rotate(angleDegrees, pair.first, pair.second);
            for (int j = 0; j < count; j++) {
                String s;
                if ((j + 1) * maxOneline > string.length()) {
                    s = string.substring(j * maxOneline, string.length());
                } else {
                    s = string.substring(j * maxOneline, (j + 1) * maxOneline);
                }

                // Each line is shifted by one line height along both axes of the rotated canvas,
                // so the lines step diagonally from the anchor.
                int offset = (int) (Math.abs(paint.getFontMetrics().bottom) + Math.abs(paint.getFontMetrics().top));
                canvas.drawText(s, pair.first + offset * j, pair.second + offset * j, paint);
            }
            canvas.restore();
        }

    }

    public boolean drawWaterMark(Context context, String watermarkText, Bitmap bitmap) {
        ArrayList<Pair<Integer, Integer>> markLocations = getMarkLocations(watermarkText);
        // A Canvas can only wrap a mutable, unrecycled bitmap, so those cases return false before
        // any drawing.
        if (markLocations.isEmpty() || bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return false;
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.setDensity(context.getResources().getDisplayMetrics().densityDpi);

        int maxOneline = 20;

        int count = watermarkText.length() / maxOneline + 1;
        for (int i = 0; i < markLocations.size(); i++) {
            Pair<Integer, Integer> pair = markLocations.get(i);
            canvas.save();
            canvas.rotate(angleDegrees, pair.first, pair.second);
            for (int j = 0; j < count; j++) {
                String s;
                if ((j + 1) * maxOneline > watermarkText.length()) {
                    s = watermarkText.substring(j * maxOneline, watermarkText.length());
                } else {
                    s = watermarkText.substring(j * maxOneline, (j + 1) * maxOneline);
                }

                int offset = (int) (Math.abs(paint.getFontMetrics().bottom) + Math.abs(paint.getFontMetrics().top));
                canvas.drawText(s, pair.first + offset * j, pair.second + offset * j, paint);
            }
            canvas.restore();
        }

        return true;
    }

    public ArrayList<Pair<Integer, Integer>> getMarkLocations(String string) {
        int maxOneline = 20;

        // Only the first 20 characters are measured, which is the width of one drawn line.
        if (string.length() > maxOneline) {
            string = string.substring(0, maxOneline);
        }

        ArrayList<Pair<Integer, Integer>> result = new ArrayList<>();


        int length = (int) paint.measureText(string);
        int bottom = (int) Math.abs(paint.getFontMetrics().bottom);
        int top = (int) Math.abs(paint.getFontMetrics().top);

        // textWidth and textHeight are the horizontal and vertical extents of the rotated line,
        // about 0.87 and 0.5 times its length.
        int textWidth = (int) Math.abs(Math.cos(angle) * length);
        int textHeight = (int) Math.abs(Math.sin(angle) * length);

        // Example for a 1080x2400 area: split is 400, the anchors' y values are 200, 600, 600,
        // 1000, 1330, 1330, 1800, 2200, 2200 and then below the bottom edge, and with a 300 px
        // line the first x is 540 - 129 = 411.
        int split = screenHeight / 6;

        //计算水印的列表
        //水印1位于荧幕上面中间
        int centerOffsetX = (int) ((float) screenWidth / 2) - textWidth / 2;
        int centerOffsetY = (int) ((float) split / 2);
        result.add(new Pair<>(centerOffsetX, centerOffsetY));

        //水印2位于左边上面一点，
        int leftOffsetX = (int) ((float) screenWidth / 6) - textWidth / 2 - 50;
        int leftOffsetY = (int) ((float) split * 3 / 2);
        result.add(new Pair<>(leftOffsetX, leftOffsetY));

        //水印3位于右边上面一点
        int rightOffsetX = (int) (screenWidth * 5 / 6.0f) - textWidth / 2 - 50;
        int rightOffsetY = (int) ((float) split * 3 / 2);
        result.add(new Pair<>(rightOffsetX, rightOffsetY));

        //水印4位于中间偏右
        int rightOffsetX2 = centerOffsetX + 70;
        int rightOffsetY2 = (int) ((float) split * 5 / 2);
        result.add(new Pair<>(rightOffsetX2, rightOffsetY2));

        //水印5位于左边
        int leftOffsetX2 = (int) ((float) screenWidth / 6) - textWidth / 2 + 70;
        int leftOffsetY2 = (int) ((float) split * 7 / 2) - 70;
        result.add(new Pair<>(leftOffsetX2, leftOffsetY2));


        //水印6位于右边
        int rightOffsetX3 = (int) (screenWidth * 5 / 6.0f) - textWidth / 2 + 70;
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
        // This anchor sits below the area's height, and the upward slope of the rotated text
        // carries the line back into view.
        int centerOffsetY2 = screenHeight + textHeight / 2;
        result.add(new Pair<>(centerOffsetX2, centerOffsetY2));

        return result;
    }

    public void setOpacity(float opacity) {
        // Clamps to 0 through 1 before converting, so 1.5 gives alpha 255 and -0.2 gives 0.
        this.opacity = Math.max(0, Math.min(opacity, 1));
        paint.setAlpha((int) (this.opacity * 255));
    }


}
