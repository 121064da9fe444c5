// Part of the stand-in for the maker's activity SDK; see com.wellevia.activity.ActivitySDK.
package com.wellevia.activity.open.sub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.bean.open.AlbumBean;
import com.wellevia.activity.bean.open.CompressImageBean;
import com.wellevia.activity.bean.open.CompressImageResult;
import com.wellevia.activity.bean.open.SingleAlbumBean;
import com.wellevia.activity.open.callback.ICompressImageCallback;
import com.wellevia.activity.open.callback.IOpenAlbumCallback;
import com.wellevia.activity.open.callback.IOpenAlbumSingleCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The album: picking and cropping need its UI, which is not rebuilt (unsupported); compressing an
 * image is done with Android's bitmaps.
 */
public class AlbumAPI {
    private static final AlbumAPI INSTANCE = new AlbumAPI();

    public static AlbumAPI getInstance() {
        return INSTANCE;
    }

    public void openActAlbum(Activity activity, AlbumBean bean, IOpenAlbumCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void openAlbumSingle(Activity activity, SingleAlbumBean bean, IOpenAlbumSingleCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void saveVideoToPhotoAlbum(Activity activity, String path, ActivitySDK.ISaveAlbumVideoListener listener) {
        listener.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void initCropVideoLicence() {
    }

    /** Scales the image to the output size (when given) and writes it as JPEG at 100 - level quality. */
    public void compressImage(Activity activity, CompressImageBean bean, ICompressImageCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(bean.imagePath);
        if (bitmap == null) {
            callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "can not read " + bean.imagePath);
            return;
        }
        if (bean.outputWidth > 0 && bean.outputHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bean.outputWidth, bean.outputHeight, true);
        }
        File out = new File(bean.localPath);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, 100 - bean.compressionLevel)), stream);
        } catch (Exception e) {
            callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "can not write " + bean.localPath);
            return;
        }
        callback.onSuccess(new CompressImageResult(out.getPath(), out.length()));
    }
}
