package yts.movies.yify.network.util;

/**
 * Numeric error codes; UNKNOWN_ERROR is the only negative one. Each code pairs by name with an
 * ErrorMessage entry.
 */
public class ErrorCode {

	// Unknown Error code.
	public static final int UNKNOWN_ERROR = -1;

	// No internet Error Code.
	public static final int NO_INTERNET_ERROR = 1;

	// Json parsing Error Code.
	public static final int JSON_PARSE_ERROR = 2;

	// Response Null Error Code.
	public static final int RESPONSE_NULL = 3;

	// Request Error Code.
	public static final int REQUEST_ERROR = 4;

	// Response Error Code.
	public static final int RESPONSE_ERROR = 5;

	// CLASS CAST Error Code.
	public static final int CLASS_CAST_ERROR = 6;
}
