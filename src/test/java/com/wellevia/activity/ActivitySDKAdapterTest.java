/*
 * Walks every call group of ActivitySDKAdapter in one test: redeem and roles, watermark, media,
 * audio and voice, COS upload and download, and permissions. Each group answers through an engine
 * callback read with Engine.await. Calls take an id as their last argument, and the callback
 * returns it at its end. Failures report false with a code and a message. The steps run in order
 * because later ones use earlier results, such as the download using the URL the upload returned.
 * The other tests cover a reused redeem code, an unknown permission index and failed video
 * uploads.
 */
package com.wellevia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.wellevia.chat.Engine;
import com.wellevia.permission.newapi.PermissionSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The activity SDK bridge as the game engine drives it: init, then each call group reaching its
 * target and answering through the engine's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineShadows.ShadowActivitySDKAdapter.class})
public class ActivitySDKAdapterTest extends ActivityTestBase {

    @Test
    public void everyCallGroupReachesItsTargetAndAnswersTheEngine() throws Exception {
        // redeem codes and roles, for the user the game set
        ActivityAgent.getInstance().setGameUserInfo("{\"uid\":\"u1\",\"token\":\"t1\",\"roleId\":\"r1\",\"serviceId\":\"s1\"}");
        // The redeem uses the user set above. Success reads true, code 0, an empty message and the
        // id 1.
        ActivitySDKAdapter.redeemCodeVerify(game, "GIFT1", "", 1);
        assertEquals("OnRedeemCodeResult [true, 0, , 1]", Engine.await("OnRedeemCodeResult"));
        ActivitySDKAdapter.getRoleList(game, "s1", "", "r1", 2);
        String roles = Engine.await("OnGetRolesResult");
        // The role list echoes the user and role given to setGameUserInfo.
        assertTrue(roles, roles.startsWith("OnGetRolesResult [true, {\"roleList\":[{\"userId\":\"u1\",\"roleId\":\"r1\""));

        // shield
        ActivitySDKAdapter.showWaterMark(game, "u1", 0.5f);
        // The watermark is added through the main looper, so the looper is idled before
        // hasWaterMark is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ActivitySDKAdapter.hasWaterMark(game));

        // media: compress and save an image; the album needs its UI
        File image = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8 by 8 PNG gives compressImage a real image to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File thumb = new File(game.getCacheDir(), "thumb.jpg");
        // Asks for a 4 by 2 thumbnail at quality 20, written to thumb.jpg.
        ActivitySDKAdapter.compressImage(game, "{\"imagePath\":\"" + image + "\",\"thumbnailPath\":\"" + thumb
                + "\",\"thumbnailWidth\":4,\"thumbnailHeight\":2,\"compress\":20}", 3);
        // Java builds the expected string before Engine.await runs, so thumb.length() is read as
        // soon as compressImage returns. The thumbnail must already be written by then.
        assertEquals("OnCompressImageResult [true, " + thumb + ", " + thumb.length() + ", 0, , 3]", Engine.await("OnCompressImageResult"));
        ActivitySDKAdapter.saveImage2Album(game, new byte[]{1, 2}, null, 4);
        assertEquals("OnNativeGeneralCallBackResult [true, 0, , 4]", Engine.await("OnNativeGeneralCallBackResult"));
        ActivitySDKAdapter.openAlbum(game, "{}", 5);
        // The callback reads false, an empty path, code -1 and the message unsupported.
        assertEquals("OnNativeOpenAlbumCallback [false, , -1, unsupported, 5]", Engine.await("OnNativeOpenAlbumCallback"));

        // audio player and voice
        ActivitySDKAdapter.playAudio(game, "http://127.0.0.1/a.mp3", 1000, 0);
        // Playing from 1000 ms reports that position, a duration of 0, isPlaying true and a rate
        // of 1.0.
        assertEquals("{\"audioUrl\":\"http://127.0.0.1/a.mp3\",\"currentPosition\":1000,\"duration\":0,\"isPlaying\":true,\"rate\":1.0}",
                ActivitySDKAdapter.getCurrentAudioInfo());
        // The first stop returns 0. With nothing playing, a second stop returns -1.
        assertEquals(0, ActivitySDKAdapter.stopAudio());
        assertEquals(-1, ActivitySDKAdapter.stopAudio());
        ActivitySDKAdapter.startRecordVoice(game, 10, 6);
        // Voice recording reports unsupported in the same shape as the album.
        assertEquals("OnRecordVoiceResult [false, , 0, -1, unsupported, 6]", Engine.await("OnRecordVoiceResult"));
        // The mic volume set here is read back unchanged.
        assertTrue(ActivitySDKAdapter.setMicVolume(40));
        assertEquals(40, ActivitySDKAdapter.getMicVolume());
        assertEquals(0, ActivitySDKAdapter.openLiveShowView(game, "rtmp://127.0.0.1/live", 50));

        // COS: upload, then download what was stored, plain and signed
        ActivitySDKAdapter.uploadFile(game, null, "save 1".getBytes(), "saves", "slot1.txt", "", "", "", 0, 7);
        String upload = Engine.await("OnNativeUploadResult");
        assertTrue(upload, upload.startsWith("OnNativeUploadResult [true, ") && upload.contains("/1001/saves/"));
        // Callback arguments are joined by ", ", so the second piece is the URL.
        String url = upload.split(", ")[1];
        File target = new File(game.getCacheDir(), "down/slot1.txt");
        // The test never creates the down folder; the download writes the file there, and its
        // bytes must match what was uploaded.
        ActivitySDKAdapter.downloadFile(game, url, "saves", "slot1.txt", null, target.getPath(), 8);
        assertEquals("OnNativeDownloadResult [true, " + target + ", 0, , 8]", Engine.await("OnNativeDownloadResult"));
        assertArrayEquals("save 1".getBytes(), Files.readAllBytes(target.toPath()));
        // The signed download sends the signature along, and the check below finds it in a request
        // query under COSuniqueAuth.
        ActivitySDKAdapter.downloadFileWithSignature(game, "sig", "", url, "saves", "slot1.txt", null, target.getPath(), 8);
        assertEquals("OnNativeDownloadBySignatureResult [true, " + target + ", 0, , 8]", Engine.await("OnNativeDownloadBySignatureResult"));
        assertTrue(backend.received().stream().anyMatch(r -> r.query != null && r.query.contains("COSuniqueAuth=c2ln")));

        // permissions by the engine's index
        shadowOf(game.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ActivitySDKAdapter.requestPermission(game, ActivitySDKAdapter.ACT_REQUEST_PERMISSION_MIC, 9);
        // Started intents that carry no component are skipped until the one for the helper
        // activity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(game).getNextStartedActivity();
        }
        // Robolectric doesn't run started activities, so the test builds the helper from that
        // intent and answers its request as granted.
        PermissionSupportActivity helper = Robolectric.buildActivity(PermissionSupportActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(helper).getLastRequestedPermission();
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The first value echoes the engine's permission index, then come status 0 and the id 9.
        assertEquals("OnRequestPermissionResult [10, 0, 9]", Engine.await("OnRequestPermissionResult"));
        assertEquals(0, ActivitySDKAdapter.checkPermissionStatus(game, ActivitySDKAdapter.ACT_REQUEST_PERMISSION_MIC));
        // The camera was never granted, so its status is -1.
        assertEquals(-1, ActivitySDKAdapter.checkPermissionStatus(game, ActivitySDKAdapter.ACT_REQUEST_PERMISSION_CAMERA));
    }

    @Test
    public void aCodeRedeemsOnceAndAnUnknownPermissionIsRefused() {
        ActivityAgent.getInstance().setGameUserInfo("{\"uid\":\"u2\",\"token\":\"t2\",\"roleId\":\"r2\",\"serviceId\":\"s1\"}");
        ActivitySDKAdapter.redeemCodeVerify(game, "GIFT2", "", 1);
        assertEquals("OnRedeemCodeResult [true, 0, , 1]", Engine.await("OnRedeemCodeResult"));
        ActivitySDKAdapter.redeemCodeVerify(game, "GIFT2", "", 2);
        // A second use of the same code fails with code 2 and the server's message.
        assertEquals("OnRedeemCodeResult [false, 2, 兑换码已使用, 2]", Engine.await("OnRedeemCodeResult"));
        ActivitySDKAdapter.requestPermission(game, 0x99, 3);
        // An unknown index is echoed back, 0x99 as 153, with status -1.
        assertEquals("OnRequestPermissionResult [153, -1, 3]", Engine.await("OnRequestPermissionResult"));
    }

    @Test
    public void aFailedSignedVideoUploadReportsTheMessageNotTheFileId() {
        // A signed upload with no video path fails with code 7003. The message fills the error
        // slot, and both id fields stay empty.
        ActivitySDKAdapter.uploadVideo(game, null, "clip".getBytes(), "clips", "c.mp4", "", "signed", "", 4, 5);
        assertEquals("OnNativeUploadVideoResult [false, , , 7003, WP_COS: videoPath is empty, 5]", Engine.await("OnNativeUploadVideoResult"));
        ActivitySDKAdapter.uploadVideoFromMediaLibrary(game, 6);
        // Picking a video from the media library is unsupported here and fails with -1.
        assertEquals("OnNativeUploadVideoResult [false, , , -1, unsupported, 6]", Engine.await("OnNativeUploadVideoResult"));
    }
}
