// Stand-in for the maker's HTTP backends (OneSDK, account, anti-addiction, push, chat, COS, crash report, activity),
// which can't be had: one small HTTP server on 127.0.0.1 that keeps every request it receives and answers the paths
// the project's code calls from what it stored. Tests and the start example start it; the hosts in
// oneSDKConfig.json point at its port. Each module's issue adds the routes its jobs call.
package localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The HTTP server and the TLS server share one handler and one set of route maps. handle() records
 * each request in received before routing it. It then tries the exact-path route, then the first
 * prefix route whose prefix matches, and otherwise answers 404 with a JSON body. A prefix route
 * supplies its own status and headers, while an exact route gets status 200 and a JSON content
 * type. A HEAD request gets headers only. tlsContext() sets JVM-wide trust-store properties to a
 * per-process PKCS12 keystore in the temp directory.
 */
public class LocalBackend {
    /** The port that the hosts in oneSDKConfig.json name. */
    public static final int PORT = 18380;
    /** The same routes over TLS, for the hosts that the code reaches only by https. */
    public static final int TLS_PORT = 18381;

    public interface Route {
        /** Returns the JSON body of the answer, or null for a 404. */
        String answer(Request request, LocalBackend backend);
    }

    /** A route for every path under a prefix that answers with its own status, headers and bytes. */
    public interface RawRoute {
        Answer answer(Request request, LocalBackend backend);
    }

    public static class Answer {
        public final int status;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        public Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final byte[] bytes;
        /** Request headers, names in lower case. */
        public final Map<String, String> headers;

        Request(String method, String path, String query, byte[] bytes, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.headers = headers;
        }
    }

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, RawRoute> prefixRoutes = new ConcurrentHashMap<>();

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        AccountRoutes.register(this);
        PushRoutes.register(this);
        OneSdkRoutes.register(this);
        ChatRoutes.register(this);
        PayRoutes.register(this);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
    }

    /**
     * A self-signed certificate for 127.0.0.1, made by the JDK's keytool, which this JVM is told to trust
     * (javax.net.ssl.trustStore): the clients in the code keep their https.
     */
    private static SSLContext tlsContext() throws IOException {
        try {
            File store = new File(System.getProperty("java.io.tmpdir"), "localbackend-" + ProcessHandle.current().pid() + ".p12");
            if (!store.exists()) {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "localbackend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                        "-keystore", store.getPath(), "-storepass", "localbackend", "-keypass", "localbackend")
                        .redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                store.deleteOnExit();
            }
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "localbackend");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, "localbackend".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "localbackend".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static LocalBackend start() throws IOException {
        LocalBackend backend = new LocalBackend(PORT);
        TapUpdateRoutes.register(backend);
        GCodeRoutes.register(backend);
        new CosRoutes().register(backend);
        CrashRoutes.register(backend);
        FatigueRoutes.register(backend);
        ActivityRoutes.register(backend);
        return backend;
    }

    /** The params of a form-encoded body or query string (null gives none). */
    public static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void routePrefix(String prefix, RawRoute route) {
        prefixRoutes.put(prefix, route);
    }

    public List<Request> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes(), headers);
        received.add(request);
        Route route = routes.get(request.path);
        Answer answer;
        if (route == null && prefixRoute(request.path) != null) {
            answer = prefixRoute(request.path).answer(request, this);
        } else {
            String json = route == null ? null : route.answer(request, this);
            answer = new Answer(json == null ? 404 : 200,
                    (json == null ? "{\"code\":404,\"msg\":\"no route\"}" : json).getBytes(StandardCharsets.UTF_8));
            answer.headers.put("Content-Type", "application/json; charset=utf-8");
        }
        answer.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        boolean head = "HEAD".equals(request.method);
        exchange.sendResponseHeaders(answer.status, head || answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(answer.body);
            }
        }
    }

    private RawRoute prefixRoute(String path) {
        for (Map.Entry<String, RawRoute> entry : prefixRoutes.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
