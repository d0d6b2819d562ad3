/*
 * Carries what one HTTP request needs: the full URL, a method string such as "GET", and optional
 * parameters. Fields are set only by the constructors and then only read.
 */
package yts.movies.yify.network.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import yts.movies.yify.network.util.RequestParams;

public class RequestModel {

	private String _requestUrl;
	private String _requestType;
	private RequestParams _requestParams;

	/**
	 * With this constructor the parameters stay null, so callers of getRequestParams must handle
	 * null.
	 */
	public RequestModel(@NonNull String requestUrl , String type) {
		this._requestUrl		= requestUrl;
		this._requestType		= type;
	}

	public RequestModel(@NonNull String requestUrl , @Nullable RequestParams requestParams , String type) {
		this._requestUrl		= requestUrl;
		this._requestParams		= requestParams;
		this._requestType		= type;
	}

	public String getRequestType() {
		return _requestType;
	}

	public String getRequestUrl() {
		return _requestUrl;
	}

	public RequestParams getRequestParams() {
		return _requestParams;
	}
}
