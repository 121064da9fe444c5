// Stand-in for the maker's HTTP backends (OneSDK, account, anti-addiction, push, chat, COS, crash report, activity),
// which can't be had: one small HTTP server on 127.0.0.1 that keeps every request it receives and answers the paths
// the project's code calls from what it stored. Tests and the start example start it; the hosts in
// oneSDKConfig.json point at its port. Each module's issue adds the routes its jobs call.
package localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalBackend {
    /** The port that the hosts in oneSDKConfig.json name. */
    public static final int PORT = 18380;

    public interface Route {
        /** Returns the JSON body of the answer, or null for a 404. */
        String answer(Request request, LocalBackend backend);
    }

    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LocalBackend start() throws IOException {
        LocalBackend backend = new LocalBackend(PORT);
        TapUpdateRoutes.register(backend);
        FatigueRoutes.register(backend);
        return backend;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public List<Request> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body);
        received.add(request);
        Route route = routes.get(request.path);
        String answer = route == null ? null : route.answer(request, this);
        byte[] bytes = (answer == null ? "{\"code\":404,\"msg\":\"no route\"}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
