// Part of the local backend stand-in: TapTap's update API, which can't be had. It keeps the latest release of each
// game it knows and tells a game whether the version code it runs must be updated to it.
package localbackend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class TapUpdateRoutes {
    /** identifier → app id, version code, version name, release time (s), what's new, developer */
    private static final Map<String, Object[]> RELEASES = new HashMap<>();

    static {
        RELEASES.put("com.alvebex.yh",
                new Object[]{228451, 4, "1.0.2", 1765195200L, "修复已知问题\n优化游戏体验", "alvebex"});
    }

    static void register(LocalBackend backend) {
        backend.route("/app/v1/get-latest", (request, b) -> latest(request.query));
    }

    private static String latest(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        Object[] release = RELEASES.get(params.get("identifier"));
        String versionCode = params.get("app_version_code");
        if (release == null || versionCode == null || !versionCode.matches("\\d+")) {
            return null;
        }
        String page = "http://127.0.0.1:" + LocalBackend.PORT + "/app/" + release[0];
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("version_name", release[2]);
        info.put("release_time", release[3]);
        info.put("whats_new", release[4]);
        Map<String, Object> download = new LinkedHashMap<>();
        download.put("url", page + "/download/" + release[2] + ".apk");
        download.put("version_name", release[2]);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("latest_info", info);
        answer.put("app_id", release[0]);
        answer.put("update_uri", page);
        answer.put("update_url", "taptap://app/" + release[0] + "/update");
        answer.put("developer_name", release[5]);
        answer.put("links", new ArrayList<>());
        answer.put("download", download);
        // 1: the running version is older than the latest and must be updated; 0: it is the latest
        answer.put("update_type", Integer.parseInt(versionCode) < (Integer) release[1] ? 1 : 0);
        return new Gson().toJson(answer);
    }
}
