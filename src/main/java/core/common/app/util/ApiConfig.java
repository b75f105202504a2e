/*
 * Builds every back-end URL from the static baseUrl at call time, so changing baseUrl redirects
 * all of them at once; playbackUrl is a separate base that these methods do not use.
 */
package core.common.app.util;

/** Where the app's servers are; a setting, so runs and tests can point it elsewhere. */
public class ApiConfig {

    /** The app's back end. */
    public static String baseUrl = "http://api.example";

    /** The catch-up (player_api.php) server. */
    public static String playbackUrl = "https://playback.example";

    /** Where the catch-up screen's error reports go. */
    public static String feedbackUrl() {
        return baseUrl + "/feedback/playback";
    }

    /** A video's detail, by vod_id. */
    public static String getDetailUrl() {
        return baseUrl + "/api/vod/detail";
    }

    /** The live channel list with its groups. */
    public static String getLiveUrl() {
        return baseUrl + "/api/live/list";
    }

    /** The filtered, paged video list of the "more" screen. */
    public static String getVideoListUrl() {
        return baseUrl + "/getVideoList";
    }

    public static String getSearchUrl() {
        return baseUrl + "/search";
    }
}
