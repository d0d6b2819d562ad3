/*
 * Fetches movie listings with HTTP GET and delivers them to a Listener as parsed models. Each
 * request method builds a URL from ServerUrl.BASE_URL and passes a RequestModel to the inherited
 * requestAsync. The callbacks onRequestStarted, onResponseSuccess or onResponseFailed, and
 * onRequestCompleted are forwarded to the listener. A successful body is decoded with Gson into
 * MovieModel, and a decoding failure becomes an error callback.
 */
package yts.movies.yify.request;

import android.content.Context;

import com.google.gson.Gson;

import yts.movies.yify.R;
import yts.movies.yify.base.RequestBase;
import yts.movies.yify.base.ResponseListener;
import yts.movies.yify.model.MovieModel;
import yts.movies.yify.network.ServerUrl;
import yts.movies.yify.network.model.RequestModel;
import yts.movies.yify.network.model.ResponseModel;
import yts.movies.yify.network.util.RequestParams;
import yts.movies.yify.network.util.StatusCode;

public class RequestMovie extends RequestBase {

	public interface Listener extends ResponseListener {

		void onRequestMovieSuccess(MovieModel responseModel);

		void onRequestMovieError(ResponseModel responseModel);
	}

	Listener listener;

	public RequestMovie(Context context, Listener listener) {
		// The id passed to the base class comes from the integer resource api_action.
		super(context, context.getResources().getInteger(R.integer.api_action));
		this.listener = listener;
	}



	public void request(String serverUrl) {
		String url = ServerUrl.BASE_URL + serverUrl;
		RequestParams params = new RequestParams();
		requestAsync(new RequestModel(url, params, "GET"));
	}

	public void request(int page) {
		// For page 3 the URL becomes BASE_URL followed by "?limit=50&page=3".
		String url = ServerUrl.BASE_URL + "?limit=50&page="+page;
		RequestParams params = new RequestParams();
		requestAsync(new RequestModel(url, params, "GET"));
	}

	// Parse json response using gson.
	private void parseResponse(String response) {
		try {
			Gson gson = new Gson();
			// The listener call sits inside the try, so an exception thrown by
			// onRequestMovieSuccess also leads to onRequestMovieError.
			MovieModel responseModel = gson.fromJson(response, MovieModel.class);
			// Sending success event with response model.
			listener.onRequestMovieSuccess(responseModel);
		} catch (Exception e) {
			e.printStackTrace();
			// Sending error
			listener.onRequestMovieError(new ResponseModel(StatusCode.STATUS_RESPONSE_ERROR ,
					StatusCode.STATUS_ERROR_GENERAL_MESSAGE));
		}
	}

	@Override
	protected void onResponseSuccess(ResponseModel responseModel) {
		parseResponse(responseModel.getResponse());
	}

	@Override
	protected void onResponseFailed(ResponseModel responseModel) {
		listener.onRequestMovieError(responseModel);
	}

	@Override
	protected void onRequestStarted(int requestId) {
		listener.onRequestStarted(requestId);
	}

	@Override
	protected void onRequestCompleted(int requestId) {
		listener.onRequestCompleted(requestId);
	}
}
