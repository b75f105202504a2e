package core.common.app.util;

/** Where the app's servers are; a setting, so runs and tests can point it elsewhere. */
public class ApiConfig {

    /** The app's back end. */
    public static String baseUrl = "http://api.example";

    /** A video's detail, by vod_id. */
    public static String getDetailUrl() {
        return baseUrl + "/api/vod/detail";
    }

    /** The live channel list with its groups. */
    public static String getLiveUrl() {
        return baseUrl + "/api/live/list";
    }
}
