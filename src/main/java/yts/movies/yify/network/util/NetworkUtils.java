/*
 * Declares a utility class for the network package; it has no members.
 */
package yts.movies.yify.network.util;

public class NetworkUtils {
}
