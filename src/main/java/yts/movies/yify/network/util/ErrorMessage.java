package yts.movies.yify.network.util;

/**
 * Message texts matching ErrorCode by name. Entries with (%1$s) expect one String.format argument.
 * The other entries have no placeholder, so an argument passed to them is ignored.
 */
public class ErrorMessage {

	// UNKNOWN_ERROR_MESSAGE error message.
	public static final String UNKNOWN_ERROR_MESSAGE = "UNKNOWN_ERROR - (%1$s)";

	// No internet Error message.
	public static final String NO_INTERNET_ERROR_MESSAGE = "NO_INTERNET_ERROR";

	// Json parsing Error message.
	public static final String JSON_PARSE_ERROR_MESSAGE = "JSON_PARSE_ERROR - (%1$s)";

	// Response Null Error message.
	public static final String RESPONSE_NULL_MESSAGE = "RESPONSE_NULL";

	// Request Error message.
	public static final String REQUEST_ERROR_MESSAGE = "REQUEST_ERROR";

	// Response Error message.
	public static final String RESPONSE_ERROR_MESSAGE = "RESPONSE_ERROR - (%1$s)";

	// CLASS CAST Error message.
	public static final String CLASS_CAST_ERROR_MESSAGE = "CLASS_CAST_ERROR - (%1$s)";
}
