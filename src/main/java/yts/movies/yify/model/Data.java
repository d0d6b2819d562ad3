/*
 * Holds three float counters and a list of Movies; each is public and also reachable through a
 * getter and setter.
 */
package yts.movies.yify.model;

import java.util.List;

public class Data {
    /**
     * Stored as float, so callers that do page arithmetic with these values must cast or round to
     * get whole numbers.
     */
    public float movie_count;
    public float limit;
    public float page_number;
    public List<Movies> movies;

    public float getMovie_count() {
        return movie_count;
    }

    public void setMovie_count(float movie_count) {
        this.movie_count = movie_count;
    }

    public float getLimit() {
        return limit;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    public float getPage_number() {
        return page_number;
    }

    public void setPage_number(float page_number) {
        this.page_number = page_number;
    }

    public List<Movies> getMovies() {
        return movies;
    }

    public void setMovies(List<Movies> movies) {
        this.movies = movies;
    }
}
