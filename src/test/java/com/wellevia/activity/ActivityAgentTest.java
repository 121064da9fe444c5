/*
 * Exercises ActivityAgent and ActivitySDKAdapter as the engine calls them, with the base class's
 * LocalBackend as the activity server. Results are read back through Engine.await, which returns
 * the named callback as "Name [args]". Requests are JSON strings whose value field is itself
 * escaped JSON. The trailing ints of a call come back as the callback's last arguments. Web-view
 * tests use Robolectric's shadow WebView to play the page's side: they finish loads, call the
 * object registered as ActivitySDK, and read the last evaluated script. Wherever the agent posts
 * work to the UI thread, the tests idle the main looper.
 */
package com.wellevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.wellevia.chat.Engine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

/**
 * The activity agent as the engine drives it: activity list, detail and data from the activity
 * server, web views and surveys with their page's calls, and JS answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineShadows.ShadowActivitySDKAdapter.class})
public class ActivityAgentTest extends ActivityTestBase {

    @Before
    public void activityHost() {
        // The base class's @Before runs first, so the backend and init are already up when the
        // host is pointed at it.
        ActivitySDKAdapter.setActivityHost(HOST);
    }

    /** The operator publishes an activity of the app on the activity server. */
    private static void publish(String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the form as its body. Any status
        // other than 200 fails the test at once.
        HttpURLConnection connection = (HttpURLConnection) new URL(HOST + "/activity/publish").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static ActivitySDK.JsBridge page(WebView webView) {
        // This is the object the web view registered under the name ActivitySDK. Calling its
        // methods does what the page's JavaScript would do.
        return (ActivitySDK.JsBridge) shadowOf(webView).getJavascriptInterface("ActivitySDK");
    }

    @Test
    public void activityListDetailAndDataComeFromTheActivityServer() throws Exception {
        publish("appId=1001&activityId=a1&title=Spring");
        // The ints 1 and 0 come back as the callback's last two arguments, hence the endsWith
        // check below.
        ActivitySDKAdapter.getActivityList("{\"id\":\"q1\"}", 1, 0);
        String list = Engine.await("OnActivityList");
        assertTrue(list, list.contains("\"code\":0") && list.contains("\"activityId\":\"a1\"") && list.endsWith("}, 1, 0]"));
        // value carries the escaped JSON {"activityId":"a1"}.
        ActivitySDKAdapter.getActivityDetail("{\"id\":\"q2\",\"value\":\"{\\\"activityId\\\":\\\"a1\\\"}\"}", 2, 1);
        assertTrue(Engine.await("OnActivityDetail").contains("\"title\":\"Spring\""));
        ActivitySDKAdapter.getActivityDetail("{\"id\":\"q3\",\"value\":\"{\\\"activityId\\\":\\\"nope\\\"}\"}", 3, 2);
        // An unknown activity id yields code -1, with the server's 404 body as the message.
        assertTrue(Engine.await("OnActivityDetail").startsWith("OnActivityDetail [{\"code\":-1,\"message\":\"{\\\"code\\\":404"));
        // getActivityData fetches the given url with the given method. Here it is the list
        // endpoint, which holds a1.
        ActivitySDKAdapter.getActivityData("{\"id\":\"q4\",\"value\":\"{\\\"url\\\":\\\"" + HOST + "/activity/list\\\",\\\"method\\\":\\\"GET\\\"}\"}", 4, 3);
        assertTrue(Engine.await("OnActivityData").contains("\"activityId\":\"a1\""));

        ActivityAgent.getInstance().preDownloadHtmlResource("{\"value\":\"[\\\"" + HOST + "/activity/list?appId=pre\\\"]\"}");
        // Pre-download runs in the background. The loop polls up to 500 times at 10 ms, about five
        // seconds, for the backend to record the request with query appId=pre.
        for (int i = 0; i < 500 && backend.received().stream().noneMatch(r -> "appId=pre".equals(r.query)); i++) {
            Thread.sleep(10);
        }
        assertTrue(backend.received().stream().anyMatch(r -> "appId=pre".equals(r.query)));
    }

    @Test
    public void aWebPageLoadsAsksTheGameIsAnsweredAndCloses() throws Exception {
        ActivitySDKAdapter.RegisterJSCallback();
        ActivitySDKAdapter.RegisterWebCloseCallback();
        ActivitySDKAdapter.init(game, CONFIG);
        // Opens a 300 by 200 web view named board over the game. OnWebComplete echoes 5 back.
        ActivityAgent.getInstance().openWebView("board", HOST + "/page", "{\"width\":300,\"height\":200}", 5);
        WebView webView = topWebView();
        assertEquals(HOST + "/page", shadowOf(webView).getLastLoadedUrl());
        // Robolectric never loads pages, so the test fires onPageFinished itself, and that
        // produces OnWebComplete.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOST + "/page");
        assertEquals("OnWebComplete [5]", Engine.await("OnWebComplete"));

        page(webView).postAction("{\"action\":\"share\"}");
        String event = Engine.await("OnCustomJavaScriptEvent");
        // The event's JSON argument sits between the first brace and the closing bracket. Its id
        // ties the answer to the page's request.
        String id = new JSONObject(event.substring(event.indexOf('{'), event.lastIndexOf(']'))).getString("id");
        ActivityAgent.getInstance().responseToJs("board", new JSONObject().put("id", id).put("value", "shared").toString());
        // The answer is evaluated through the main looper, so the looper is idled before the
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The answer's value reaches the page as the argument of onActionResult.
        assertEquals("onActionResult(\"shared\")", shadowOf(webView).getLastEvaluatedJavascript());

        ActivitySDKAdapter.sendEventToJavaScript("{\"event\":\"pay\"}", 6, 7);
        shadowOf(Looper.getMainLooper()).idle();
        // The payload arrives at onNativeEvent as a JSON-encoded string argument.
        assertEquals("onNativeEvent(\"{\\\"event\\\":\\\"pay\\\"}\")", shadowOf(webView).getLastEvaluatedJavascript());
        page(webView).jsResponse("{\"code\":0,\"value\":\"{\\\"paid\\\":false}\"}");
        // The value inside the page's reply is unwrapped and sent on together with the ints 6 and
        // 7 given to sendEventToJavaScript.
        assertEquals("OnNativeToJsResult [{\"paid\":false}, 6, 7]", Engine.await("OnNativeToJsResult"));

        assertEquals(1, ActivitySDKAdapter.queryCurrentlyOpenedWebView());
        // On the main thread the toast shows at once.
        ActivityAgent.getInstance().showToast("paid");
        assertEquals("paid", ShadowToast.getTextOfLatestToast());
        // From another thread, showToast returns SUCCESS right away. The toast appears only after
        // the main looper runs the posted work.
        FutureTask<Integer> engineThread = new FutureTask<>(() -> ActivityAgent.getInstance().showToast("refunded"));
        Thread engine = new Thread(engineThread);
        engine.start();
        engine.join();
        assertEquals(ActivityAgent.SUCCESS, (int) engineThread.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refunded", ShadowToast.getTextOfLatestToast());
        // Closing the web view by name sends OnWebClose with no arguments and brings the open
        // count back to 0.
        ActivityAgent.getInstance().closeWebView("board");
        assertEquals("OnWebClose []", Engine.await("OnWebClose"));
        assertEquals(0, ActivitySDKAdapter.queryCurrentlyOpenedWebView());
    }

    @Test
    public void aSurveyReportsItsAnswerAndClosesItself() {
        // The survey's id 8 comes back at the end of OnSurveyFinish.
        ActivitySDKAdapter.openSurvey(HOST + "/survey", "{\"surveySecret\":\"s\"}", 8);
        ActivitySDK.JsBridge page = page(topWebView());
        page.surveyFinish("sv1", "ans9");
        // The survey and answer ids arrive under the keys survey_Id and answerId.
        assertEquals("OnSurveyFinish [{\"survey_Id\":\"sv1\",\"answerId\":\"ans9\"}, 8]", Engine.await("OnSurveyFinish"));
        // The page's close takes effect through the main looper, so the looper is idled before the
        // count is checked.
        page.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ActivitySDKAdapter.queryCurrentlyOpenedWebView());
    }

    @Test
    public void anEmptyPayloadIsRefusedBeforeAnyCall() {
        // An empty string or null payload returns PARAM_EMPTY directly from each entry.
        assertEquals(ActivityAgent.PARAM_EMPTY, ActivityAgent.getInstance().getActivityList("", null));
        assertEquals(ActivityAgent.PARAM_EMPTY, ActivityAgent.getInstance().openWebView("x", "", "{}", 0));
        assertEquals(ActivityAgent.PARAM_EMPTY, ActivityAgent.getInstance().setGameUserInfo(null));
    }
}
