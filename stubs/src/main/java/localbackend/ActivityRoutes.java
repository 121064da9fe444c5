// Part of the backend stand-in (localbackend.LocalBackend): the activity server of the activity SDK.
// An operator publishes an app's activities (/activity/publish, a form); the SDK lists them by app and
// reads one by id (/activity/list, /activity/detail, queries). An unknown activity is a 404.
package localbackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityRoutes {
    /** appId -> activityId -> the activity's fields. */
    private final Map<String, Map<String, Map<String, String>>> activities = new ConcurrentHashMap<>();

    static void register(LocalBackend backend) {
        ActivityRoutes routes = new ActivityRoutes();
        backend.route("/activity/publish", (request, b) -> routes.publish(LocalBackend.form(request.body)));
        backend.route("/activity/list", (request, b) -> routes.list(LocalBackend.form(String.valueOf(request.query))));
        backend.route("/activity/detail", (request, b) -> routes.detail(LocalBackend.form(String.valueOf(request.query))));
    }

    private String publish(Map<String, String> params) {
        activities.computeIfAbsent(params.get("appId"), k -> new ConcurrentHashMap<>()).put(params.get("activityId"), params);
        return new JSONObject(Map.of("code", 0)).toString();
    }

    private String list(Map<String, String> params) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> activity : activities.getOrDefault(params.get("appId"), Map.of()).values()) {
            list.add(new JSONObject(activity));
        }
        return new JSONObject(Map.of("code", 0, "data", new JSONArray(list))).toString();
    }

    private String detail(Map<String, String> params) {
        Map<String, String> activity = activities.getOrDefault(params.get("appId"), Map.of()).get(String.valueOf(params.get("activityId")));
        return activity == null ? null : new JSONObject(Map.of("code", 0, "data", new JSONObject(activity))).toString();
    }
}
