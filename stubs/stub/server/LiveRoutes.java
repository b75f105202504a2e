/*
 * Stand-in for the back end's live channel list (an outside server): the groups and channels of
 * live.json, each numbered by its position.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LiveRoutes {

    public static final String LIST = "/api/live/list";

    public static void register(BackendServer server) {
        server.route(LIST, (params, exchange) -> {
            JsonArray groups = new JsonArray();
            for (JsonElement element : BackendServer.data("live.json").getAsJsonArray()) {
                JsonObject group = element.getAsJsonObject();
                group.addProperty("groupIndex", groups.size());
                JsonArray channels = group.getAsJsonArray("liveChannels");
                for (int i = 0; i < channels.size(); i++) {
                    channels.get(i).getAsJsonObject().addProperty("channelIndex", i);
                }
                groups.add(group);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
            answer.add("data", groups);
            return answer.toString();
        });
    }
}
