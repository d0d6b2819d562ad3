/*
 * Pairs a status code with a body or message, used both for successful responses and for error
 * details.
 */
package yts.movies.yify.network.model;

public class ResponseModel {

	private int _responseCode;
	private String _response;

	public ResponseModel(int responseCode , String response) {
		this._responseCode = responseCode;
		this._response = response;
	}

	public int getResponseCode() {
		return _responseCode;
	}

	public String getResponse() {
		return _response;
	}
}
