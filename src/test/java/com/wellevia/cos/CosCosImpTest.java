/*
 * Runs CosCosImp's upload, download, image-check and credential paths end to end against a
 * LocalBackend on a fixed local port, started before and stopped after every test. Each call
 * reports through a Recorder, and the test waits by idling the main looper until a success or a
 * failure arrives. The backend keeps the requests it received, so tests can check the headers,
 * paths and queries the client sent, such as the encode marker, the task id and
 * temporary-credential fetches. Most tests call init first so the client points at the backend,
 * and param fills the common request fields that storage paths are built from.
 */
package com.wellevia.cos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.wellevia.cos.api.CosCosImp;
import com.wellevia.cos.api.CosEncodeCallBack;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.core.TaskRegistry;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.wellevia.cos.antispam.DataCheckImpl;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.bean.as.AsImageResult;
import com.wellevia.cos.bean.as.AsRowImage;
import com.wellevia.cos.bean.as.FileLocalCheckException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CosCosImpTest {
    /**
     * The eight-byte PNG signature followed by three more bytes, 11 in all; the image check passes
     * it as a picture and fileInfo reports that length.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
    private LocalBackend backend;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh client per test, since JUnit creates a new instance for each test method.
     */
    private final CosCosImp cos = new CosCosImp();

    /** Started in the sandbox, so that its TLS side takes the same security provider as the clients. */
    @Before
    public void startBackend() throws IOException {
        backend = LocalBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of idling then sleeping 10 ms give the roughly 10 s limit; idling lets
        // main-looper callbacks run, and the sleep gives background work time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", condition.getAsBoolean());
    }

    /**
     * Serves as both a task and an encode callback; done flips on either success or failure, so
     * await ends at the first outcome and the other fields tell which one it was.
     */
    static class Recorder<T> extends CosTaskCallBack<T> implements CosEncodeCallBack<T> {
        T result;
        int code;
        String message;
        long progress;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFail(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        @Override
        public void onProgress(long current, long total) {
            // Keeps only the latest value, so after an upload it holds the last reported byte
            // count.
            progress = current;
        }

        Recorder<T> await() throws InterruptedException {
            idleUntil(() -> done);
            return this;
        }
    }

    /**
     * Points the client at the local backend, with the same app id and key that param puts into
     * every request.
     */
    private void init() {
        AppConfig config = new AppConfig();
        config.setAppId("app1");
        config.setAppKey("key-of-app1");
        config.setBaseUrl("http://127.0.0.1:" + LocalBackend.PORT);
        assertTrue(cos.initAppConfig(app, config));
    }

    static <P extends com.wellevia.cos.api.request.BaseRequestParam> P param(P param, int apiType, String folder) {
        param.setApiType(apiType);
        param.setBusinessFolder(folder);
        param.setAppId("app1");
        param.setAppKey("key-of-app1");
        param.setUid("u1");
        // Storage URLs are built from these fields: the CDN path holds folder-appId and then the
        // cos path, so folder notes gives /cdn/notes-app1/game/notes/.
        param.setCosPath("game/" + folder);
        // The task id the registry cancels by; folder cancel gives cancel-task.
        param.setUniqueIdentifier(folder + "-task");
        return param;
    }

    private File file(String name, byte[] content) throws IOException {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Downloads with an empty cut rule and returns the bytes, or null if the download failed.
     */
    private byte[] download(String url, int apiType, String folder) throws InterruptedException {
        Recorder<byte[]> bytes = new Recorder<>();
        cos.downloadBytes(app, param(new DownloadRequestParam(), apiType, folder), url, "", bytes);
        return bytes.await().result;
    }

    @Test
    public void initNeedsAppIdAndKey() {
        AppConfig config = new AppConfig();
        config.setAppId("app1");
        // Without an app key the config is rejected; adding the key is enough for it to be
        // accepted.
        assertFalse(cos.initAppConfig(app, config));
        config.setAppKey("key-of-app1");
        assertTrue(cos.initAppConfig(app, config));
    }

    @Test
    public void uploadFileStoresItAndGivesItsCdnUrl() throws Exception {
        init();
        File text = file("notes.txt", "hello cos".getBytes());
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadFile(app, param(new UploadRequestParam(), 3, "notes"), text.getAbsolutePath(), upload);
        upload.await();
        assertNotNull(upload.message, upload.result);
        assertTrue(upload.result.accessUrl, upload.result.accessUrl.contains("/cdn/notes-app1/game/notes/"));
        // The last progress report equals the file size, 9 bytes here.
        assertEquals(text.length(), upload.progress);
        assertArrayEquals("hello cos".getBytes(), download(upload.result.accessUrl, 3, "notes"));
    }

    @Test
    public void anArchiveIsStoredEncryptedAndDecodedOnDownload() throws Exception {
        init();
        File zip = file("save.zip", "zip content".getBytes());
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadFile(app, param(new UploadRequestParam(), 3, "saves"), zip.getAbsolutePath(), upload);
        upload.await();
        assertNotNull(upload.message, upload.result);
        // The last PUT received is the upload of the archive body.
        LocalBackend.Request put = backend.received().stream().filter(r -> r.method.equals("PUT")).reduce((a, b) -> b).get();
        // A zip is stored with the encode meta header, and its stored body no longer contains the
        // plain text.
        assertTrue(put.headers.containsKey("x-cos-meta-encode"));
        assertFalse(new String(put.bytes).contains("zip content"));

        DownloadRequestParam param = param(new DownloadRequestParam(), 3, "saves");
        // Bucket ACL 1 with a file target; the download decodes the stored body back to the
        // original bytes.
        param.setBucketAcl(1);
        File target = new File(app.getCacheDir(), "down/save.zip");
        Recorder<String> down = new Recorder<>();
        cos.downloadFile(app, param, upload.result.accessUrl, target.getAbsolutePath(), down);
        down.await();
        assertEquals(down.message, target.getAbsolutePath(), down.result);
        assertArrayEquals("zip content".getBytes(), Files.readAllBytes(target.toPath()));
        // The unique id in the download query is apiType_folder_uid, so 3, saves and u1 give
        // 3_saves_u1.
        assertTrue(backend.received().stream().anyMatch(r -> r.query != null && r.query.contains("COSuniqueID=3_saves_u1")));
    }

    @Test
    public void imagesPassTheCheckBeforeUpload() throws Exception {
        init();
        Recorder<UploadResult> bytes = new Recorder<>();
        // One upload passes bytes and the other a file path; between them both check endpoints are
        // hit before anything is stored.
        cos.uploadImage(app, param(new UploadRequestParam(), 1, "avatars"), PNG, bytes);
        assertNotNull(bytes.await().message, bytes.result);
        Recorder<UploadResult> path = new Recorder<>();
        cos.uploadImage(app, param(new UploadRequestParam(), 1, "avatars"), file("a.png", PNG).getAbsolutePath(), path);
        assertNotNull(path.await().message, path.result);
        assertTrue(backend.received().stream().anyMatch(r -> r.path.equals("/cos/antispam/checkMultipart")));
        assertTrue(backend.received().stream().anyMatch(r -> r.path.equals("/cos/antispam/check")));
    }

    @Test
    public void anImageThatFailsTheCheckIsNotUploaded() throws Exception {
        init();
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadImage(app, param(new UploadRequestParam(), 1, "banned"), "no image".getBytes(), upload);
        upload.await();
        // Bytes that are not an image fail the check with 7004, and nothing is written under the
        // banned-app1 path.
        assertEquals(7004, upload.code);
        assertTrue(upload.message, upload.message.endsWith("not an image;"));
        assertFalse(backend.received().stream().anyMatch(r -> r.path.contains("/banned-app1/")));
    }

    @Test
    public void aVideoIsUploadedWithItsCover() throws Exception {
        init();
        File video = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Recorder<UploadVideoResult> upload = new Recorder<>();
        cos.uploadVideo(app, param(new UploadRequestParam(), 2, "clips"), video.getAbsolutePath(), upload);
        upload.await();
        assertNotNull(upload.message, upload.result);
        assertTrue(upload.result.accessUrl, upload.result.accessUrl.endsWith(".mp4"));
        // The cover is uploaded beside the video, under a name ending in _1.jpg.
        assertTrue(upload.result.videoCover, upload.result.videoCover.endsWith("_1.jpg"));
        // The eight video bytes come back unchanged.
        assertEquals(8, download(upload.result.accessUrl, 2, "clips").length);
        assertTrue(download(upload.result.videoCover, 2, "clips").length > 0);
    }

    @Test
    public void anOuterConfigUploadUsesTheGivenCredentials() throws Exception {
        init();
        // The upload below uses these passed-in credentials rather than ones the client fetches
        // itself.
        CosConfig tmp = credentials("outer");
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadOuterConfigFile(app, param(new UploadRequestParam(), 3, "outer"), "cfg".getBytes(), tmp, upload);
        upload.await();
        assertNotNull(upload.message, upload.result);
        assertArrayEquals("cfg".getBytes(), download(upload.result.accessUrl, 3, "outer"));
        Recorder<UploadResult> refused = new Recorder<>();
        // A changed session token is refused by the store, and its 403 is reported as the fail
        // code.
        tmp.setSessionToken("forged");
        cos.uploadOuterConfigFile(app, param(new UploadRequestParam(), 3, "outer"), "cfg".getBytes(), tmp, refused);
        assertEquals(403, refused.await().code);
    }

    /** Credentials the way the game's own server would hand them on. */
    private CosConfig credentials(String folder) throws Exception {
        UploadRequestParam param = param(new UploadRequestParam(), 3, folder);
        return com.wellevia.cos.core.CosServiceHelper.refreshTmpSecret("given", param);
    }

    @Test
    public void credentialsTheStoreRefusesAreRenewedOnce() throws Exception {
        init();
        Recorder<UploadResult> first = new Recorder<>();
        cos.uploadFile(app, param(new UploadRequestParam(), 3, "renew"), "one".getBytes(), first);
        assertNotNull(first.await().message, first.result);
        // After the restart the store refuses the credentials the client still holds; the new
        // backend's request list starts empty, so the count below covers only the second upload.
        backend.stop();
        backend = LocalBackend.start();
        Recorder<UploadResult> second = new Recorder<>();
        cos.uploadFile(app, param(new UploadRequestParam(), 3, "renew"), "two".getBytes(), second);
        assertNotNull(second.await().message, second.result);
        // Exactly one renewal: the refused credentials are fetched again once, and then the upload
        // succeeds.
        assertEquals(1, backend.received().stream().filter(r -> r.path.equals("/cos/tmpSecret")).count());
    }

    @Test
    public void theServersCodeIsReportedWhenItGivesNoCredentials() throws Exception {
        init();
        UploadRequestParam param = param(new UploadRequestParam(), 3, "noapp");
        // Without an app id the backend hands out no credentials, and its code 10001 is passed on
        // unchanged.
        param.setAppId(null);
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadFile(app, param, "x".getBytes(), upload);
        assertEquals(10001, upload.await().code);
    }

    @Test
    public void uploadsOverTheSizeLimitAreRefused() throws Exception {
        init();
        File big = new File(app.getCacheDir(), "big.bin");
        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(big, "rw")) {
            // One byte over 100 MiB: (100 << 20) + 1 = 104857601 bytes, set as the file length
            // without writing any data.
            raf.setLength((100L << 20) + 1);
        }
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadFile(app, param(new UploadRequestParam(), 3, "big"), big.getAbsolutePath(), upload);
        // Checked right after the call without awaiting, so the size refusal with 7003 is reported
        // synchronously.
        assertEquals(7003, upload.code);
        assertTrue(upload.message.contains("more than maxSize"));
    }

    @Test
    public void aSignedDownloadSendsTheSignature() throws Exception {
        init();
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadFile(app, param(new UploadRequestParam(), 3, "private"), "secret".getBytes(), upload);
        upload.await();
        DownloadRequestParam param = param(new DownloadRequestParam(), 3, "private");
        param.setBucketAcl(1);
        // The sign result travels Base64-encoded in the COSuniqueAuth query, so sig becomes c2ln.
        param.setSignResult("sig");
        Recorder<byte[]> down = new Recorder<>();
        cos.downloadPrivateAndSignBytes(app, param, upload.result.accessUrl, down);
        assertArrayEquals("secret".getBytes(), down.await().result);
        assertTrue(backend.received().stream().anyMatch(r -> r.query != null && r.query.contains("COSuniqueAuth=c2ln")));
    }

    @Test
    public void imageDownloadsFallBackToTheSpamAndDefaultPictures() throws Exception {
        init();
        Recorder<UploadResult> upload = new Recorder<>();
        UploadRequestParam fake = param(new UploadRequestParam(), 3, "pics");
        // Uploaded with apiType 3, these non-image bytes are stored as fake.png; the missing URL
        // swaps in a name that was never uploaded.
        fake.setUniFileName("fake.png");
        cos.uploadFile(app, fake, "no image".getBytes(), upload);
        String blocked = upload.await().result.accessUrl;
        String missing = blocked.replace("fake.png", "gone.png");

        DownloadRequestParam param = param(new DownloadRequestParam(), 1, "pics");
        Recorder<byte[]> none = new Recorder<>();
        cos.downloadBytes(app, param, missing, "", none);
        // With apiType 1 and no fallback pictures set, a missing picture fails with the HTTP 404.
        assertEquals(404, none.await().code);

        param.setSpamPicture("http://127.0.0.1:" + LocalBackend.PORT + "/cdn/_rule/spam.png");
        param.setDefaultPicture("http://127.0.0.1:" + LocalBackend.PORT + "/cdn/_rule/default.png");
        Recorder<byte[]> spam = new Recorder<>();
        // Once fallbacks are set, the stored non-image is replaced by the spam picture and the
        // missing one by the default picture.
        cos.downloadBytes(app, param, blocked, "", spam);
        assertTrue(new String(spam.await().result).endsWith("spam"));
        Recorder<byte[]> fallback = new Recorder<>();
        cos.downloadBytes(app, param, missing, "", fallback);
        assertTrue(new String(fallback.await().result).endsWith("default"));
    }

    @Test
    public void aCancelledDownloadReports7010() throws Exception {
        init();
        DownloadRequestParam param = param(new DownloadRequestParam(), 3, "cancel");
        Recorder<byte[]> down = new Recorder<>();
        cos.downloadBytes(app, param, "http://127.0.0.1:" + LocalBackend.PORT + "/cdn/_rule/spam.png", "", down);
        // Cancelled by its task id right after the start, before the looper runs, so the download
        // ends with 7010.
        TaskRegistry.getInstance().cancel("cancel-task");
        assertEquals(7010, down.await().code);
    }

    @Test
    public void aDownloadWithoutItsParamReports7003() throws Exception {
        String url = "http://127.0.0.1:" + LocalBackend.PORT + "/cdn/_rule/spam.png";
        Recorder<byte[]> bytes = new Recorder<>();
        // A null param fails with 7003 through the callback, for both byte and file downloads, and
        // needs no init.
        cos.downloadBytes(app, null, url, "", bytes);
        assertEquals(7003, bytes.await().code);
        Recorder<String> file = new Recorder<>();
        cos.downloadFile(app, null, url, new File(app.getCacheDir(), "none.png").getAbsolutePath(), file);
        assertEquals(7003, file.await().code);
    }

    @Test
    public void fileInfoGivesMd5LengthAndContent() throws Exception {
        init();
        Recorder<EncodeResult> info = new Recorder<>();
        // Reports length 11, the MD5 of the bytes, and the content as their Base64 without line
        // breaks.
        cos.getFileInfo(app, param(new UploadRequestParam(), 1, "info"), PNG, info, true);
        info.await();
        assertEquals(11, info.result.length);
        assertEquals(com.wellevia.cos.util.CryptoUtils.md5(PNG), info.result.md5);
        assertEquals(android.util.Base64.encodeToString(PNG, android.util.Base64.NO_WRAP), info.result.content);
    }

    @Test
    public void aPresignedUploadNeedsTheRuleRegion() throws Exception {
        init();
        UploadRequestParam param = param(new UploadRequestParam(), 3, "signed");
        param.setAbsolutePath("https://host/game/signed/a.txt");
        param.setSignResult("signature");
        // A presigned upload whose rule names only a bucket is refused synchronously with 7003
        // because the region is empty.
        param.setRuleConfig(new Gson().fromJson("{\"bucket\":\"b\"}", com.wellevia.cos.config.RuleConfig.class));
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadFile(app, param, "x".getBytes(), upload);
        assertEquals(7003, upload.code);
        assertTrue(upload.message.endsWith("region is empty"));
    }

    @Test
    public void downloadByParamReadsTheRuleAndItsCdn() throws Exception {
        init();
        Recorder<UploadResult> upload = new Recorder<>();
        UploadRequestParam up = param(new UploadRequestParam(), 3, "byparam");
        up.setUniFileName("a.txt");
        cos.uploadFile(app, up, "by param".getBytes(), upload);
        upload.await();
        DownloadRequestParam param = param(new DownloadRequestParam(), 3, "byparam");
        param.setUniFileName("a.txt");
        Recorder<byte[]> down = new Recorder<>();
        // No URL is given, so the location comes from the rule and its CDN, using the same folder
        // and file name a.txt as the upload.
        cos.downloadBytes(app, param, down);
        assertArrayEquals(down.await().message, "by param".getBytes(), down.result);
    }

    @Test
    public void anAwsUploadGoesThroughTheTransferUtility() throws Exception {
        init();
        UploadRequestParam param = param(new UploadRequestParam(), 3, "aws");
        // AWS mode fetches its credentials from /cos/tmpAwsSecret, and the stored file can still
        // be read back through the normal download.
        param.setAwsMode(true);
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadFile(app, param, file("a.bin", "aws".getBytes()).getAbsolutePath(), upload);
        upload.await();
        assertNotNull(upload.message, upload.result);
        assertTrue(backend.received().stream().anyMatch(r -> r.path.equals("/cos/tmpAwsSecret")));
        assertArrayEquals("aws".getBytes(), download(upload.result.accessUrl, 3, "aws"));
    }

    /**
     * Retrofit callback for the image check; done flips on either a response or a failure, and
     * local refusals arrive through onFailure as a FileLocalCheckException.
     */
    static class CheckRecorder implements Callback<BaseHttpResponse<List<AsImageResult>>> {
        Throwable error;
        List<AsImageResult> results;
        boolean done;

        @Override
        public void onResponse(Call<BaseHttpResponse<List<AsImageResult>>> call, Response<BaseHttpResponse<List<AsImageResult>>> response) {
            results = response.body().getResult();
            done = true;
        }

        @Override
        public void onFailure(Call<BaseHttpResponse<List<AsImageResult>>> call, Throwable t) {
            error = t;
            done = true;
        }

        CheckRecorder await() throws InterruptedException {
            idleUntil(() -> done);
            return this;
        }
    }

    /**
     * An image given either as bytes or as a file path, always with the same file name.
     */
    private static AsRowImage image(byte[] bytes, String path) {
        AsRowImage image = new AsRowImage();
        image.bytes = bytes;
        image.filePath = path;
        image.uniFileName = "i.png";
        return image;
    }

    @Test
    public void theCheckJudgesEachImage() throws Exception {
        init();
        DataCheckImpl checker = new DataCheckImpl(app, param(new UploadRequestParam(), 1, "check"));
        CheckRecorder check = new CheckRecorder();
        checker.checkData2(Arrays.asList(image(PNG, null), image("text".getBytes(), null)), check);
        check.await();
        assertNotNull(String.valueOf(check.error), check.results);
        // Results keep the input order: the PNG passes with 0, and the text bytes get 1.
        assertEquals(0, check.results.get(0).getCheckResult());
        assertEquals(1, check.results.get(1).getCheckResult());
    }

    @Test
    public void theCheckTakesOneToTenImagesThatCanBeRead() throws Exception {
        init();
        DataCheckImpl checker = new DataCheckImpl(app, param(new UploadRequestParam(), 1, "check"));
        CheckRecorder none = new CheckRecorder();
        // An empty list and eleven images both fail with 10010, so the accepted count is 1 to 10;
        // a path that cannot be read fails with 10011.
        checker.checkData2(new ArrayList<>(), none);
        assertEquals(10010, ((FileLocalCheckException) none.await().error).getCode());
        CheckRecorder eleven = new CheckRecorder();
        checker.checkData2(Collections.nCopies(11, image(PNG, null)), eleven);
        assertEquals(10010, ((FileLocalCheckException) eleven.await().error).getCode());
        CheckRecorder missing = new CheckRecorder();
        checker.checkData2(Collections.singletonList(image(null, "/no/such.png")), missing);
        assertEquals(10011, ((FileLocalCheckException) missing.await().error).getCode());
    }

    @Test
    public void aClockOffsetPastTheCredentialsExpiryFetchesNewOnes() throws Exception {
        init();
        Recorder<UploadResult> first = new Recorder<>();
        cos.uploadFile(app, param(new UploadRequestParam(), 3, "clock"), "one".getBytes(), first);
        assertNotNull(first.await().message, first.result);
        // An offset of 3600 puts the client's clock past the credentials' expiry, so the second
        // upload fetches new ones, making two /cos/tmpSecret calls in all; the finally block
        // restores 0 even when an assertion fails.
        cos.setTimeOffset(3600);
        try {
            Recorder<UploadResult> second = new Recorder<>();
            cos.uploadFile(app, param(new UploadRequestParam(), 3, "clock"), "two".getBytes(), second);
            assertNotNull(second.await().message, second.result);
        } finally {
            cos.setTimeOffset(0);
        }
        assertEquals(2, backend.received().stream().filter(r -> r.path.equals("/cos/tmpSecret")).count());
    }

    @Test
    public void aCutRuleIsAddedAfterTheHeadSaysThePictureIsPlain() throws Exception {
        init();
        Recorder<UploadResult> upload = new Recorder<>();
        cos.uploadImage(app, param(new UploadRequestParam(), 1, "cut"), PNG, upload);
        String url = upload.await().result.accessUrl;
        Recorder<byte[]> down = new Recorder<>();
        // With a cut rule, a HEAD request first finds the picture is stored plain, then the GET
        // carries the rule as its whole query, and the original bytes come back.
        cos.downloadBytes(app, param(new DownloadRequestParam(), 1, "cut"), url, "imageView2/w/100", down);
        assertArrayEquals(down.await().message, PNG, down.result);
        assertTrue(backend.received().stream().anyMatch(r -> r.method.equals("HEAD")));
        assertTrue(backend.received().stream().anyMatch(r -> r.method.equals("GET") && "imageView2/w/100".equals(r.query)));
    }
}
