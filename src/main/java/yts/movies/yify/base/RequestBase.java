/*
 * Narrows AsyncHttpMethod for concrete requests: its success and failure hooks forward to
 * onResponseSuccess and onResponseFailed, while onRequestStarted and onRequestCompleted remain
 * abstract for subclasses.
 */
package yts.movies.yify.base;

import android.content.Context;
import android.support.annotation.StringRes;

import yts.movies.yify.network.AsyncHttpMethod;
import yts.movies.yify.network.model.ResponseModel;

public abstract class RequestBase extends AsyncHttpMethod {

    public RequestBase(Context context, int requestID) {
        super(context, requestID);
    }

    protected abstract void onResponseFailed(ResponseModel responseModel);

    protected abstract void onResponseSuccess(ResponseModel responseModel);

    @Override
    public void onFailed(ResponseModel responseModel) {
        this.onResponseFailed(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        this.onResponseSuccess(responseModel);
    }

    /**
     * Looks up a string resource through the context given to the constructor.
     */
    protected String getString(@StringRes int id) {
        return (context.getResources().getString(id));
    }
}
