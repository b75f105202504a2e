/*
 * Stand-in for the catch-up (Xtream-style player_api.php) server and the feedback address: the
 * categories, the streams of a category and a stream's programmes of the last days, computed from
 * playback.json and the current date for the user named in the request.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlaybackRoutes {

    /** The feedback bodies received, newest last. */
    public static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    public static void register(BackendServer server) {
        JsonObject data = BackendServer.data("playback.json").getAsJsonObject();
        server.route("/player_api.php", (params, exchange) -> answer(data, params));
        server.route("/feedback/playback", (params, exchange) -> {
            feedback.add(JsonParser.parseString(params.get("data")).getAsJsonObject());
            JsonObject result = new JsonObject();
            result.addProperty("code", 200);
            result.addProperty("msg", "ok");
            return result;
        });
    }

    private static Object answer(JsonObject data, Map<String, String> params) {
        boolean signedIn = false;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            signedIn |= user.get("username").getAsString().equals(params.get("username"))
                    && user.get("password").getAsString().equals(params.get("password"));
        }
        String action = params.get("action");
        // Valid credentials with no action still get auth 0 here, whereas an Xtream-style server
        // answers such a login request with the user's info and auth 1.
        if (!signedIn || action == null) {
            JsonObject info = new JsonObject();
            info.addProperty("auth", 0);
            JsonObject result = new JsonObject();
            result.add("user_info", info);
            return result;
        }
        switch (action) {
            case "get_live_categories":
                return data.get("categories");
            case "get_live_streams":
                // Any category_id parameter is ignored and every stream is listed, whereas an
                // Xtream-style server returns only the streams of the requested category when
                // category_id is given.
                JsonArray streams = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("streams")) {
                    JsonObject stream = element.getAsJsonObject().deepCopy();
                    stream.remove("programmes");
                    streams.add(stream);
                }
                return streams;
            case "get_simple_data_table":
                return listings(data, params.get("stream_id"));
            default:
                return null;
        }
    }

    /** The stream's daily programmes for each archived day back from today, stamped with real times. */
    private static JsonObject listings(JsonObject data, String streamId) {
        JsonArray listings = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis() / 1000L;
        for (JsonElement element : data.getAsJsonArray("streams")) {
            JsonObject stream = element.getAsJsonObject();
            if (!stream.get("stream_id").getAsString().equals(streamId)) continue;
            JsonArray programmes = stream.getAsJsonArray("programmes");
            for (int day = 0; day < stream.get("tv_archive_duration").getAsInt(); day++) {
                Calendar midnight = Calendar.getInstance();
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                midnight.set(Calendar.MILLISECOND, 0);
                midnight.add(Calendar.DATE, -day);
                for (int i = 0; i < programmes.size(); i++) {
                    long start = at(midnight, programmes.get(i).getAsJsonArray().get(0).getAsString());
                    long stop = i + 1 < programmes.size()
                            ? at(midnight, programmes.get(i + 1).getAsJsonArray().get(0).getAsString())
                            : at(midnight, "24:00");
                    JsonObject epg = new JsonObject();
                    epg.addProperty("title", programmes.get(i).getAsJsonArray().get(1).getAsString());
                    epg.addProperty("start", format.format(new Date(start * 1000L)));
                    epg.addProperty("start_timestamp", String.valueOf(start));
                    epg.addProperty("stop_timestamp", String.valueOf(stop));
                    epg.addProperty("channel_id", streamId);
                    epg.addProperty("has_archive", stop <= now ? 1 : 0);
                    listings.add(epg);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("epg_listings", listings);
        return result;
    }

    /** Seconds since the epoch of "HH:mm" on the given day. */
    private static long at(Calendar midnight, String time) {
        Calendar calendar = (Calendar) midnight.clone();
        String[] parts = time.split(":");
        calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.add(Calendar.MINUTE, Integer.parseInt(parts[1]));
        return calendar.getTimeInMillis() / 1000L;
    }
}
