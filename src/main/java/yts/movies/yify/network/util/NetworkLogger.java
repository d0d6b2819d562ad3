/*
 * Writes debug log lines about network requests and their responses, all under one tag built from
 * "REQUEST". A single eagerly created instance is shared through getInstance, and the private
 * constructor stops other instances. Each method writes one line per field it receives.
 */
package yts.movies.yify.network.util;

import yts.movies.yify.util.LogUtils;

import static yts.movies.yify.util.LogUtils.LOGD;

public class NetworkLogger {

	private static final NetworkLogger ourInstance = new NetworkLogger();

	private static String LOGGER_TAG_REQUEST = LogUtils.makeLogTag("REQUEST");

	public static NetworkLogger getInstance() {
		return ourInstance;
	}

	private NetworkLogger() {

	}

	public void requestLog(String requestURL, RequestParams requestParams, String requestType) {
		LOGD(LOGGER_TAG_REQUEST, "URL: " + requestURL);
		// Null parameters are logged as the text "null" rather than calling toString on them.
		LOGD(LOGGER_TAG_REQUEST, "Params: " + (requestParams == null ? null : requestParams.toString()));
		LOGD(LOGGER_TAG_REQUEST, "Type: " + requestType);
	}

	/**
	 * Unlike requestLog, parameters arrive already as a string, and the status code is logged as
	 * decimal text.
	 */
	public void requestResponseLog(String requestURL, String requestParams, String requestType, int statusCode, String response) {
		LOGD(LOGGER_TAG_REQUEST, "URL: " + requestURL);
		LOGD(LOGGER_TAG_REQUEST, "Params: " + requestParams);
		LOGD(LOGGER_TAG_REQUEST, "Type: " + requestType);
		LOGD(LOGGER_TAG_REQUEST, "Status Code: " + String.valueOf(statusCode));
		LOGD(LOGGER_TAG_REQUEST, "Response: " + response);
	}

}
