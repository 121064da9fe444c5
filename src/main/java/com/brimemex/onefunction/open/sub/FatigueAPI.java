/*
 * Runs the anti-addiction checks for the current player through a singleton. init stores the app
 * settings and builds the NetDownloader every request uses, and setGameUserInfo supplies the
 * player fields that body() adds. afterRoleLogin registers a check callback and sends the
 * role-login check. Each successful result replaces the cached FatigueBaseInfo, and check() then
 * either forbids the game and stops or continues and schedules the next heartbeat on the main
 * thread. Heartbeats repeat at the server-given interval until the status turns 0, the player logs
 * out, or onStop cancels the timer; onStart resumes them while a callback is registered.
 */
package com.brimemex.onefunction.open.sub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.fatigue.bean.BaseResponse;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.network.DomainConfig;
import com.brimemex.fatigue.network.NetDownloader;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.request.FatigueRequest;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.h;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.callback.IFatigueCallback;

/**
 * 防沉迷：登录前查询、角色登录检查、在线心跳。status为0时禁止游戏
 */
public class FatigueAPI {

    private static final String TAG = "FatiguePlatform";
    private static final FatigueAPI INSTANCE = new FatigueAPI();

    /**
     * The heartbeat runnable runs on the main thread, and removeCallbacks on this handler cancels
     * a pending beat.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private NetDownloader downloader;
    private String appVersion;
    private int appId;
    private String appKey;
    private int channelId;
    private GameUserInfo gameUserInfo;
    /**
     * Latest server info. update replaces it instead of changing it, and logout resets it to a new
     * default. Callbacks receive this same object.
     */
    private FatigueBaseInfo fatigueBaseInfo = new FatigueBaseInfo();
    /** 角色登录检查通过后的回调，心跳结果也交给它；登出后为null */
    private IFatigueCallback.IFatigueCheckCallback checkCallback;
    /**
     * Starts true, so a login check can schedule heartbeats before onStart is ever called. onStop
     * clears it to block rescheduling.
     */
    private boolean started = true;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // Reads checkCallback when the beat fires. A beat after logout sends with null, and
            // check() then drops its result.
            send(DomainConfig.getHeartbeatUrl(), checkCallback);
        }
    };

    public static FatigueAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any request, because it sets the downloader, context and appKey. Only the
     * application context is kept, and both the ace and fatigue domains are initialized.
     */
    public void init(Context context, String appVersion, int appId, String appKey, int channelId, boolean hasToast) {
        this.context = context.getApplicationContext();
        this.appVersion = appVersion;
        this.appId = appId;
        this.appKey = appKey;
        this.channelId = channelId;
        OneUtil.init(context);
        DomainConfig.initAceDomain(this.context);
        DomainConfig.initFatigueDomain(this.context);
        downloader = new NetDownloader(this.context);
    }

    public void setGameUserInfo(GameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
        // The argument must be non-null, because its uid and token are read immediately.
        OneUtil.setUser(gameUserInfo.getUid(), gameUserInfo.getToken());
    }

    public FatigueBaseInfo getFatigueBaseInfo() {
        return fatigueBaseInfo;
    }

    public void onStart() {
        // Resumes the timer, but scheduleHeartbeat posts nothing unless a check callback is
        // registered.
        started = true;
        scheduleHeartbeat();
    }

    public void onStop() {
        // Removes only the pending beat. A request already in flight still completes, but its
        // check() cannot reschedule while started is false.
        started = false;
        handler.removeCallbacks(heartbeat);
    }

    /** 登录前查询账号的防沉迷信息；请求失败时给出当前信息 */
    public void beforeRoleLogin(Context context, final IFatigueCallback.IPreLoginCallback callback) {
        // Sends with the caller's context and the stored downloader.
        new FatigueRequest<>(context, downloader, DomainConfig.getPreLoginUrl(), body(), appKey, FatigueResponse.class,
                new ResultCallback<FatigueResponse>() {
                    @Override
                    public void onSuccess(FatigueResponse response, String msg) {
                        // Null data leaves the cached info unchanged.
                        update(response.getData());
                        callback.getFatigueManageBaseInfo(fatigueBaseInfo);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        h.b(TAG, "beforeRoleLogin fail code=" + code + " msg=" + msg);
                        // Failures and errors still call back, with whatever info is cached: the
                        // last response, or the default after logout.
                        callback.getFatigueManageBaseInfo(fatigueBaseInfo);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onFail(code, msg);
                    }
                }).execute();
    }

    /** 角色登录检查，允许时按心跳间隔持续检查 */
    public void afterRoleLogin(Context context, IFatigueCallback.IFatigueCheckCallback callback) {
        // Set before sending so check() accepts this request's result. From here on, pending
        // results for any older callback are dropped.
        checkCallback = callback;
        // Cancels a beat scheduled during a previous login.
        handler.removeCallbacks(heartbeat);
        send(DomainConfig.getRoleLoginUrl(), callback);
    }

    public void afterRoleLogout() {
        // Clearing the callback makes in-flight results stale. The new info drops the previous
        // status and interval.
        checkCallback = null;
        handler.removeCallbacks(heartbeat);
        fatigueBaseInfo = new FatigueBaseInfo();
    }

    private void send(String url, final IFatigueCallback.IFatigueCheckCallback callback) {
        new FatigueRequest<>(context, downloader, url, body(), appKey, FatigueResponse.class,
                new ResultCallback<FatigueResponse>() {
                    @Override
                    public void onSuccess(FatigueResponse response, String msg) {
                        update(response.getData());
                        check(callback);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        h.b(TAG, "fatigue check fail code=" + code + " msg=" + msg);
                        // On failure the cached info decides the outcome, so the previous status
                        // keeps applying.
                        check(callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        h.b(TAG, "fatigue check error code=" + code + " msg=" + msg);
                        // Network errors switch the fatigue domain before the cached info is
                        // checked, so later requests use the domain the switch selects.
                        DomainConfig.switchFatigueDomain();
                        check(callback);
                    }
                }).execute();
    }

    private void check(IFatigueCallback.IFatigueCheckCallback callback) {
        // 已登出或换了回调的旧结果不再回调
        if (callback == null || callback != checkCallback) {
            return;
        }
        // Status 0 clears the callback, so no heartbeat is scheduled and later results are
        // ignored. Any other status continues and schedules the next beat; for example, status 1
        // with interval 30 posts the next beat after 30000 ms.
        if (fatigueBaseInfo.getStatus() == 0) {
            checkCallback = null;
            callback.forbidGame(fatigueBaseInfo);
        } else {
            callback.continueGame(fatigueBaseInfo);
            scheduleHeartbeat();
        }
    }

    private void scheduleHeartbeat() {
        // Removing first keeps at most one beat pending.
        handler.removeCallbacks(heartbeat);
        if (started && checkCallback != null) {
            // The interval is in seconds with a floor of one, so 0 or a negative value becomes
            // 1000 ms and 60 becomes 60000 ms. The 1000L factor makes the product a long.
            handler.postDelayed(heartbeat, Math.max(1, fatigueBaseInfo.getHeartbeatInterval()) * 1000L);
        }
    }

    private void update(FatigueManageBaseInfo info) {
        if (info != null) {
            // Converts the network bean into the public FatigueBaseInfo with a JSON round trip, so
            // fields are matched by their JSON names.
            fatigueBaseInfo = JsonUtil.fromJson(JsonUtil.toJson(info), FatigueBaseInfo.class);
        }
    }

    private RequestCommon body() {
        RequestCommon body = new RequestCommon(appId, channelId);
        // Unlike the extension body, this one also carries the app version.
        body.setAppVersion(appVersion);
        if (gameUserInfo != null) {
            body.setUserId(gameUserInfo.getUid());
            body.setRoleId(gameUserInfo.getRoleId());
            body.setServerId(gameUserInfo.getServerId());
            body.put("token", gameUserInfo.getToken());
        }
        return body;
    }

    /**
     * Response wrapper whose data is the FatigueManageBaseInfo that update() converts.
     */
    private static class FatigueResponse extends BaseResponse<FatigueManageBaseInfo> {
    }
}
