/*
 * Stand-in server routes of the search screen: the catalogue search and the /getCrBySearch one,
 * each answering a page of the videos whose name holds one of the '#'-joined search_key
 * alternatives (search.json).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

public class SearchRoutes {

    public static void register(BackendServer server) {
        JsonObject data = BackendServer.data("search.json").getAsJsonObject();
        server.route("/search", (params, exchange) -> search(data.getAsJsonArray("vod"), params));
        server.route("/getCrBySearch", (params, exchange) -> search(data.getAsJsonArray("cr"), params));
    }

    private static JsonObject search(JsonArray videos, Map<String, String> params) {
        String key = params.getOrDefault("search_key", "").toLowerCase(Locale.ROOT);
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int number = Math.max(1, Integer.parseInt(params.getOrDefault("number", "20")));
        JsonArray found = new JsonArray();
        for (JsonElement video : videos) {
            String name = video.getAsJsonObject().get("vod_name").getAsString().toLowerCase(Locale.ROOT);
            for (String alternative : key.split("#")) {
                if (!alternative.trim().isEmpty() && name.contains(alternative.trim())) {
                    found.add(video);
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "ok");
        answer.add("data", MoreRoutes.page(found, page, number));
        return answer;
    }
}
