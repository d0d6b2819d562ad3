/*
 * Turns request parameters into text for use as a request body.
 */
package yts.movies.yify.network.util;

/**
 * Parameters of a request; toString is the body that a POST sends. No request sets any, so the
 * body is empty.
 */
public class RequestParams {

	@Override
	public String toString() {
		return "";
	}
}
