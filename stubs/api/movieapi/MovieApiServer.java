// Stand-in for the movie-list web API, which can't be reached here: a small HTTP server on 127.0.0.1 that answers list_movies.json from the catalogue in movies.txt beside it.
package movieapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MovieApiServer {

    /** The setting that ServerUrl reads its host from. */
    public static final String HOST_PROPERTY = "yify.api.host";
    private static final String DIRECTORY = "stubs/api/movieapi/";
    private static final String LIST_PATH = "/api/v2/list_movies.json";
    private static final String IMAGE_PATH = "/assets/images/";

    private static MovieApiServer local;

    private final List<Movie> catalogue = new ArrayList<>();
    private final byte[] placeholder;
    private final int port;
    private HttpServer server;

    static class Torrent {
        String url, hash, quality, size;
    }

    static class Movie {
        String title, title_long, description_full, background_image, medium_cover_image, large_cover_image;
        int year, runtime;
        float rating;
        List<String> genres;
        List<Torrent> torrents = new ArrayList<>();
        transient int downloads, added;
    }

    /** Starts the server once, on a free port, and points the app's setting at it. */
    public static synchronized MovieApiServer local() throws Exception {
        if (local == null) {
            local = new MovieApiServer(0);
            System.setProperty(HOST_PROPERTY, local.host());
        }
        return local;
    }

    private MovieApiServer(int port) throws Exception {
        placeholder = Files.readAllBytes(Paths.get(DIRECTORY + "placeholder.png"));
        start(port);
        this.port = server.getAddress().getPort();
        for (String line : Files.readAllLines(Paths.get(DIRECTORY + "movies.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                catalogue.add(parse(line, catalogue.size()));
            }
        }
    }

    public String host() {
        return "http://127.0.0.1:" + port;
    }

    /** Starts answering again, on the same port, after stop. */
    public void start() throws IOException {
        start(port);
    }

    private void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private Movie parse(String line, int added) throws Exception {
        String[] fields = line.split("\\|");
        Movie movie = new Movie();
        movie.added = added;
        movie.title = fields[0];
        movie.year = Integer.parseInt(fields[1]);
        movie.title_long = movie.title + " (" + movie.year + ")";
        movie.rating = Float.parseFloat(fields[2]);
        movie.runtime = Integer.parseInt(fields[3]);
        movie.downloads = Integer.parseInt(fields[4]);
        movie.genres = Arrays.asList(fields[5].split(","));
        movie.description_full = "A " + String.join(" and ", movie.genres).toLowerCase() + " movie from " + movie.year + ".";
        String images = host() + IMAGE_PATH + added + "/";
        movie.background_image = images + "background.png";
        movie.medium_cover_image = images + "medium-cover.png";
        movie.large_cover_image = images + "large-cover.png";
        for (String entry : fields[6].split(",")) {
            Torrent torrent = new Torrent();
            torrent.quality = entry.split(":")[0];
            torrent.size = entry.split(":")[1];
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((movie.title + torrent.quality).getBytes(StandardCharsets.UTF_8));
            torrent.hash = String.format("%040X", new BigInteger(1, digest));
            // This server answers these download URLs with 404, unlike the real site, which serves
            // a torrent file for each.
            torrent.url = host() + "/torrent/download/" + torrent.hash;
            movie.torrents.add(torrent);
        }
        return movie;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(LIST_PATH)) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, 200, list(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith(IMAGE_PATH)) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // One placeholder PNG answers every image path, whatever movie it names.
            send(exchange, 200, placeholder);
        } else {
            send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    query.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /**
     * Reads only query_term, genre, sort_by, limit and page; the real API also filters on quality
     * and minimum_rating, which are ignored here.
     */
    private String list(Map<String, String> query) {
        // The term is matched against titles only, unlike the real API, which also searches actor
        // and director names.
        String term = query.getOrDefault("query_term", "").toLowerCase();
        String genre = query.get("genre");
        List<Movie> matches = new ArrayList<>();
        for (Movie movie : catalogue) {
            boolean inGenre = genre == null;
            for (String name : movie.genres) {
                inGenre |= name.equalsIgnoreCase(genre);
            }
            if (inGenre && movie.title.toLowerCase().contains(term)) {
                matches.add(movie);
            }
        }
        String sortBy = query.getOrDefault("sort_by", "date_added");
        // Other sort_by values fall back to date added, always in descending order; the real API
        // also sorts by title, year, seeds and more, and honours order_by.
        Comparator<Movie> order = sortBy.equals("download_count") ? Comparator.comparingInt((Movie movie) -> movie.downloads)
                : sortBy.equals("rating") ? Comparator.comparingDouble((Movie movie) -> movie.rating)
                : Comparator.comparingInt((Movie movie) -> movie.added);
        matches.sort(Collections.reverseOrder(order));
        // Limit has no range check here, while the real API accepts only 1 to 50.
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = Math.min((page - 1) * limit, matches.size());

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("movie_count", matches.size());
        data.put("limit", limit);
        data.put("page_number", page);
        data.put("movies", matches.subList(from, Math.min(from + limit, matches.size())));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("status_message", "Query was successful");
        answer.put("data", data);
        return new Gson().toJson(answer);
    }
}
