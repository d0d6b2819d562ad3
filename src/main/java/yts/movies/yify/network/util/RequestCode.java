/*
 * Integer identifiers for separate API requests, numbered upward from 1001.
 */
package yts.movies.yify.network.util;

public class RequestCode {

	// Request code.
	public static final int RC_LOGIN_API = 1001;
	public static final int RC_REG_BASIC_API = 1002;
	public static final int RC_REG_ADVANCED_API = 1003;
}
