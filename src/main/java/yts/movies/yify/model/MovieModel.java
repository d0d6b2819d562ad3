/*
 * Wraps the response's data object, which Gson sets directly.
 */
package yts.movies.yify.model;

/**
 * The list_movies.json answer; Gson fills it from the response body.
 */
public class MovieModel {
    public Data data;

    public Data getData() {
        return data;
    }
}
