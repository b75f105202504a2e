/*
 * Stand-in server: the video detail route. A video is looked up by vod_id in vod.json and sent
 * with its episodes and, as recommendations, the other videos of its type (without episodes).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class VodDetailRoutes {

    public static void register(BackendServer server) {
        server.route("/api/vod/detail", (params, exchange) -> {
            JsonArray videos = BackendServer.data("vod.json").getAsJsonObject().getAsJsonArray("videos");
            JsonObject found = null;
            for (JsonElement video : videos) {
                if (video.getAsJsonObject().get("vod_id").getAsString().equals(params.get("vod_id"))) {
                    found = video.getAsJsonObject();
                }
            }
            if (found == null) return null;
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
}
