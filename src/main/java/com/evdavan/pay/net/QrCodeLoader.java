/*
 * Encodes text as a ZXing QR bit matrix, turns every module into a black or white pixel and sets
 * the bitmap on the ImageView, then calls the listener. One shared instance serves all callers.
 */
package com.evdavan.pay.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Draws a QR code of some text into an ImageView, made here with ZXing, at least SIZE pixels wide.
 */
public class QrCodeLoader {

    private static final QrCodeLoader INSTANCE = new QrCodeLoader();

    private static final int SIZE = 400;

    private Context context;

    public static QrCodeLoader getInstance() {
        return INSTANCE;
    }

    public interface LoadListener {
        void onLoaded();
    }

    public QrCodeLoader with(Context context) {
        this.context = context;
        return this;
    }

    /** withMargin keeps the quiet zone around the code; content that can't be encoded draws nothing. */
    public void load(ImageView view, String content, boolean withMargin, LoadListener listener) {
        // The larger of 400 and the view's longer side; before layout the view reports 0 by 0, so
        // 400 is used, and a 600 by 300 view gives 600.
        int size = Math.max(SIZE, Math.max(view.getWidth(), view.getHeight()));
        try {
            // A margin of 4 keeps the quiet zone; 0 lets the code fill the square. ZXing scales
            // the code up, so the matrix is at least size on each side.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.MARGIN, withMargin ? 4 : 0));
            // Row-major: the pixel at column x of row y sits at y times width plus x.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 is enough for pure black and white and needs half the memory of ARGB_8888.
            view.setImageBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(),
                    Bitmap.Config.RGB_565));
        } catch (WriterException | IllegalArgumentException e) {
            // Content ZXing cannot encode, such as empty or overlong text, returns here, so the
            // listener is not called.
            return;
        }
        // Called only after the bitmap is set; IapFragment starts polling from here.
        if (listener != null) {
            listener.onLoaded();
        }
    }
}
