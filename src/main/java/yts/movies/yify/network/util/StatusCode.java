/*
 * Status codes and user-facing messages for network results; RequestMovie reports a failed parse
 * with STATUS_RESPONSE_ERROR and STATUS_ERROR_GENERAL_MESSAGE.
 */
package yts.movies.yify.network.util;

public class StatusCode {

	// Status code.
	public static int STATUS_OK = 200;
	public static String STATUS_OK_MESSAGE = "OK";

	// Status error code
	public static int STATUS_CONNECTION_ERROR = 100;
	public static int STATUS_RESPONSE_ERROR = 20;

	public static String STATUS_ERROR_GENERAL_MESSAGE = "Something wrong happened.";
	public static String STATUS_CONNECTION_ERROR_MESSAGE = "Check Internet Connection";


}
