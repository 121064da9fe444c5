/*
 * Drives the QR scan dialog through a real decode under Robolectric. The SDK is set up against a
 * local backend and a back camera is registered. The dialog's TextureView is handed a surface by
 * hand, and a synthetic NV21 preview frame holding the wanted code is fed to the camera's preview
 * callback until the dialog asks for confirmation. One case accepts a login code and checks the
 * value the callback gets. The other shows that an unsupported code is refused, no request is
 * sent, and scanning restarts.
 */
package com.brimemex.fatigue.qrcode.dialog;

import static com.brimemex.onefunction.open.OneFunctionSDKTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.config.FunExtensionConfig;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraAccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class QrScanDialogTest {
    /**
     * Kept in a field so tearDown can stop it even when a test fails midway.
     */
    private LocalBackend backend;
    /**
     * Set by scan so a test can later check that the preview restarted.
     */
    private BarcodeView preview;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** An NV21 preview frame showing the code in its middle, on white. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // The code takes half the shorter side, e.g. a 640x480 preview gives a 240-pixel square.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of the pixel
        // count, so 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        // Luma 255 makes the frame white, and chroma 128 is neutral, so the frame has no colour.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        // These offsets center the code; for 640x480 with side 240, left is 200 and top is 120.
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Only luma is written: dark modules become black and light ones stay white.
                    nv21[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** Opens the scanner through the extension API, starts its camera preview and shows it the code. */
    private AlertDialog scan(String code, AtomicReference<String> scanned) throws Exception {
        backend = LocalBackend.start();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Robolectric reports no cameras until one is registered, so this back-facing camera at
        // index 0 gives the scanner one to open.
        ShadowCamera.addCameraInfo(0, back);
        // Gives every data source an empty MediaInfo, so any MediaPlayer use during scanning finds
        // one under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneFunctionSDK.initConfig(activity, FunctionConfig.newBuilder().setAppId(1001).setAppKey("key-1001")
                .setExtensionConfig(FunExtensionConfig.newBuilder().build()).build());
        OneFunctionSDK.setGameUserInfo(activity, new GameUserInfo.Builder().setUid("u1").setToken("tok").build());

        OneFunctionSDK.extensionAPI().getQRCodeScanResult(activity, (result, type) -> scanned.set(result + " " + type));
        // The dialog appears asynchronously, so the test polls for it by its fragment tag.
        QrScanDialog dialog = await(() -> (QrScanDialog) activity.getFragmentManager().findFragmentByTag("QrScanDialog"));
        View root = await(dialog::getView);
        // The view ID is resolved by name at run time rather than through a generated R field.
        preview = ((DecoratedBarcodeView) root.findViewById(
                activity.getResources().getIdentifier("barcode_scanner", "id", activity.getPackageName()))).getBarcodeView();

        // the host gives the preview its surface once the view has its size and the camera is open
        TextureView texture = await(() -> {
            View child = ((ViewGroup) preview).getChildAt(0);
            // Returns null, which means keep waiting, until the texture view has been laid out and
            // a camera is open.
            return child.getWidth() > 0 && CameraAccess.camera(preview.getCameraInstance()) != null ? (TextureView) child : null;
        });
        // Robolectric never makes a surface available on its own. The test attaches one and calls
        // the listener itself, and that lets the preview start.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        Camera camera = CameraAccess.camera(preview.getCameraInstance());
        // The frame is built at the size the camera reports, so the decoder reads the buffer with
        // the layout it expects.
        byte[] frame = frame(code, camera.getParameters().getPreviewSize());

        return await(() -> {
            // The frame is fed again on every poll until an AlertDialog appears, so decoding does
            // not depend on one particular callback arriving while the scanner is ready.
            shadowOf(camera).invokePreviewCallback(frame);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
        });
    }

    @Test
    public void aScannedLoginCodeLogsInAndReturnsTheScannedValue() throws Exception {
        AtomicReference<String> scanned = new AtomicReference<>();
        // The positive button of the confirmation dialog accepts the login.
        scan("one_login_pc1", scanned).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The callback gets the scanned text followed by a type, which is "login" for this code.
        assertEquals("one_login_pc1 login", await(scanned::get));
    }

    @Test
    public void anotherCodeIsRefusedUnsentAndScanningResumes() throws Exception {
        AlertDialog tips = scan("https://example.org/x", new AtomicReference<>());
        // A code that is not a login code brings up a tips dialog with this message instead of a
        // confirmation.
        assertEquals("客户端不支持扫描此二维码，请下载正确的PC端或移动端进行扫码", shadowOf(tips).getMessage().toString());
        // Nothing reaches the backend for a refused code.
        assertTrue(backend.received().isEmpty());

        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the tips must restart the camera preview; await fails after 30 seconds if it
        // does not.
        await(() -> preview.isPreviewActive() ? true : null);
    }
}
