/*
 * Sends the SDK's crash reports to a collection server and to object storage, through one enum
 * singleton. initNet fixes the server URLs. initApp posts device data and, when the server replies
 * with code 0 and status true, keeps the returned storage credentials and path in instance fields.
 * reportCrash then uploads the dump file to S3 (storage type 1) or to COS with a hand-signed PUT
 * (any other type), goes on to the optional extra file, and ends with attach, which posts the
 * crash metadata and clears the stored crash records on success. Calls must run in the order
 * initNet, initApp, then reportCrash; traceCrash separately posts a small trace event off the main
 * thread.
 */
package com.wellevia.android.library.crashsdk.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.wellevia.android.library.crashsdk.aws.AWSS3Uploader;
import com.wellevia.android.library.crashsdk.aws.AwsCredentialsJSON;
import com.wellevia.android.library.crashsdk.log.Logger2;
import com.wellevia.android.library.crashsdk.net.dynamic.CrashDump;
import com.wellevia.android.library.crashsdk.net.json.CosCredentialsJSON;
import com.wellevia.android.library.crashsdk.net.json.DataJSON;
import com.wellevia.android.library.crashsdk.net.json.PostInitJSON;
import com.wellevia.android.library.crashsdk.net.json.ResponseJSON;
import com.wellevia.android.library.crashsdk.net.json.TraceJSON;
import com.wellevia.android.library.crashsdk.sys.Constant;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.utils.CrashRecordPrefs;
import com.wellevia.android.library.crashsdk.utils.CryptoUtils;
import com.wellevia.android.library.crashsdk.utils.MessageUtils2;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * As an enum with one constant, INSTANCE is created once when the class loads, so the three HTTP
 * clients and the stored credentials are shared by every caller.
 */
public enum NetCoreAPI {

    INSTANCE;

    /**
     * initNet appends each path to URL_BASE; with a base of B the init URL becomes
     * B/crash/v4/start.
     */
    private static final String PATH_INIT = "/crash/v4/start";
    private static final String PATH_REPORT = "/crash/v4/attach";
    private static final String PATH_TRACE = "/crash/v2/trace";

    private static Logger2 LOG = Logger2.getLogger("CrashSDK.NetCoreAPI");

    public final static MediaType MEDIA_TYPE_OCTETSTREAM = MediaType.parse("application/octet-stream");
    public final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

    /**
     * Built-in server bases; initNet falls back to one of them only when the caller's URL is null
     * or empty.
     */
    public enum Net {

        NET_MAINLAND("https://log-mainland.example"),
        NET_OVERSEA("https://log-oversea.example");

        private final String URL;
        Net(String url) {
            this.URL = url;
        }

        public String getURL() {
            return URL;
        }
    }

    /**
     * Set by initNet, either to the caller's URL or to the chosen Net base. The three static URLs
     * below are derived from it and stay null until initNet runs.
     */
    public String URL_BASE;

    /**
     * The three clients share the same TLS setup and logging but differ in timeouts and
     * RetryInterceptor count; this one carries the COS uploads and the attach posts.
     */
    private final OkHttpClient mOkHttpClient;
    /**
     * Used only by initApp.
     */
    private final OkHttpClient mOkHttpInitClient;
    /**
     * Used only by the synchronous trace post in traceReport.
     */
    private final OkHttpClient mOkHttpTraceClient;
    private static String URL_INIT;
    private static String URL_REPORT;
    private static String URL_TRACE;

    /**
     * Storage state that disposeDataJSON fills after an init reply and that every upload and
     * signing method reads. Before that these stay null and objectStorageType stays 0, which
     * routes reports to the COS branch, where the empty QCloudHost check stops them.
     */
    private CosCredentialsJSON cosCredentialsJSON;
    private String cosStoragePath;
    /**
     * Virtual-host name built from bucket and region; it goes into the Host header, the request
     * URL and the signed string, so all three agree.
     */
    private String QCloudHost;
    private AwsCredentialsJSON awsCredentialsJSON;
    private int objectStorageType;

    /**
     * Each client allows cleartext as well as the modern and compatible TLS specs, so an http base
     * URL given to initNet is accepted. Each builder calls getSSLSocketFactory and
     * getX509TrustManager afresh, pairing the factory with the platform's default trust manager.
     */
    NetCoreAPI()
    {
        // 15-second connect, write and read timeouts with RetryInterceptor(5).
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addNetworkInterceptor(new LoggingInterceptor())
                .addInterceptor(new RetryInterceptor(5))
                .connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
                .sslSocketFactory(getSSLSocketFactory(), getX509TrustManager())
                .hostnameVerifier(getHostnameVerifier())
                .build();

        // Same as the main client except for RetryInterceptor(10).
        mOkHttpInitClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addNetworkInterceptor(new LoggingInterceptor())
                .addInterceptor(new RetryInterceptor(10))
                .connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
                .sslSocketFactory(getSSLSocketFactory(), getX509TrustManager())
                .hostnameVerifier(getHostnameVerifier())
                .build();

        // Short 3-second timeouts and RetryInterceptor(1) keep the blocking execute in traceReport
        // brief.
        mOkHttpTraceClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .addNetworkInterceptor(new LoggingInterceptor())
                .addInterceptor(new RetryInterceptor(1))
                .connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
                .sslSocketFactory(getSSLSocketFactory(), getX509TrustManager())
                .hostnameVerifier(getHostnameVerifier())
                .build();
    }

    /**
     * A null or empty userURL selects the built-in base for net; for example, initNet("",
     * Net.NET_OVERSEA) makes URL_REPORT the oversea base plus /crash/v4/attach. The URLs are
     * static, so a second call replaces them for every user of INSTANCE.
     */
    public void initNet(String userURL, Net net) {
        URL_BASE = userURL;
        if (TextUtils.isEmpty(userURL)) {
            URL_BASE = net.getURL();
        }
        URL_INIT = URL_BASE + PATH_INIT;
        URL_REPORT = URL_BASE + PATH_REPORT;
        URL_TRACE = URL_BASE + PATH_TRACE;
    }

    /**
     * Posts the JSON from JSONAPI.generatePostInitJSON to URL_INIT asynchronously, so initNet must
     * have run first; the callback fires on an OkHttp dispatcher thread, not the caller's.
     * Outcomes: handleRequestException reports transport failures, handleResponseError reports bad
     * replies, code 103 means the server's status is false, and otherwise disposeDataJSON decides.
     */
    public void initApp(Context context, final InitCallback<DataJSON> initCallback){

        PostInitJSON postInitJSON = JSONAPI.generatePostInitJSON(context);
        String json = JSONAPI.Json2String(postInitJSON);

        final Request request = new Request.Builder()
                .url(URL_INIT)
                .post(RequestBody.create(MEDIA_TYPE_JSON, json))
                .build();
        mOkHttpInitClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LOG.error("/Init.OkHttpClient.onFailure：" + e.getClass().getName() + e.getMessage());
                handleRequestException(e, initCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // With a null callback, handleResponseError returns null at once, so nothing past
                // this point runs and no credentials are stored.
                DataJSON dataJSON = handleResponseError(response, initCallback);
                if (dataJSON != null) {
                    // Status false means init reached the server but collection is switched off;
                    // the storage fields are left as they were.
                    if (!dataJSON.getStatus()) {
                        if (initCallback != null) {
                            initCallback.onError(103, "init success,but switch turned off");
                        }
                        return;
                    }

                    // Rebuilds the global strategy from its own app ID and key and adds the crash
                    // app ID from the reply; this happens before the storage credentials are
                    // parsed.
                    CrashCore.sUserStrategy = CrashCore.sUserStrategy.newBuilder(CrashCore.sUserStrategy.getAppID(), CrashCore.sUserStrategy.getAppKEY())
                            .crashAppId(dataJSON.getCrashAppId())
                            .build();

                    // disposeDataJSON can throw IOException from Moshi parsing; it propagates out
                    // of onResponse without any onError call.
                    disposeDataJSON(dataJSON, initCallback);
                }
            }
        });
    }

    /**
     * 处理init()请求返回的错误
     * 正常返回时，只有返回的data不为空，才有效，可以继续
     */
    private DataJSON handleResponseError(Response response, InitCallback initCallback) {

        // Returns data only for a 2xx reply whose body parses to a ResponseJSON with code 0; every
        // other outcome raises one onError and returns null. Codes: 300 for a non-2xx status, 200
        // with the server's message for a non-zero code, 201 for a missing or empty body, a null
        // parse or any exception. Example: HTTP 200 with body {"code":5,"message":"m"} gives
        // onError(200, "m").
        if (initCallback == null) return null;

        if (response == null) {
            initCallback.onError(201, "response is null");
            return null;
        }

        if (!response.isSuccessful()) {
            initCallback.onError(300, "request failed, code=" + response.code() + ",message=" + response.message());
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            initCallback.onError(201, "response.body is null");
            return null;
        }

        try {
            // body.string() reads and closes the body, so it can be read only once here.
            String str = body.string();
            if (TextUtils.isEmpty(str)) {
                initCallback.onError(201, "response.body.string is null");
                return null;
            }

            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<ResponseJSON> jsonAdapter = moshi.adapter(ResponseJSON.class);
            ResponseJSON responseJSON = jsonAdapter.fromJson(str);
            if (responseJSON == null) {
                initCallback.onError(201, "response.body.toJsonBean is null");
                return null;
            }

            // code==0时返回data，否则返回message
            if (responseJSON.getCode() == 0) {
                // If data is null on a code-0 reply, null comes back with no onError call, and
                // initApp then stops without calling the callback.
                return responseJSON.getData();
            } else {
                initCallback.onError(200, responseJSON.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            initCallback.onError(201, "response.body.string() error," + e.getMessage());
        }

        return null;
    }

    /**
     * 处理请求异常
     */
    private void handleRequestException(Exception e, InitCallback initCallback) {

        // Maps transport failures to codes: 302 for a socket timeout, 304 for an unknown host, and
        // 301 for anything else or a null exception. The message is the exception's own.
        if (initCallback == null) return;

        if (e == null) {
            initCallback.onError(301, "request failed,exception is null");
        } else if (e instanceof SocketTimeoutException) {
            initCallback.onError(302, e.getMessage());
        } else if (e instanceof UnknownHostException){
            initCallback.onError(304, e.getMessage());
        } else {
            initCallback.onError(301, e.getMessage());
        }
    }

    /**
     * 异步得存储对象信息进行赋值，并调用回调
     */
    private void disposeDataJSON(DataJSON dataJSON, InitCallback initCallback) throws IOException {
        // objectStorageType is stored before any check, so even a failed credential parse changes
        // which path later reportCrash calls take. A value of 1 means S3; any other value, such as
        // 0 or 2, takes the COS branch.
        objectStorageType = dataJSON.getObjectStorageType();
        LOG.debug("/Init.AwsCredentialString: ===disposeDataJSON() " + "dataJSON:" + dataJSON);
        if (objectStorageType == 1) {
            // AWS类型
            final String awsConfigCredential = dataJSON.getAwsCredential();
            LOG.debug("/Init.AwsCredentialString: ===disposeDataJSON() " + "TextUtils.isEmpty(awsConfigCredential):" + TextUtils.isEmpty(awsConfigCredential));
            if (!TextUtils.isEmpty(awsConfigCredential)) {
                Moshi moshi1 = new Moshi.Builder().build();
                JsonAdapter<AwsCredentialsJSON> jsonAdapter1 = moshi1.adapter(AwsCredentialsJSON.class);
                awsCredentialsJSON = jsonAdapter1.fromJson(awsConfigCredential);

                LOG.debug("/Init.AwsCredentialString：parsed");
                cosStoragePath = dataJSON.getStoragePath();
                // For S3, bucket and region come from the parsed credential itself, not from
                // dataJSON as on the COS side.
                String bucketName = awsCredentialsJSON.getBucket();
                String region = awsCredentialsJSON.getRegion();
                LOG.debug("/Init.AwsCredentialString: ===disposeDataJSON() " + "bucketName:" + bucketName + ", region:" + region);
                // Success needs both fields non-null, and empty strings still pass. Otherwise
                // control falls through to the 201 "invalid" error below, as it does for an empty
                // credential string.
                if (bucketName != null && region != null) {
                    if (initCallback != null) {
                        initCallback.onSuccess(dataJSON);
                    }

                    return;
                }
            }

            if (initCallback != null) {
                initCallback.onError(201, "awsConfigCredential is invalid");
            }
        } else {
            // COS credentials come from their own JSON string, while bucket and region are read
            // from dataJSON.
            String cosCredentialString = dataJSON.getCosCredential();
            if (!TextUtils.isEmpty(cosCredentialString)) {
                Moshi moshi = new Moshi.Builder().build();
                JsonAdapter<CosCredentialsJSON> jsonAdapter = moshi.adapter(CosCredentialsJSON.class);
                cosCredentialsJSON = jsonAdapter.fromJson(cosCredentialString);

                LOG.debug("/Init.CosCredentialString：parsed");
                cosStoragePath = dataJSON.getStoragePath();
                String bucketName = dataJSON.getBucketName();
                String region = dataJSON.getRegion();
                if (bucketName != null && region != null) {
                    // Fills the two placeholders in the template. QCloudHost is set only when both
                    // values exist, and reportCrashToCos stops early while it is empty.
                    QCloudHost = "${bucket}.cos.${region}.myqcloud.com".replace("${bucket}", bucketName).replace("${region}", region);
                    if (initCallback != null) {
                        initCallback.onSuccess(dataJSON);
                    }
                    return;
                }
            }

            if (initCallback != null) {
                initCallback.onError(201, "cosCredential is invalid");
            }
        }
    }

    /**
     * 附加崩溃信息包
     *
     * 崩溃文件上传完毕之后调用
     */
    private void attach(CrashDump crashDump, final String msg, final ReportCallback callback) {

        // Every upload path ends here. msg is the extra-file result built by reportExtraFile,
        // reportExtraToAws, reportExtraToCos or reportFailure, and it is stored on the dump before
        // the metadata JSON is built from it.
        crashDump.setExtraFileState(msg);

        String str = JSONAPI.Json2String(JSONAPI.generatePostUploadJSON(crashDump));
        LOG.debug("/Upload.Body.JSONData：" + str);

        final Request request = new Request.Builder()
                .url(URL_REPORT)
                .post(RequestBody.create(MEDIA_TYPE_JSON, str))
                .build();
        // Uses mOkHttpClient, so the 15-second timeouts and RetryInterceptor(5) apply.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LOG.debug("/Upload.OkHttpClient.onFailure：" + e.getMessage());
                // A transport failure goes straight to the callback, and the stored crash records
                // are kept.
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LOG.debug("/Upload.OkHttpClient.onResponse：" + response);
                Moshi moshi = new Moshi.Builder().build();
                JsonAdapter<ResponseJSON> jsonAdapter = moshi.adapter(ResponseJSON.class);
                // The body is parsed before the status check, so a non-2xx reply still has its
                // body read. An exception from parsing leaves onResponse before either callback
                // method runs.
                ResponseJSON responseJSON = jsonAdapter.fromJson(response.body().string());
                // Only a 2xx response whose body parses with code 0 counts as success. Only
                // then are the stored crash records cleared and the last init time saved.
                if (response.isSuccessful() && responseJSON != null && responseJSON.getCode() == 0) {
                    callback.onSuccess(responseJSON);
                    
                    CrashRecordPrefs.clearAll(CrashCore.sContext);
                    CrashRecordPrefs.putLongValue(CrashCore.sContext, CrashRecordPrefs.lastInitTimeKey, CrashCore.sProgressStartTime);
                } else {
                    // Every failed check, whatever its cause, reports the same "Response is null"
                    // text.
                    callback.onFailure("Response is null");
                }
            }
        });
    }
    
    /**
     * Returns the hex form of the hmacSha1 of sign keyed by secretKey, or "" when CryptoUtils
     * returns null. The result is the final q-signature value.
     */
    private String signature(String sign, String secretKey) {
        byte[] signByte = CryptoUtils.hmacSha1(sign, secretKey);
        if (signByte != null) {
            String s = new String(CryptoUtils.toHexChars(signByte));
            return s;
        }

        return "";
    }
    
    /**
     * Joins start and expiry as "start;expiry"; with 100 and 200 it gives "100;200". The same
     * string is used for both q-sign-time and q-key-time and feeds both the sign key and the
     * string to sign. cosCredentialsJSON must be non-null, so this works only after a COS init.
     */
    private String getAuthTime()
    {
        return cosCredentialsJSON.getStartTime() + ";" + cosCredentialsJSON.getExpiredTime();
    }

    /**
     * First HMAC step: the hex hmacSha1 of the auth time, keyed by the temporary secret key, or
     * null if CryptoUtils returns null. signature then uses this hex string as its key.
     */
    private String getSignKey()
    {
        String secretKey = cosCredentialsJSON.getCredentials().getTmpSecretKey();
        byte[] signKeyByte = CryptoUtils.hmacSha1(getAuthTime(), secretKey);
        if (signKeyByte != null) {
            String s = new String(CryptoUtils.toHexChars(signKeyByte));
            return s;
        } else {
            return null;
        }
    }

    /**
     * Builds the string to sign in two stages. First comes the canonical request: "put", the
     * URL-decoded "/key", an empty parameter line and the header line with names in order, each
     * followed by a newline. For a 10-byte file the header line starts
     * "content-length=10&content-md5=". Its sha1, as bytesToString renders it, then goes into
     * "sha1\n" + auth time + "\n" + hash + "\n". The names here must match q-header-list, and the
     * values must match the headers actually sent.
     */
    private String getSignString(File file, String md5, String cosFilePath)
    {
        String key1 = CryptoUtils.urlDecode("/" + cosFilePath);
        String key2 = "content-length=" + file.length() +
                "&content-md5=" + CryptoUtils.urlEncode(md5) +
                "&host=" + QCloudHost;
        String origin = "put\n" + key1 + "\n\n" + key2 + "\n";
        byte[] hash = CryptoUtils.sha1(origin);
        String stringToSign = "sha1" + "\n" + getAuthTime() + "\n" + CryptoUtils.bytesToString(hash) + "\n";
        return stringToSign;
    }


    /**
     * Second HMAC step: signs the string from getSignString with the key from getSignKey.
     */
    private String getSign(File file, String md5, String cosFilePath) {
        return signature(getSignString(file, md5, cosFilePath), getSignKey());
    }

    /**
     * Assembles the Authorization header. q-ak is the temporary secret id, both time fields use
     * the same auth window, and the header list names exactly the three headers covered by
     * getSignString. The URL parameter list is empty because the PUT URL carries no query.
     */
    private String getAuthorization(File file, String md5, String cosFilePath)
    {
        return "q-sign-algorithm=sha1" +
                "&q-ak=" + cosCredentialsJSON.getCredentials().getTmpSecretId() +
                "&q-sign-time=" + getAuthTime() +
                "&q-key-time=" + getAuthTime() +
                "&q-header-list=content-length;content-md5;host" +
                "&q-url-param-list=" +
                "&q-signature=" + getSign(file, md5, cosFilePath);
    }

    /**
     * Rejects an empty host name, then defers to the platform default verifier. The exclusion list
     * is empty, so no non-empty host is refused before that check.
     */
    private HostnameVerifier getHostnameVerifier() {

        return new HostnameVerifier() {

            @Override
            public boolean verify(String s, SSLSession sslSession) {
                if (TextUtils.isEmpty(s)) return false;
                List<String> list = Arrays.<String>asList();
                return !list.contains(s) && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }

    /**
     * Takes the first X509TrustManager from a factory initialised with a null KeyStore, which
     * selects the system's default CA store. If none is found, or the factory cannot be built, it
     * throws IllegalStateException; since the constructor calls this, INSTANCE then fails to
     * initialise.
     */
    private X509TrustManager getX509TrustManager() {

        // 使用系统默认的证书校验
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    /**
     * Builds a TLS SSLContext with the default trust manager and no key managers. Returns null if
     * the context cannot be created or initialised.
     */
    private SSLSocketFactory getSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null,new TrustManager[] { getX509TrustManager() }, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Uploads the dump to the S3 bucket named in the init credentials, under a key from
     * generateDumpFileCosUrl; an empty key stops the report with only a warning. Each call builds
     * a new AWSS3Uploader. On COMPLETED the key is saved as the dump URL and reportExtraFile
     * continues the chain. FAILED and onError only log, so attach and the callback are not reached
     * on those paths.
     */
    private void reportCrashToAws(final Context context, CrashDump crashDump, final ReportCallback callback) {
        final String dumpFileCosUrl = crashDump.generateDumpFileCosUrl(context, cosStoragePath);
        if (TextUtils.isEmpty(dumpFileCosUrl)) {
            LOG.warn("dumpFileCosUrl is null");
            return;
        }
        String accessKey = awsCredentialsJSON.getTmpSecretId();
        String secretKey = awsCredentialsJSON.getTmpSecretKey();
        String sessionToken = awsCredentialsJSON.getSessionToken();
        String region = awsCredentialsJSON.getRegion();
        final String bucketName = awsCredentialsJSON.getBucket();
        final AWSS3Uploader uploader = new AWSS3Uploader(context, accessKey, secretKey, sessionToken, region);
        uploader.uploadFile(bucketName, dumpFileCosUrl, crashDump.getDumpFile(), new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                LOG.debug("AWSS3Uploader Upload state: " + state);
                if (state == TransferState.COMPLETED) {
                    LOG.debug("AWSS3Uploader Upload completed: " + dumpFileCosUrl);
                    // 保存文件的最终 URL
                    crashDump.setDumpFileUrl(dumpFileCosUrl);

                    // 继续上传附加文件
                    reportExtraFile(context, crashDump, callback);
                } else if (state == TransferState.FAILED) {
                    LOG.warn("AWSS3Uploader Upload failed: " + dumpFileCosUrl);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Integer percentage of bytes sent; for example, 512 of 2048 bytes gives 51200 /
                // 2048 = 25.
                int percentage = (int) (bytesCurrent * 100 / bytesTotal);
                LOG.debug("AWSS3Uploader Upload progress: " + percentage + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                LOG.warn("AWSS3Uploader Upload error", ex);
            }
        });
    }
    
    /**
     * Needs a prior COS init: QCloudHost must be set and cosCredentialsJSON must be non-null. The
     * early exits only log and leave the callback uncalled.
     */
    private void reportCrashToCos(final Context context, final CrashDump crashDump, final ReportCallback callback)
    {
        if (TextUtils.isEmpty(QCloudHost)) {
            LOG.warn("QCloudHost is null");
            return;
        }

        final String dumpFileCosUrl = crashDump.generateDumpFileCosUrl(context, cosStoragePath);
        if (TextUtils.isEmpty(dumpFileCosUrl)) {
            LOG.warn("dumpFileCosUrl is null");
            return;
        }
        // The md5 is computed once and used both in the Content-MD5 header and inside the
        // signature, so the two stay equal.
        final String fileMd5 = CryptoUtils.md5File(crashDump.getDumpFile());

        // These values must match what getAuthorization signed: Host is QCloudHost and
        // Content-Length is the file's byte length, the same values placed in the signed header
        // line.
        final Headers headers = new Headers.Builder()
                .add("Host", QCloudHost)
                .add("Content-Type", MEDIA_TYPE_OCTETSTREAM.toString())
                .add("Content-Length", crashDump.getDumpFile().length() + "")
                .add("Content-MD5", fileMd5)
                .add("Authorization", getAuthorization(crashDump.getDumpFile(), fileMd5, dumpFileCosUrl))
                .add("x-cos-security-token", cosCredentialsJSON.getCredentials().getSessionToken())
                .build();

        // PUT to https, the host, then the object key. The same key goes to getAuthorization,
        // where it is URL-decoded into the signed path.
        final Request request = new Request.Builder()
                .url("https://" + QCloudHost + "/" + dumpFileCosUrl)
                .headers(headers)
                .put(RequestBody.create(MEDIA_TYPE_OCTETSTREAM, crashDump.getDumpFile()))
                .build();


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure only logs; attach is not called, so no crash metadata is
                // posted for this dump.
                LOG.debug("/Upload.COS.Result：fail" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {

                // Success needs a 2xx status and no x-cos-trace-id header; a 2xx reply that
                // carries that header is treated as failed.
                boolean ok = false;
                if (response.isSuccessful()) {
                    ok = (response.header("x-cos-trace-id") == null);
                }

                if (ok) {
                    LOG.debug("/Upload.COS.Result：success");
                    // 保存文件的最终 URL
                    crashDump.setDumpFileUrl(dumpFileCosUrl);

                    // 继续上传附加文件
                    reportExtraFile(context, crashDump, callback);
                } else {
                    LOG.debug("/Upload.COS.Result：fail code = " + response.code() + " request id = " + response.header("x-cos-request-id") + " trace-id = " + response.header("x-cos-trace-id"));
                }
            }
        });
    }

    /**
     * 处理附加文件
     */
    private void reportExtraFile(final Context context, final CrashDump crashDump, final ReportCallback callback) {

        // Decides which extra-file result to attach. Each branch ends in an attach call, either
        // directly or through the upload callbacks, so the crash metadata is posted even when the
        // extra file is missing or unreadable. Local problems are recorded as kOther, and upload
        // problems later as kBadUpload.
        String extraFileState = "";
        String originalName = "";
        // getExtraFileInfo may throw, for example when it returns null. The exception is logged
        // and both strings stay empty, which the next check turns into a kOther result.
        try {
            extraFileState = crashDump.getExtraFileInfo().getExtraFileState();
            originalName = crashDump.getExtraFileInfo().getExtraFileName();
        } catch (Exception e) {
            LOG.warn("/reportExtraFile get originalName or extraFileState failed,e=", e);
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(extraFileState)) {
            LOG.warn("/reportExtraFile extraFileState is null");
            // 本地的错误，不属于上传错误
            String msg = MessageUtils2.buildResult("", Constant.ExtraFileErrorState.kOther, "reportExtraFile get extraFileState failed");
            attach(crashDump, msg, callback);
            return;
        }

        // A state that isNormalCode rejects is already a built error result, and it is sent as-is
        // without touching the file.
        if (!MessageUtils2.isNormalCode(extraFileState)) {
            // 自定义的错误码附件
            LOG.debug("/reportExtraFile extraFileState is :" + extraFileState);
            attach(crashDump, extraFileState, callback);
            return;
        }

        // The local path is taken from the state and passed to every later buildResult, so each
        // result names the file it concerns.
        final String localPath = MessageUtils2.getLocalPath(extraFileState);
        if (TextUtils.isEmpty(originalName)) {
            LOG.warn("/reportExtraFile originalName is null");
            String msg = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kOther, "reportExtraFile get originalName failed");
            attach(crashDump, msg, callback);
            return;
        }

        // The existence, regular-file and readability checks run before the remote key is built,
        // so an unusable file never reaches the network.
        if (crashDump.getExtraFile() == null || !crashDump.getExtraFile().exists()) {
            LOG.warn("/ExtraFile is null or !exists");
            String extraFileState2 = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kOther, "reportExtraFile extraFile is no-existent.");
            attach(crashDump, extraFileState2, callback);
            return;
        }

        if (!crashDump.getExtraFile().isFile() || !crashDump.getExtraFile().canRead()) {
            LOG.warn("/ExtraFile is not file or can not read");
            String extraFileState2 = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kOther, "reportExtraFile extraFile is not a file ,or can not read.");
            attach(crashDump, extraFileState2, callback);
            return;
        }

        // The remote key combines the storage path from init with the original file name; an empty
        // key is recorded as a local kOther failure.
        final String extraFileCosUrl = crashDump.generateExtraFileCosUrl(context, cosStoragePath, originalName);
        if (TextUtils.isEmpty(extraFileCosUrl)) {
            String extraFileState2 = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kOther, "reportExtraFile generateExtraFileCosUrl failed");
            attach(crashDump, extraFileState2, callback);
            return;
        }

        // Same storage-type switch as reportCrash, so the extra file goes to the same service as
        // the dump.
        if (objectStorageType == 1) {
            reportExtraToAws(context, crashDump, extraFileCosUrl, localPath, callback);
        } else {
            reportExtraToCos(context, crashDump, extraFileCosUrl, localPath, callback);
        }
    }

    /**
     * Mirrors reportCrashToAws with a new uploader, but here every outcome reaches attach.
     * COMPLETED attaches a kNormal result, while FAILED and onError attach a kBadUpload result
     * through reportFailure.
     */
    private void reportExtraToAws(final Context context, final CrashDump crashDump, final String extraFileCosUrl, final String localPath, final ReportCallback callback) {
        String accessKey = awsCredentialsJSON.getTmpSecretId();
        String secretKey = awsCredentialsJSON.getTmpSecretKey();
        String sessionToken = awsCredentialsJSON.getSessionToken();
        String region = awsCredentialsJSON.getRegion();
        final String bucketName = awsCredentialsJSON.getBucket();
        final AWSS3Uploader uploader = new AWSS3Uploader(context, accessKey, secretKey, sessionToken, region);
        uploader.uploadFile(bucketName, extraFileCosUrl, crashDump.getExtraFile(), new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                LOG.debug("AWSS3Uploader Upload state: " + state);
                if (state == TransferState.COMPLETED) {
                    // getObjectList runs before the result is recorded, and its return value is
                    // not used here.
                    uploader.getObjectList(bucketName, extraFileCosUrl);

                    LOG.debug("AWSS3Uploader Upload completed: " + extraFileCosUrl);
                    // In the normal case buildResult takes no message; the URL is saved only after
                    // the upload has completed.
                    String extraFileState = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kNormal);
                    // 保存成功了, 或是最终的URL, 只有上传成功你才可以保存其对应的状态
                    crashDump.setExtraFileUrl(extraFileCosUrl);
                    attach(crashDump, extraFileState, callback);
                } else if (state == TransferState.FAILED) {
                    LOG.warn("AWSS3Uploader Upload failed: " + extraFileCosUrl);
                    // FAILED carries no exception, so reportFailure gets null and the message gets
                    // an empty suffix.
                    String result = "reportExtraFile HTTP failed:";
                    reportFailure(null, result, localPath, crashDump, callback);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                int percentage = (int) (bytesCurrent * 100 / bytesTotal);
                LOG.debug("AWSS3Uploader Upload progress: " + percentage + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                LOG.debug("/Upload.AWS.Extra.Result：fail" + ex.getMessage());
                String result = "reportExtraFile HTTP failed:";
                reportFailure(ex, result, localPath, crashDump, callback);
            }
        });
    }

    /**
     * Same signed PUT as reportCrashToCos, but for the extra file. Unlike the dump upload, a
     * transport failure and a rejected reply both still attach a kBadUpload result, so the report
     * reaches attach either way.
     */
    private void reportExtraToCos(final Context context, final CrashDump crashDump, final String extraFileCosUrl, final String localPath, final ReportCallback callback) {
        // Hashed once and used both for the header and for the signature.
        final String fileMd5 = CryptoUtils.md5File(crashDump.getExtraFile());
        final Headers headers = new Headers.Builder()
                .add("Host", QCloudHost)
                .add("Content-Type", MEDIA_TYPE_OCTETSTREAM.toString())
                .add("Content-Length", crashDump.getExtraFile().length() + "")
                .add("Content-MD5", fileMd5)
                .add("Authorization", getAuthorization(crashDump.getExtraFile(), fileMd5, extraFileCosUrl))
                .add("x-cos-security-token", cosCredentialsJSON.getCredentials().getSessionToken())
                .build();

        final Request request = new Request.Builder()
                .url("https://" + QCloudHost + "/" + extraFileCosUrl)
                .headers(headers)
                .put(RequestBody.create(MEDIA_TYPE_OCTETSTREAM, crashDump.getExtraFile()))
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.debug("/Upload.COS.Extra.Result：fail" + e.getMessage());
                String extraFileState = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kBadUpload, "reportExtraFile HTTP failed:" + e.getMessage());
                attach(crashDump, extraFileState, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                if (response.isSuccessful()) {
                    // Same success rule as the dump upload: a 2xx status and no x-cos-trace-id
                    // header.
                    ok = (response.header("x-cos-trace-id") == null);
                }

                String extraFileState = "";
                if (ok) {
                    LOG.debug("/Upload.COS.Extra.Result：success");
                    extraFileState = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kNormal);

                    // 保存成功了, 或是最终的URL, 只有上传成功你才可以保存其对应的状态
                    crashDump.setExtraFileUrl(extraFileCosUrl);
                } else {
                    LOG.debug("/Upload.COS.Extra.Result：fail code = " + response.code() + " request id = " + response.header("x-cos-request-id") + " trace-id = " + response.header("x-cos-trace-id"));
                    // For example, a 403 reply yields "reportExtraFile HTTP failed,code:403"
                    // inside a kBadUpload result.
                    String message = "reportExtraFile HTTP failed,code:" + response.code();
                    extraFileState = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kBadUpload, message);
                }

                attach(crashDump, extraFileState, callback);
            }
        });
    }

    /**
     * Appends the exception's message to message, or nothing when e is null; an exception with
     * message "timeout" gives "reportExtraFile HTTP failed:timeout". The result is always
     * kBadUpload and always goes to attach.
     */
    private void reportFailure(Exception e, String message, String localPath, CrashDump crashDump, ReportCallback callback) {
        String extraFileState;
        String es = (e == null) ? "" : e.getMessage();
        extraFileState = MessageUtils2.buildResult(localPath, Constant.ExtraFileErrorState.kBadUpload, message + es);
        attach(crashDump, extraFileState, callback);
    }


    /**
     * Chooses the upload path from the objectStorageType that disposeDataJSON stored: 1 means S3,
     * anything else COS. Results arrive later through callback on upload threads, not before this
     * method returns.
     */
    public void reportCrash(Context context, CrashDump crashDump, ReportCallback callback) {
        if (objectStorageType == 1) {
            reportCrashToAws(context, crashDump, callback);
        } else {
            reportCrashToCos(context, crashDump, callback);
        }
    }

    /**
     * traceReport uses a blocking execute, which Android does not allow on the main thread, so on
     * the main looper the work moves to a new thread. Elsewhere it runs inline and blocks the
     * caller while the request runs. The return value is true in every case, even when the thread
     * fails to start, so it says nothing about delivery.
     */
    public boolean traceCrash(int type) {

        LOG.debug("traceCrash thread:" + Thread.currentThread().getName());

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    traceReport(type);
                }
            };

            try {
                t.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            traceReport(type);
        }

        return true;
    }

    /**
     * Posts the trace JSON for type to URL_TRACE using the 3-second client. A non-2xx status or a
     * non-zero code becomes an IOException only so it reaches the shared catch, which prints the
     * stack trace, and no failure reaches the caller.
     */
    private void traceReport(final int type) {
        TraceJSON traceJSON = JSONAPI.generateTraceJSON(type);
        String str = JSONAPI.Json2String(traceJSON);
        final Request request = new Request.Builder()
                .url(URL_TRACE)
                .post(RequestBody.create(MEDIA_TYPE_JSON, str))
                .build();
        try {
            Response response = mOkHttpTraceClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                throw new IOException("/Trace.Unexpected code " + response.message());
            }

            String jsonStr = response.body().string();

            LOG.debug("/Trace.OkHttpClient.onResponse：" + jsonStr);
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<ResponseJSON> jsonAdapter = moshi.adapter(ResponseJSON.class);
            ResponseJSON responseJSON = jsonAdapter.fromJson(jsonStr);
            // A null parse result throws here and is caught below along with every other failure.
            if (responseJSON.getCode() != 0) {
                throw new IOException("/Trace.Unexpected response " + responseJSON.getMessage());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Logged whether or not the post succeeded.
        LOG.debug("/traceCrash Thread complete");
    }
}
