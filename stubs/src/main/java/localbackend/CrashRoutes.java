// Part of the local backend stand-in: the maker's crash report server (/crash/v4/start, /crash/v4/attach,
// /crash/v2/trace) and the object store it hands out (an S3-style bucket under /crash-store/, reached by path).
// Start answers capture on with a crash app id made from the app id, fresh temporary credentials and a storage
// path for the app; attach accepts a crash only when its dump key was stored here; trace needs a crash type.
// A body without appId or sign answers code 1.
package localbackend;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

class CrashRoutes {

    static final String BUCKET = "crash-store";
    static final String REGION = "us-east-1";

    static void register(LocalBackend backend) {
        backend.route("/crash/v4/start", (q, b) -> signed(q, body -> {
            String appId = body.getString("appId");
            JSONObject credential = new JSONObject().put("tmpSecretId", "AKID" + UUID.randomUUID().toString().replace("-", ""))
                    .put("tmpSecretKey", UUID.randomUUID().toString()).put("sessionToken", UUID.randomUUID().toString())
                    .put("region", REGION).put("bucket", BUCKET);
            return answer(0, "success", new JSONObject().put("status", true).put("crashAppId", "crash-" + appId)
                    .put("objectStorageType", 1).put("awsCredential", credential.toString()).put("storagePath", "crash/" + appId));
        }));
        backend.route("/crash/v4/attach", (q, b) -> signed(q, body -> {
            String key = body.getJSONObject("crashInfo").optString("cosFileUrl");
            return stored(b, key) ? answer(0, "success", null) : answer(2, "dump not stored: " + key, null);
        }));
        backend.route("/crash/v2/trace", (q, b) -> signed(q, body ->
                body.getJSONObject("crashInfo").has("crashType") ? answer(0, "success", null) : answer(2, "no crashType", null)));
        // A GET or any other non-PUT request under the bucket path answers the bucket listing, not
        // the stored object's bytes as S3 does, and a PUT is answered 200 without checking any
        // credentials or signature.
        backend.routePrefix("/" + BUCKET + "/", (q, b) -> {
            LocalBackend.Answer answer = new LocalBackend.Answer(200,
                    ("PUT".equals(q.method) ? "" : list(b, q.query)).getBytes(StandardCharsets.UTF_8));
            if ("PUT".equals(q.method)) {
                // what an object store answers for a stored object: the MD5 of its bytes
                answer.headers.put("ETag", "\"" + md5(q.bytes) + "\"");
            }
            return answer;
        });
        backend.route("/" + BUCKET, (q, b) -> list(b, q.query));
    }

    interface Body {
        String answer(JSONObject body) throws JSONException;
    }

    private static String signed(LocalBackend.Request request, Body body) {
        try {
            JSONObject json = new JSONObject(request.body);
            if (json.optString("appId").isEmpty() || json.optString("sign").isEmpty()) {
                return answer(1, "appId and sign required", null);
            }
            return body.answer(json);
        } catch (JSONException e) {
            return answer(1, "bad body: " + e.getMessage(), null);
        }
    }

    private static boolean stored(LocalBackend backend, String key) {
        for (LocalBackend.Request request : backend.received()) {
            if ("PUT".equals(request.method) && request.path.equals("/" + BUCKET + "/" + key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bucket listing (S3 XML) of the stored keys that start with the query's prefix.
     */
    private static String list(LocalBackend backend, String query) {
        String prefix = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("prefix=")) {
                prefix = java.net.URLDecoder.decode(pair.substring(7), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>" + BUCKET
                + "</Name><Prefix>" + prefix + "</Prefix><IsTruncated>false</IsTruncated>");
        // Every PUT ever received is listed, so a key put twice appears twice, and max-keys,
        // delimiter and markers are ignored with IsTruncated always false, unlike S3, which lists
        // each key once and pages its results.
        for (LocalBackend.Request request : backend.received()) {
            String key = request.path.substring(Math.min(request.path.length(), BUCKET.length() + 2));
            if ("PUT".equals(request.method) && request.path.startsWith("/" + BUCKET + "/") && key.startsWith(prefix)) {
                xml.append("<Contents><Key>").append(key).append("</Key><Size>").append(request.body.length()).append("</Size></Contents>");
            }
        }
        return xml.append("</ListBucketResult>").toString();
    }

    private static String answer(int code, String message, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("message", message).putOpt("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
