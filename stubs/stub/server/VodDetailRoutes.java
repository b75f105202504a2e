/*
 * Stand-in server: the video detail route. A video is looked up by vod_id in vod.json and sent
 * with its episodes and, as recommendations, the other videos of its type (without episodes).
 * A video that only the home, "more" or search lists hold is sent with its name and one episode.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class VodDetailRoutes {

    public static void register(BackendServer server) {
        server.route("/api/vod/detail", (params, exchange) -> {
            String id = params.get("vod_id");
            JsonArray videos = BackendServer.data("vod.json").getAsJsonObject().getAsJsonArray("videos");
            JsonObject found = find(videos, id);
            if (found == null) return listed(id);
            JsonArray recommend = new JsonArray();
            for (JsonElement video : videos) {
                JsonObject other = video.getAsJsonObject();
                if (other != found && other.get("vod_type").equals(found.get("vod_type"))) {
                    other.remove("vod_detailsDetails");
                    recommend.add(other);
                }
            }
            found.add("vod_recommend", recommend);
            return found;
        });
    }

    private static JsonObject find(JsonArray videos, String id) {
        for (JsonElement video : videos) {
            if (video.getAsJsonObject().get("vod_id").getAsString().equals(id)) return video.getAsJsonObject();
        }
        return null;
    }

    /** The detail of a video from the other lists, or null when no list holds it. */
    private static JsonObject listed(String id) {
        JsonArray lists = new JsonArray();
        for (JsonElement category : BackendServer.data("home.json").getAsJsonObject().getAsJsonArray("categories")) {
            lists.addAll(category.getAsJsonObject().getAsJsonArray("vod_list"));
        }
        lists.addAll(BackendServer.data("more.json").getAsJsonObject().getAsJsonArray("videos"));
        JsonObject search = BackendServer.data("search.json").getAsJsonObject();
        lists.addAll(search.getAsJsonArray("vod"));
        lists.addAll(search.getAsJsonArray("cr"));
        JsonObject video = find(lists, id);
        if (video == null) return null;
        JsonObject episode = new JsonObject();
        episode.addProperty("name", "EP1");
        episode.addProperty("url", "/media/" + id + "/1.m3u8");
        JsonArray episodes = new JsonArray();
        episodes.add(episode);
        video.add("vod_detailsDetails", episodes);
        video.add("vod_recommend", new JsonArray());
        return video;
    }
}
