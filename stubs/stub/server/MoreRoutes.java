/*
 * Stand-in for the back end's routes of the "more" screen: the video types with their filters,
 * and the video list filtered by the chosen filter ids and cut into pages, from more.json.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class MoreRoutes {

    public static void register(BackendServer server) {
        final JsonObject data = BackendServer.data("more.json").getAsJsonObject();
        server.route("/getTypeList", (params, exchange) -> answer(data.get("types")));
        server.route("/getVideoList", (params, exchange) -> {
            JsonObject ids = JsonParser.parseString(params.getOrDefault("cate_id_data", "{}")).getAsJsonObject();
            JsonArray found = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject();
                boolean match = true;
                for (Map.Entry<String, JsonElement> id : ids.entrySet()) {
                    int wanted = id.getValue().getAsInt();
                    match &= wanted == 0 || video.has(id.getKey()) && video.get(id.getKey()).getAsInt() == wanted;
                }
                if (match) found.add(video);
            }
            int page = Integer.parseInt(params.getOrDefault("page", "1"));
            int number = Integer.parseInt(params.getOrDefault("number", "25"));
            // No videos on the asked page: the list is answered without data.
            if (page < 1 || (page - 1) * number >= found.size()) return answer(null);
            return answer(page(found, page, number));
        });
    }

    /** Page page (from 1) of number videos: vod_data with vod_page's current page, page and total counts. */
    static JsonObject page(JsonArray found, int page, int number) {
        JsonArray pageVideos = new JsonArray();
        for (int i = (page - 1) * number; i < Math.min(page * number, found.size()); i++) pageVideos.add(found.get(i));
        JsonObject vodPage = new JsonObject();
        vodPage.addProperty("currentPage", page);
        vodPage.addProperty("pageCount", (found.size() + number - 1) / number);
        vodPage.addProperty("totalCount", found.size());
        JsonObject search = new JsonObject();
        search.add("vod_data", pageVideos);
        search.add("vod_page", vodPage);
        return search;
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", data == null ? "no data" : "ok");
        answer.add("data", data);
        return answer;
    }
}
