/*
 * Sends a GET or a POST with optional headers over HttpURLConnection and returns the status with
 * the whole body decoded as UTF-8. Both public methods go through request. It sets the method and
 * headers, writes a body only when one is given, reads either the normal or the error stream
 * depending on the status, and logs the exchange before returning. One shared instance serves
 * every caller, and it keeps no fields between calls.
 */
package yts.movies.yify.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import yts.movies.yify.network.model.HeaderModel;
import yts.movies.yify.network.model.ResponseModel;
import yts.movies.yify.network.util.NetworkLogger;

/**
 * Makes one blocking HTTP request per call, so it must run off the main thread (AsyncHttpMethod
 * calls it from doInBackground). The response carries the HTTP status and the body text, also
 * for an error status; a failed connection throws.
 */
public class AsyncHttpHelper {

    private static final AsyncHttpHelper ourInstance = new AsyncHttpHelper();

    public static AsyncHttpHelper getInstance() {
        return ourInstance;
    }

    private AsyncHttpHelper() {
    }

    public ResponseModel methodGet(String url, List<HeaderModel> headers) throws IOException {
        // A null body means no output stream is opened, so a GET never sends content.
        return request(url, "GET", null, headers);
    }

    public ResponseModel methodPost(String url, String body, List<HeaderModel> headers) throws IOException {
        return request(url, "POST", body, headers);
    }

    private ResponseModel request(String url, String type, String body, List<HeaderModel> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(type);
            if (headers != null) {
                for (HeaderModel header : headers) {
                    connection.setRequestProperty(header.getHeaderKey(), header.getHeaderValue());
                }
            }
            // An empty string still counts as a body: output is enabled and zero bytes are
            // written.
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Sends the request and waits for the status. An unreachable host makes this throw
            // IOException, which leaves through the finally block.
            int status = connection.getResponseCode();
            // Statuses from 400 up come on the error stream. For example, a 503 has its body read
            // from getErrorStream, so the caller still gets text such as Service Unavailable.
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            // getErrorStream can be null when the server sent no body, and then the returned text
            // is empty.
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    response.write(buffer, 0, read);
                }
                in.close();
            }
            String text = response.toString("UTF-8");
            NetworkLogger.getInstance().requestResponseLog(url, body, type, status, text);
            return new ResponseModel(status, text);
        } finally {
            // Runs both on return and on an exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
