/*
 * Stand-in for the back end's home routes: the home categories, the update check, the log upload
 * and the feedback address, answered from home.json and the request.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import core.common.lib.util.FileUtils;

public class HomeRoutes {

    public static void register(BackendServer server) {
        final JsonObject data = BackendServer.data("home.json").getAsJsonObject();
        // The categories, each with its first `number` videos (12 unless asked).
        server.route("/getIndexCateList", (params, exchange) -> {
            int number = Integer.parseInt(params.getOrDefault("number", "12"));
            JsonArray categories = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                JsonArray videos = new JsonArray();
                for (JsonElement video : category.getAsJsonArray("vod_list")) {
                    if (videos.size() < number) videos.add(video);
                }
                category.add("vod_list", videos);
                categories.add(category);
            }
            return header(0, "ok", categories);
        });
        // The newer version when the caller's version_code is older, else no data.
        server.route("/checkUpdate", (params, exchange) -> {
            JsonObject latest = data.getAsJsonObject("update");
            int current = Integer.parseInt(params.getOrDefault("version_code", "0"));
            if (current >= latest.get("version_code").getAsInt()) return header(0, "latest", null);
            JsonObject update = latest.deepCopy();
            update.addProperty("app_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + latest.get("file").getAsString());
            update.addProperty("app_md5", FileUtils.md5(new File(server.filesDir, latest.get("file").getAsString())));
            return header(0, "ok", update);
        });
        // A multipart upload: accepted when it holds a file part.
        server.route("/upload", (params, exchange) -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            InputStream in = exchange.getRequestBody();
            while ((read = in.read(buffer)) != -1) body.write(buffer, 0, read);
            Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(body.toString("ISO-8859-1"));
            return name.find() ? header(0, "received " + name.group(1), null) : header(1, "no file", null);
        });
        // A text for the feedback address; type 1 is a video request.
        server.route("/feedback", (params, exchange) -> {
            String content = params.getOrDefault("content", "").trim();
            if (content.isEmpty()) return header(1, "empty feedback", null);
            return header(0, ("1".equals(params.get("type")) ? "Request received: " : "Feedback received: ") + content, null);
        });
    }

    private static JsonObject header(int code, String msg, JsonElement data) {
        JsonObject header = new JsonObject();
        header.addProperty("code", code);
        header.addProperty("msg", msg);
        header.add("data", data);
        return header;
    }
}
