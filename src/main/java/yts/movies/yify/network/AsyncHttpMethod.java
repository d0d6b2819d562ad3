/*
 * Runs one HTTP request on a background thread and reports the outcome through abstract hooks.
 * requestAsync logs the request, checks connectivity and starts the task. onPreExecute then calls
 * onRequestStarted, doInBackground performs a GET or POST through AsyncHttpHelper, and
 * onPostExecute sends an HTTP 200 result to onSuccess and every other result to onFailed before
 * calling onRequestCompleted. As with any AsyncTask, an instance can be executed only once, so
 * each request needs a new object.
 */
package yts.movies.yify.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import javax.net.ssl.HttpsURLConnection;

import yts.movies.yify.network.model.RequestModel;
import yts.movies.yify.network.model.ResponseModel;
import yts.movies.yify.network.util.ErrorCode;
import yts.movies.yify.network.util.ErrorMessage;
import yts.movies.yify.network.util.NetworkLogger;
import yts.movies.yify.network.util.RequestParams;
import yts.movies.yify.util.Device;

public abstract class AsyncHttpMethod extends AsyncTask<RequestModel, Void, ResponseModel> {

    protected Context context;
    /**
     * Handed unchanged to onRequestStarted and onRequestCompleted.
     */
    protected int requestID;

    public AsyncHttpMethod(Context context, int requestID) {
        this.context = context;
        this.requestID = requestID;
    }

    public int getRequestID() {
        return requestID;
    }

    public Context getContext() {
        return context;
    }

    protected abstract void onFailed(ResponseModel responseModel);

    protected abstract void onRequestCompleted(int requestID);

    protected abstract void onRequestStarted(int requestID);

    protected abstract void onSuccess(ResponseModel responseModel);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts.
        this.onRequestStarted(getRequestID());
    }

    @Override
    protected ResponseModel doInBackground(RequestModel... params) {
        ResponseModel responseResult = null;
        try {
            // Only the first RequestModel is used. An empty array throws, and that is reported as
            // RESPONSE_ERROR below.
            RequestModel requestModel = params[0];
            String requestUrl = requestModel.getRequestUrl();
            String requestType = requestModel.getRequestType();
            RequestParams requestParams = requestModel.getRequestParams();
            // The type match is case-sensitive. A null type throws and also ends as RESPONSE_ERROR.
            if (requestType.equals("POST")) {
                String requestPostString = null;
                if (requestParams != null) {
                    // A POST without params sends a null body string to methodPost.
                    requestPostString = requestParams.toString();
                }
                responseResult = AsyncHttpHelper.getInstance().methodPost(requestUrl, requestPostString, null);
            } else if (requestType.equals("GET")) {
                responseResult = AsyncHttpHelper.getInstance().methodGet(requestUrl, null);
            } else {
                // The ErrorCode values are local and never come from the server. None of them
                // equals HTTP_OK, so they all reach onFailed.
                responseResult = new ResponseModel(ErrorCode.REQUEST_ERROR, ErrorMessage.REQUEST_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseResult = new ResponseModel(ErrorCode.RESPONSE_ERROR, String.format(ErrorMessage.RESPONSE_ERROR_MESSAGE, e.getMessage()));
        }
        return responseResult;
    }

    @Override
    protected void onPostExecute(ResponseModel responseResult) {
        super.onPostExecute(responseResult);
        // A null result becomes a RESPONSE_NULL failure, so onFailed receives a model here too.
        if (responseResult != null) {
            if (responseResult.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                this.onSuccess(responseResult);
            } else {
                this.onFailed(responseResult);
            }
        } else {
            this.onFailed(new ResponseModel(ErrorCode.RESPONSE_NULL, ErrorMessage.RESPONSE_NULL_MESSAGE));
        }
        // Runs after either outcome; it is skipped when the task was cancelled, because AsyncTask
        // then calls onCancelled instead of onPostExecute.
        this.onRequestCompleted(getRequestID());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void requestAsync(RequestModel requestModel) {
        NetworkLogger.getInstance().requestLog(requestModel.getRequestUrl(), requestModel.getRequestParams(), requestModel.getRequestType());
        boolean isConnectingToInternet = Device.isConnectingToInternet(getContext());
        if (isConnectingToInternet) {
            // From API 11 on, execute runs tasks one at a time, so the thread pool lets several
            // requests run in parallel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestModel);
            } else {
                this.execute(requestModel);
            }
        } else {
            // Without a connection the task never starts: only onFailed is called, synchronously
            // on the caller's thread, and neither onRequestStarted nor onRequestCompleted runs.
            this.onFailed(new ResponseModel(ErrorCode.NO_INTERNET_ERROR, ErrorMessage.NO_INTERNET_ERROR_MESSAGE));
        }
    }

    public void cancelRequest() {
        // Interrupts the background thread if it is running; after cancellation onPostExecute is
        // not called, so no success, failure or completion hook fires.
        this.cancel(true);
    }

}
