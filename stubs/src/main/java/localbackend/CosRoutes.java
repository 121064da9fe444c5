// Part of the stand-in for the maker's HTTP backends: the COS business server (temporary credentials, rules,
// image-check config and checks) and the object store with its CDN, on the local backend. Buckets and keys are
// made from what the requests name; temporary credentials are kept while the server runs; objects are kept with
// their x-cos-meta-encode header.
// The check and the CDN judge an image by its bytes: what claims to be an image (by name) and is no PNG or JPEG
// fails the check and is refused by the CDN with 403.
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class CosRoutes {
    private static final String HOST = "127.0.0.1:" + LocalBackend.PORT;
    private static final Gson GSON = new Gson();

    private final Map<String, String> sessionTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectEncodes = new ConcurrentHashMap<>();

    void register(LocalBackend backend) {
        objects.put("_rule/spam.png", png("spam"));
        objects.put("_rule/default.png", png("default"));
        backend.route("/cos/tmpSecret", (request, b) -> secret(b, form(request.body), false));
        backend.route("/cos/tmpAwsSecret", (request, b) -> secret(b, form(request.body), true));
        backend.route("/cos/rule", (request, b) -> rule(form(request.body)));
        backend.route("/cos/checkConfig", (request, b) -> checkConfig(form(request.body)));
        backend.route("/cos/antispam/check", (request, b) -> check(form(request.body), null));
        backend.route("/cos/antispam/checkMultipart", (request, b) -> {
            Map<String, String> fields = new HashMap<>();
            List<byte[]> files = new ArrayList<>();
            multipart(request, fields, files);
            return check(fields, files);
        });
        backend.routePrefix("/store/", (request, b) -> put(request, request.path.substring("/store/".length())));
        backend.routePrefix("/cdn/", (request, b) -> get(request.path.substring("/cdn/".length())));
    }

    private static String ok(Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.add("result", GSON.toJsonTree(result));
        return answer.toString();
    }

    private static String fail(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

    private static String bucket(Map<String, String> form) {
        return (form.get("businessType") + "-" + form.get("appId")).toLowerCase().replaceAll("[^a-z0-9-]", "-");
    }

    private static boolean signed(Map<String, String> form) {
        return form.get("appId") != null && form.get("sign") != null && form.get("businessType") != null;
    }

    private String secret(LocalBackend backend, Map<String, String> form, boolean aws) {
        if (!signed(form)) {
            return fail(10001, "appId, businessType and sign are required");
        }
        String bucket = bucket(form);
        if (aws) {
            // S3 path-style puts: /<bucket>/<key>
            backend.routePrefix("/" + bucket + "/", (request, b) -> put(request, request.path.substring(1)));
        }
        String secretId = "AKID" + UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString();
        sessionTokens.put(secretId, token);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> config = new HashMap<>();
        config.put("tmpSecretId", secretId);
        config.put("tmpSecretKey", UUID.randomUUID().toString());
        config.put("sessionToken", token);
        config.put("bucket", bucket);
        config.put("region", "local");
        config.put("uploadHost", aws ? "http://" + HOST : HOST + "/store");
        config.put("cdnHost", HOST + "/cdn");
        config.put("fullUploadHost", HOST + (aws ? "/" : "/store/") + bucket);
        // the AWS path makes its access URLs with https itself, so its CDN is the TLS side
        config.put("fullCdnHost", (aws ? "127.0.0.1:" + LocalBackend.TLS_PORT : HOST) + "/cdn/" + bucket);
        // files (archives among them) of a bucket are stored encrypted with the bucket's own key
        config.put("encryptkey", "file".equals(form.get("objectType"))
                ? derivedKey("encrypt:" + bucket) : "");
        config.put("startTime", now);
        config.put("expiredTime", now + 1800);
        return ok(config);
    }

    private String rule(Map<String, String> form) {
        if (!signed(form)) {
            return fail(10001, "appId, businessType and sign are required");
        }
        String bucket = bucket(form);
        Map<String, Object> rule = new HashMap<>();
        rule.put("isSpam", 1);
        rule.put("isUpload", 1);
        rule.put("spamPicture", "http://" + HOST + "/cdn/_rule/spam.png");
        rule.put("defaultPicture", "http://" + HOST + "/cdn/_rule/default.png");
        rule.put("cndHost", "127.0.0.1:" + LocalBackend.TLS_PORT + "/cdn/" + bucket);
        rule.put("cutRule", "");
        rule.put("region", "local");
        rule.put("bucket", bucket);
        rule.put("uploadHost", HOST + "/store/" + bucket);
        rule.put("maxFileSize", 100L << 20);
        rule.put("maxImageSize", 20L << 20);
        rule.put("maxVideoSize", 500L << 20);
        rule.put("serverEnv", "http://" + HOST);
        return ok(rule);
    }

    private String checkConfig(Map<String, String> form) {
        if (!signed(form)) {
            return fail(10001, "appId, businessType and sign are required");
        }
        String antispamId = "as-" + form.get("appId");
        Map<String, Object> config = new HashMap<>();
        config.put("antispamId", antispamId);
        config.put("antispamKey", derivedKey("antispam:" + antispamId));
        config.put("type", 1);
        config.put("imageBizId", form.get("businessType"));
        return ok(config);
    }

    /** Checks the sign made with the antispam key, then judges each image (form images, or the file parts). */
    private String check(Map<String, String> form, List<byte[]> files) {
        if (form.get("appId") == null || !form.get("appId").startsWith("as-")) {
            return fail(10021, "unknown antispam id");
        }
        String key = derivedKey("antispam:" + form.get("appId"));
        TreeMap<String, String> signedParams = new TreeMap<>(form);
        String sign = signedParams.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signedParams.entrySet()) {
            String value = entry.getValue();
            if ("images".equals(entry.getKey()) && value.length() > 500) {
                value = value.substring(0, 500);
            }
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(value);
        }
        String key16 = key.substring(2, 5) + key.substring(10, 16) + key.substring(18, 20) + key.substring(14, 19);
        if (!hmac(key16, text.toString()).equals(sign)) {
            return fail(10020, "sign error");
        }
        List<Object> results = new ArrayList<>();
        if (files != null) {
            for (byte[] file : files) {
                results.add(judge(file));
            }
        } else {
            for (JsonElement element : JsonParser.parseString(form.get("images")).getAsJsonArray()) {
                JsonObject image = element.getAsJsonObject();
                String data = image.has("data") ? image.get("data").getAsString() : "";
                int type = image.get("type").getAsInt();
                byte[] content = type == 2 ? Base64.getDecoder().decode(data)
                        : objects.get(data.replaceFirst("^https?://" + HOST + "/cdn/", ""));
                results.add(judge(content));
            }
        }
        return ok(results);
    }

    private static Map<String, Object> judge(byte[] content) {
        Map<String, Object> result = new HashMap<>();
        boolean image = isImage(content);
        result.put("checkResult", image ? 0 : 1);
        JsonArray labels = new JsonArray();
        if (!image) {
            JsonObject label = new JsonObject();
            label.addProperty("label", "not an image");
            labels.add(label);
        }
        result.put("labels", labels);
        return result;
    }

    private static boolean isImage(byte[] content) {
        return content != null && content.length > 3 && ((content[0] & 0xff) == 0x89 && content[1] == 'P'
                || (content[0] & 0xff) == 0xff && (content[1] & 0xff) == 0xd8);
    }

    private LocalBackend.Answer put(LocalBackend.Request request, String objectPath) {
        String auth = request.headers.getOrDefault("authorization", "");
        String token = request.headers.get(auth.startsWith("AWS4") ? "x-amz-security-token" : "x-cos-security-token");
        String secretId = auth.replaceFirst("^(q-ak=|AWS4-HMAC-SHA256 Credential=)", "").split("/")[0];
        boolean presigned = !auth.isEmpty() && secretId.equals(auth);
        // Only the session token stored for the secret id is compared, and an authorization with
        // neither prefix and no slash passes with no token at all; the signature itself is never
        // verified, whereas COS and S3 reject a request whose signature does not match.
        if (!presigned && (token == null || !token.equals(sessionTokens.get(secretId)))) {
            return new LocalBackend.Answer(403, "AccessDenied".getBytes(StandardCharsets.UTF_8));
        }
        // The chunk signatures of an aws-chunked body are dropped unchecked, whereas S3 verifies
        // each chunk against the previous signature.
        byte[] content = request.headers.getOrDefault("x-amz-content-sha256", "").startsWith("STREAMING-")
                ? unchunk(request.bytes) : request.bytes;
        objects.put(objectPath, content);
        String encode = request.headers.get("x-cos-meta-encode");
        if (encode != null) {
            objectEncodes.put(objectPath, encode);
        }
        LocalBackend.Answer answer = new LocalBackend.Answer(200, new byte[0]);
        answer.headers.put("ETag", "\"" + md5(content) + "\"");
        return answer;
    }

    private LocalBackend.Answer get(String objectPath) {
        byte[] content = objects.get(objectPath);
        if (content == null) {
            return new LocalBackend.Answer(404, "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        }
        if (objectPath.matches("(?i).*\\.(png|jpe?g)$") && !objectEncodes.containsKey(objectPath) && !isImage(content)) {
            return new LocalBackend.Answer(403, "Blocked".getBytes(StandardCharsets.UTF_8));
        }
        LocalBackend.Answer answer = new LocalBackend.Answer(200, content);
        if (objectEncodes.containsKey(objectPath)) {
            answer.headers.put("x-cos-meta-encode", objectEncodes.get(objectPath));
        }
        return answer;
    }

    /** The data of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" until size 0. */
    private static byte[] unchunk(byte[] body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = new String(body, at, body.length - at, StandardCharsets.ISO_8859_1).indexOf("\r\n") + at;
            String header = new String(body, at, lineEnd - at, StandardCharsets.ISO_8859_1);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) {
                break;
            }
            out.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[8 + text.length];
        System.arraycopy(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, bytes, 0, 8);
        System.arraycopy(text, 0, bytes, 8, text.length);
        return bytes;
    }

    /** The server's lasting keys (of a bucket, of an antispam id): a digest of what they belong to. */
    private static String derivedKey(String owner) {
        return hmac("localbackend", owner).substring(0, 32);
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The params of a JSON object body. */
    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        JsonParser.parseString(body).getAsJsonObject().entrySet()
                .forEach(entry -> form.put(entry.getKey(), entry.getValue().getAsString()));
        return form;
    }

    /** Splits a multipart/form-data body into its fields and the bytes of its file parts. */
    private static void multipart(LocalBackend.Request request, Map<String, String> fields, List<byte[]> files) {
        String type = request.headers.getOrDefault("content-type", "");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
