/*
 * Callbacks for a request's start, its completion and a network error, with requests told apart by
 * ID.
 */
package yts.movies.yify.base;

import yts.movies.yify.network.model.ResponseModel;

public interface ResponseListener {

    public void onRequestCompleted(int requestID);

    public void onRequestStarted(int requestID);

    public void onNetworkError(ResponseModel responseModel);
}
