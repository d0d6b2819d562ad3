package yts.movies.yify.network;

public class ServerUrl {

    private static final String URL_VERSION = "v2";

    private static final String ACTION_LIST_MOVIES = "list_movies.json";

    /**
     * The API's host, from the system property yify.api.host when it is set.
     */
    private static final String HOST = System.getProperty("yify.api.host", "https://yts.ag");

    public static final String BASE_URL = HOST + "/api/" + URL_VERSION + "/" + ACTION_LIST_MOVIES;

    /**
     * Appended to BASE_URL, so it starts with "?". The result ends in
     * list_movies.json?genre=Animation.
     */
    public static final String ANIMATION = "?genre="+"Animation";
}
