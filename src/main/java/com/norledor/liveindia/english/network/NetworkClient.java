/*
 * Runs one web-service call off the UI thread and reports the outcome to a Requestlistener back on
 * the UI thread. The constructor fixes the request id, verb, endpoint name and progress flag.
 * doInBackground builds a RestClient from the first parameter map and runs it. onPostExecute
 * dismisses the dialog and picks onSuccess or onError by whether the returned body is null. The
 * response and errorMessage fields carry the results from the background step to the UI step.
 */
package com.norledor.liveindia.english.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norledor.liveindia.english.layout.MyProgressDialog;
import com.norledor.liveindia.english.listeners.Requestlistener;

import java.util.HashMap;
import java.util.Map;

public class NetworkClient extends AsyncTask<HashMap<String, String>, String, String> {

    private static final String TAG = "NETWORK Client";
    private Requestlistener listener;
    private int requestId;
    private String response = "", ws_method, errorMessage;
    private RequestMethod method;
    private Context context;
    private MyProgressDialog progressDialog;
    private boolean isProgressVisible = false;

    public NetworkClient(int requestId, Requestlistener listener,
                         RequestMethod method, String ws_method, Context context,
                         boolean isProgressVisible) {
        this.listener = listener;
        this.requestId = requestId;
        this.method = method;
        this.ws_method = ws_method;
        this.context = context;
        this.isProgressVisible = isProgressVisible;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only when the caller asked for progress: a dialog is created when none exists yet, or
        // when the current one reports it is showing.
        if ((isProgressVisible)
                && (progressDialog == null || progressDialog.isShowing())) {
            showProgressDialog();
        }
    }

    @Override
    protected String doInBackground(HashMap<String, String>... request) {

        try {
            // The endpoint is a fixed base path plus ws_method, so ws_method must be the path
            // relative to that base.
            RestClient client = new RestClient(
                    "http://newshub.example/ws2/" + ws_method, listener, requestId);

            client.AddParam("Content-Type", "text/xml; charset=utf-8");

            // Only the first map is read, and any further maps passed to execute are ignored. A
            // call with no map sends only the Content-Type pair.
            if (request.length > 0) {
                for (Map.Entry<String, String> param : request[0].entrySet()) {
                    client.AddParam(param.getKey(), param.getValue());
                }
            }

            client.Execute(method);

            response = client.getResponse();
            errorMessage = client.getErrorMessage();

            Log.d(NetworkClient.TAG, "Response= " + client.getResponse());
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
            errorMessage = e.toString();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        dismissProgressDialog();
        Log.d(NetworkClient.TAG, "[onPostExecute] response= " + response);
        Log.d(NetworkClient.TAG, "[onPostExecute] listener= " + listener);
        // Null means failure: a non-2xx status, a transport error or an exception. The listener
        // then gets the reason phrase or the exception message.
        if (response != null) {
            listener.onSuccess(requestId, response);
        } else {
            listener.onError(requestId, errorMessage);
        }
    }

    public void showProgressDialog() {
        progressDialog = new MyProgressDialog(context);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
