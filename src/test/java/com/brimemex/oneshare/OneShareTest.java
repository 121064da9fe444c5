/*
 * Robolectric tests that drive OneShareAPI from init through a share on each platform, with
 * installed apps faked through the shadow package manager. setUp clears FileProvider's cached
 * roots and runs init, which must succeed. share starts a share from a plain activity, takes the
 * OneShareActivity intent that Robolectric recorded and builds that screen from it. Tests then
 * read the intent the screen sent to the platform app and feed back a result, a lifecycle return
 * or a callback screen. The shared callback writes each event as a string such as "failed 3 30007"
 * (kind, platform id, code), and tests compare the whole ordered list.
 */
package com.brimemex.oneshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.OneShareActivity;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.IShareInitCallback;
import com.brimemex.oneshare.open.OneShareAPI;
import com.brimemex.oneshare.open.ShareAction;
import com.brimemex.oneshare.open.builder.ImageBiliTopicBuilder;
import com.brimemex.oneshare.open.builder.ImageBuilder;
import com.brimemex.oneshare.open.builder.TextBuilder;
import com.brimemex.oneshare.open.builder.WebPageBuilder;
import com.brimemex.oneshare.open.builder.WebSuperGroupBuilder;
import com.brimemex.oneshare.tagiduo.TagiduoCallbackActivity;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.wellevia.sdkinfosync.internal.CryptoUtil;
import com.wellevia.sdkinfosync.internal.OneSdkConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class OneShareTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Packages and resolve entries registered here are what the SDK sees as installed apps and as
     * activities that can take an intent.
     */
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());
    /**
     * Events are appended in the order they arrive, so an extra or missing callback makes the list
     * comparison fail.
     */
    private final List<String> results = new ArrayList<>();
    private final IOneShareCallback callback = new IOneShareCallback() {
        @Override
        public void onShareSucceed(int platformId) {
            results.add("succeed " + platformId);
        }

        @Override
        public void onShareFailed(int platformId, String errorMessage) {
        }

        @Override
        public void onShareFailedWithCode(int platformId, int errorCode, String errorMessage) {
            results.add("failed " + platformId + " " + errorCode);
        }

        @Override
        public void onShareCancelled(int platformId) {
            results.add("cancelled " + platformId);
        }

        @Override
        public void handleShareException(Exception e) {
            results.add("exception " + e.getClass().getSimpleName());
        }
    };
    /**
     * Kept from the latest share call so tests can drive the share screen's lifecycle.
     */
    private ActivityController<OneShareActivity> controller;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots for the process, and every test has a new data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        List<String> init = new ArrayList<>();
        // the ids come from SDKInfoSyncAPI (app 1001), so the arguments are not used
        OneShareAPI.INSTANCE.init(app, "other", "other-app-key-0000", new IShareInitCallback() {
            @Override
            public void onInitSucceed() {
                init.add("ok");
            }

            @Override
            public void onInitFailed(String message) {
                init.add(message);
            }
        });
        // Init reports through its callback before returning, so every test starts from a
        // completed init.
        assertEquals(List.of("ok"), init);
    }

    /**
     * A PackageInfo holding only the name is enough for the installed checks these tests rely on.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
    }

    /** The game hands the action over; the share screen starts as Android would start it. */
    private OneShareActivity share(ShareAction action) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OneShareAPI.INSTANCE.share(action, game);
        // Robolectric records started activities instead of launching them, so the share screen is
        // built from the recorded intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(OneShareActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(OneShareActivity.class, started).setup();
        // Runs work the screen posted while starting, so its outgoing intent or callback is in
        // place before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private String imageFile() throws Exception {
        // Every call writes to the same path, so two calls return equal strings, which the QQ test
        // relies on.
        File file = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aMissingShareConfigFailsInit() throws Exception {
        // another app id from SDKInfoSyncAPI names a share config that the package doesn't ship
        JSONObject config = OneSdkConfig.getConfig();
        String appId = config.getString("appId");
        config.put("appId", CryptoUtil.transform("2002", true));
        List<String> init = new ArrayList<>();
        try {
            OneShareAPI.INSTANCE.init(app, "", "", new IShareInitCallback() {
                @Override
                public void onInitSucceed() {
                    init.add("ok");
                }

                @Override
                public void onInitFailed(String message) {
                    init.add(message);
                }
            });
        } finally {
            // Restored in finally, so later tests see the original appId even if init throws.
            config.put("appId", appId);
        }
        assertEquals(List.of("OneShare config missing"), init);
    }

    @Test
    public void weChatSessionSucceedsWhenThePlayerComesBack() {
        install("com.tencent.mm");
        OneShareActivity screen = share(ShareAction.newAction(TextBuilder.class, ShareAction.WX, callback)
                .setText("hello").build());
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Leaving for the app and coming back is the only signal here; that return alone reports
        // success and closes the screen.
        controller.pause().stop().restart().start().resume();
        // The expected strings show WX reporting as platform 0, WX_MOMENT as 1, SINA as 2, QQ as
        // 3, QQ_ZONE as 4, BILIBILI as 5, TAPTAP as 6 and TAGIDUO as 7.
        assertEquals(List.of("succeed 0"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatTimelineSendsASavedBitmapThroughTheFileProvider() {
        install("com.tencent.mm");
        // An in-memory bitmap with no file behind it; the SDK must save it and share it as a
        // content URI.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        OneShareActivity screen = share(ShareAction.newAction(ImageBuilder.class, ShareAction.WX_MOMENT, callback)
                .withImagePath(bitmap).build());
        Uri image = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI of the provider with this authority, not as a file
        // path.
        assertEquals("com.alvebex.yh.onesharefileprovider", image.getAuthority());
        // Success is reported even when the screen is destroyed without the player coming back.
        controller.pause().stop().destroy();
        assertEquals(List.of("succeed 1"), results);
    }

    @Test
    public void anEmptyTextFailsBeforeAnyScreenOpens() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // No text is set, so the share fails inside share() and no screen is started.
        OneShareAPI.INSTANCE.share(ShareAction.newAction(TextBuilder.class, ShareAction.WX, callback).build(), game);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(List.of("failed 0 " + ShareErrorCodes.ERROR_CODE_30008), results);
    }

    @Test
    public void aMissingAppFailsWith30002() {
        // Nothing is installed. The screen opens, starts nothing and reports 30002.
        share(ShareAction.newAction(TextBuilder.class, ShareAction.WX, callback).setText("hi").build());
        assertEquals(List.of("failed 0 30002"), results);
    }

    @Test
    public void weiboSharesAWebPageWithAShrunkThumbAndReadsTheAppsAnswer() throws Exception {
        // the Weibo app answers the SDK's identity query, and the SDK's registration with Weibo's server is done
        // (the server is not reached from here); without the app's SDK file the SDK shares through its web page
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.SdkService");
        packages.addServiceIfNotPresent(weibo);
        IntentFilter filter = new IntentFilter("com.sina.weibo.action.sdkidentity");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForService(weibo, filter);
        // Sets the static field b of class a to an AuthInfo and calls its method c by reflection.
        // The test depends on these exact names, and a change breaks it with a reflection
        // exception.
        Field authInfo = com.sina.weibo.sdk.a.class.getDeclaredField("b");
        authInfo.setAccessible(true);
        authInfo.set(null, new AuthInfo(app, "2011001", "https://api.weibo.com/oauth2/default.html", null));
        Method registered = com.sina.weibo.sdk.a.class.getDeclaredMethod("c");
        registered.setAccessible(true);
        registered.invoke(null);

        // a noisy bitmap whose JPEG stays over 32 KB at the lowest quality, so the thumb is shrunk
        Bitmap thumb = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise, and so the same JPEG size, on every run.
        Random random = new Random(1);
        for (int x = 0; x < 500; x++) {
            for (int y = 0; y < 500; y++) {
                // The OR keeps alpha fully opaque and leaves the colour channels random.
                thumb.setPixel(x, y, 0xff000000 | random.nextInt());
            }
        }
        OneShareActivity screen = share(ShareAction.newAction(WebSuperGroupBuilder.class, ShareAction.SINA, callback)
                .withSgName("group").withThumb(thumb).withUrl("https://example.com/page").setTitle("t").build());
        // Weibo is started for a result, so its answer is delivered later with receiveResult.
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo.sdk.share.ShareTransActivity", sent.intent.getComponent().getClassName());
        // the thumb is shrunk only until its JPEG fits, so it keeps more pixels than 32 KB of raw pixels would hold
        byte[] thumbData = ((WebpageObject) sent.intent.getParcelableExtra("_weibo_message_media")).thumbData;
        assertTrue(thumbData.length <= 32 * 1024);
        // ARGB_8888 takes 4 bytes a pixel, so 32 KB of raw pixels is 8192 pixels, about 90 by 90;
        // the decoded thumb must keep more than that.
        assertTrue(BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length).getByteCount() > 32 * 1024);

        // An error code of 0 in the reply is read as success.
        shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals(List.of("succeed 2"), results);
    }

    @Test
    public void qqSharesALocalImageAndQzoneAWebPage() throws Exception {
        install("com.tencent.mobileqq");
        OneShareActivity screen = share(ShareAction.newAction(ImageBuilder.class, ShareAction.QQ, callback)
                .withImagePath(imageFile()).build());
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        // A local image goes to QQ as its path, unchanged, in imageLocalUrl.
        assertEquals(imageFile(), sent.intent.getStringExtra("imageLocalUrl"));
        shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("qq_result", 0));

        // A second share in the same test; controller now points at the new screen.
        screen = share(ShareAction.newAction(ImageBuilder.class, ShareAction.QQ_ZONE, callback)
                .withImagePath("https://example.com/a.png").withUrl("https://example.com").setTitle("t").build());
        sent = shadowOf(screen).getNextStartedActivityForResult();
        // A remote image URL is passed as a one-item list for QQ_ZONE.
        assertEquals(List.of("https://example.com/a.png"), sent.intent.getStringArrayListExtra("imageUrl"));
        // RESULT_CANCELED with no data is read as a cancel.
        shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("succeed 3", "cancelled 4"), results);
    }

    @Test
    public void qqRefusesPlainTextAndAnUnreadableImageAndPassesOnTheAppsError() throws Exception {
        install("com.tencent.mobileqq");
        // Text alone is refused with 30007, and an image path with no file behind it fails with
        // 30003; neither starts the app.
        share(ShareAction.newAction(TextBuilder.class, ShareAction.QQ, callback).setText("hi").build());
        share(ShareAction.newAction(ImageBuilder.class, ShareAction.QQ, callback).withImagePath("/none.png").build());
        OneShareActivity screen = share(ShareAction.newAction(WebPageBuilder.class, ShareAction.QQ, callback)
                .withThumb(imageFile()).withUrl("https://example.com").setTitle("t").build());
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        // The app's result of -4 comes back to the callback as 30999.
        shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("qq_result", -4));
        assertEquals(List.of("failed 3 30007", "failed 3 30003", "failed 3 30999"), results);
    }

    @Test
    public void bilibiliPostsTheImageWithTheConfiguredClientAndTopic() throws Exception {
        install("tv.danmaku.bili");
        OneShareActivity screen = share(ShareAction.newAction(ImageBiliTopicBuilder.class, ShareAction.BILIBILI, callback)
                .withTopicId("77").withImagePath(imageFile()).setText("look").build());
        Intent sent = shadowOf(screen).getNextStartedActivity();
        // client_id comes from the configuration loaded at init; the action sets only the topic,
        // image and text.
        assertEquals("bili1001", sent.getStringExtra("client_id"));
        assertEquals("77", sent.getStringExtra("topic_id"));
        // Success is reported as soon as the app is started, without waiting for a return.
        assertEquals(List.of("succeed 5"), results);
    }

    @Test
    public void bilibiliWithoutCredentialsFailsOnceAndCallsNoApp() throws Exception {
        install("tv.danmaku.bili");
        // Reloads the platforms from an empty map and gives bilibili empty credentials, so the
        // share fails with 30006 and starts nothing.
        PlatformLoader.init(new HashMap<>());
        OneShareAPI.INSTANCE.initBiliShare("", "");
        OneShareActivity screen = share(ShareAction.newAction(ImageBuilder.class, ShareAction.BILIBILI, callback)
                .withImagePath(imageFile()).build());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(List.of("failed 5 30006"), results);
    }

    @Test
    public void tapTapSharesThroughItsAppAndAnAppThatCantTakeItFails() throws Exception {
        install("com.taptap");
        OneShareActivity screen = share(ShareAction.newAction(ImageBuilder.class, ShareAction.TAPTAP, callback)
                .withImagePath(imageFile()).setText("text").build());
        // The package alone is not enough; with no activity resolving an image send, nothing is
        // started and 30002 is reported.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ResolveInfo send = new ResolveInfo();
        send.activityInfo = new ActivityInfo();
        send.activityInfo.packageName = "com.taptap";
        send.activityInfo.name = "com.taptap.Share";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setPackage("com.taptap").setType("image/*"), send);
        screen = share(ShareAction.newAction(ImageBuilder.class, ShareAction.TAPTAP, callback)
                .withImagePath(imageFile()).setText("text").build());
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("tap1001", sent.getStringExtra("app_id"));
        assertEquals("text", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("failed 6 30002", "succeed 6"), results);
    }

    @Test
    public void tagiduoOpensItsAppAndItsCallbackScreenHandsTheResultBack() throws Exception {
        install("com.brimemex.htassistant");
        OneShareActivity screen = share(ShareAction.newAction(ImageBuilder.class, ShareAction.TAGIDUO, callback)
                .withImagePath(imageFile()).setTitle("a b").build());
        Intent sent = shadowOf(screen).getNextStartedActivity();
        // The title travels form-encoded in the data URI, so the space in "a b" becomes "+".
        assertEquals("tgdbbs://oneshare?oneshare_title=a+b", sent.getDataString());
        assertNotNull(sent.getStringExtra("oneshare_image_uri"));
        assertEquals(TagiduoCallbackActivity.class.getName(), sent.getStringExtra("oneshare_callback_activity"));

        // Starts the callback screen as the app would on returning. Its code reaches the callback
        // as is and closes the share screen.
        Robolectric.buildActivity(TagiduoCallbackActivity.class, new Intent()
                .putExtra("oneshare_result_code", 30003).putExtra("oneshare_result_msg", "")).setup();
        assertEquals(List.of("failed 7 30003"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tagiduoCountsAReturnWithoutAnswerAsDoneAfterAPause() throws Exception {
        install("com.brimemex.htassistant");
        share(ShareAction.newAction(ImageBuilder.class, ShareAction.TAGIDUO, callback).withImagePath(imageFile()).build());
        // Coming back without an answer reports nothing at first.
        controller.pause().stop().restart().start().resume();
        assertEquals(List.of(), results);
        // Within 400 ms of main-looper time the return counts as success.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(List.of("succeed 7"), results);
    }

    @Test
    public void installedAppsAreCheckedByPlatform() {
        install("com.tencent.mobileqq");
        // The QQ package satisfies the QQ_ZONE check, while SINA stays false because its package
        // is not installed in this test.
        assertTrue(OneShareAPI.INSTANCE.isThirdAppInstalled(ShareAction.QQ_ZONE, app));
        assertEquals(false, OneShareAPI.INSTANCE.isThirdAppInstalled(ShareAction.SINA, app));
    }
}
