/*
 * Holds one header key and its value, set once by the constructor and exposed only through
 * getters.
 */
package yts.movies.yify.network.model;

public class HeaderModel {

	private String _headerKey;
	private String _headerValue;

	public HeaderModel(String key , String value) {
		this._headerKey	 = key;
		this._headerValue = value;
	}

	public String getHeaderKey() {
		return _headerKey;
	}

	public String getHeaderValue() {
		return _headerValue;
	}
}
