/*
 * Holds the URL, parameter and header lists for one HTTP call, sends it with a fresh Apache
 * HttpClient and keeps the outcome in fields for the caller to read afterwards. Callers add pairs
 * with AddParam and AddHeader, then call Execute. Execute turns params into a query string for GET
 * or a form body for POST and hands the request to executeRequest. Afterwards getResponse holds
 * the UTF-8 body of a 2xx reply or null, getErrorMessage holds the reason phrase or exception
 * message, and getResponseCode holds the status.
 */
package com.norledor.liveindia.english.network;

import android.util.Log;

import com.norledor.liveindia.english.listeners.Requestlistener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class RestClient {

    /**
     * Pairs in insertion order; duplicates are kept and all sent.
     */
    private ArrayList<NameValuePair> params;
    private ArrayList<NameValuePair> headers;

    private String url;

    private int responseCode;
    private String message;

    private int requestId;
    private Requestlistener listener;
    private String response;

    public String getResponse() {
        return response;
    }

    public String getErrorMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public RestClient(String url, Requestlistener listener, int requestId) {
        this.url = url;
        this.listener = listener;
        this.requestId = requestId;

        params = new ArrayList<NameValuePair>();
        headers = new ArrayList<NameValuePair>();
    }

    public void AddParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void AddHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    /**
     * Must be called after all AddParam and AddHeader calls, because the lists are read only here.
     * Transport failures are caught inside executeRequest. Only exceptions raised while building
     * the request, such as from URLEncoder or the entity constructor, reach the caller.
     */
    public void Execute(RequestMethod method) throws Exception {
        switch (method) {
            case GET: {
                // Values are URL-encoded but names are not. For params a=1 and b="x y" the text
                // grows to "?", then "?a=1", then "?a=1&b=x+y". The length check tells the first
                // pair, which needs no '&', from later ones.
                String combinedParams = "";
                if (!params.isEmpty()) {
                    combinedParams += "?";
                    for (NameValuePair p : params) {
                        String paramString = p.getName()
                                + "="
                                + URLEncoder.encode(p.getValue(), "UTF-8");

                        if (combinedParams.length() > 1) {
                            combinedParams += "&" + paramString;
                        } else {
                            combinedParams += paramString;
                        }
                    }
                }

                HttpGet request = new HttpGet(url + combinedParams);

                // add headers
                for (NameValuePair h : headers) {
                    request.addHeader(h.getName(), h.getValue());
                }

                executeRequest(request, url);
                break;
            }
            case POST: {
                // POST sends params as an application/x-www-form-urlencoded body instead of in the
                // URL.
                HttpPost request = new HttpPost(url);

                // add headers
                for (NameValuePair h : headers) {
                    request.addHeader(h.getName(), h.getValue());
                }

                if (params != null && params.size() > 0) {
                    request.setEntity(new UrlEncodedFormEntity(params));
                }
                executeRequest(request, url);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every outcome is stored in fields rather than thrown. On a caught exception, message takes
     * the exception text and response keeps its earlier value, which is null for a fresh client.
     */
    private void executeRequest(HttpUriRequest request, String url) {
        Log.d(RestClient.class.getSimpleName(), "Requesting url= " + url);
        HttpClient client = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            // Only the connection timeout is set, at 20000 ms (20 s). No read timeout is
            // configured here.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            client = new DefaultHttpClient(httpParameters);
            Log.d(RestClient.class.getSimpleName(), "client= " + client);
            Log.d(RestClient.class.getSimpleName(), "request= " + request);
            HttpResponse httpResponse = client.execute(request);

            responseCode = httpResponse.getStatusLine().getStatusCode();
            message = httpResponse.getStatusLine().getReasonPhrase();
            Log.d(RestClient.class.getSimpleName(), "responseCode= "
                    + responseCode + " message=" + message);
            HttpEntity entity = httpResponse.getEntity();
            // With no body, response stays null, so the caller sees a failure carrying this fixed
            // text even for a 2xx status.
            if (entity != null) {
                response = EntityUtils.toString(entity, "UTF-8");
            } else {
                Log.d(RestClient.class.getSimpleName(), "Inputstream is null");
                message = "SocketTimeout exception";
            }
            // Only a 2xx reply is data; for any other status message keeps its reason phrase.
            if (responseCode / 100 != 2) {
                response = null;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            message = e.getMessage();
        } catch (SocketException e) {
            e.printStackTrace();
            message = e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            message = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
        } finally {
            // A new client is built per call, so its connection manager is shut down here to
            // release its connections on success or failure.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }
    /**
     * Reads the stream line by line and appends "\n" after each line. Line endings are therefore
     * normalized and a final newline is always present. After an IOException or OutOfMemoryError
     * the text read so far is returned. The stream is always closed.
     */
    private static String convertStreamToString(InputStream is) {
        String str = null;

        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(is,
                    "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = bf.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
           str = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return str;
    }
}
