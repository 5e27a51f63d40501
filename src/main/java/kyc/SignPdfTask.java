/*
 * Performs the two HTTP POSTs of PDF signing on a worker thread and records the outcome on the
 * shared SignPDFActivity. Both modes fill the activity's requestBody template by replacing [TOKEN]
 * with the encoded token held in body, post it to requestUrl and collect the reply into the
 * activity's responseText. Mode 0 stores the reply as certInfo, which onPostExecute passes to
 * CertificateParser and shows as text. Mode 1 rewrites the template into the signing request and,
 * on success, opens the returned address in SecWebViewReDirectActivity. Failures on the worker are
 * reported through showError.
 */
package kyc;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.openAccount.SignPDFActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import app.ui.listeners.DispatchRunnable;

import app.AppContext;

import app.CertificateParser;

import org.json.JSONObject;

public final class SignPdfTask extends AsyncTask<String, Void, Boolean> {
    // 0: fetch certificate info, 1: sign the PDF
    public final int mode;

    public final SignPDFActivity activity;

    /**
     * This is the URL-encoded device token that replaces the [TOKEN] placeholder; the arguments
     * given to execute are never read.
     */
    public final String body;

    public SignPdfTask(SignPDFActivity activity, String body, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.body = body;
    }

    @java.lang.Override
    protected void onPreExecute() {
        switch (mode) {
            case 0: {
                super.onPreExecute();
            }
            break;
            default: {
                super.onPreExecute();
            }
        }
    }

    @java.lang.Override
    protected void onPostExecute(Boolean result) {
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                SignPDFActivity activity = (this.activity);
                // certInfo is only replaced when a response parses as JSON, so a failed request
                // shows only the error text.
                if (activity.certInfo != null) {
                    try {
                        CertificateParser.parse(activity.certInfo);
                        // A missing error_info key throws here, which skips both the text update
                        // and the delayed post below.
                        String errorInfo = activity.certInfo.getString("error_info");
                        activity.infoText.setText(errorInfo);
                        // This line is reached only when parsing and the text update have both
                        // succeeded.
                        AppContext.postDelayed(new DispatchRunnable(this, 13), 300L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default: {
                super.onPostExecute(result);
            }
        }
    }

    @java.lang.Override
    protected Boolean doInBackground(final String[] params) {
        switch (mode) {
            case 0: {
                SignPDFActivity activity = (this.activity);
                try {
                    String data;
                    int statusCode;
                    BufferedReader reader;
                    String line;
                    // responseText is shared with the activity and is reset first, because the
                    // read loop below appends to it.
                    activity.responseText = "";
                    URL url = new URL(activity.requestUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    String bodyTemplate;
                    conn.setReadTimeout(30000);
                    conn.setConnectTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    bodyTemplate = activity.requestBody;
                    // The template must contain the literal [TOKEN]. String.replace swaps every
                    // occurrence, so each placeholder receives the same token.
                    data = bodyTemplate.replace("[TOKEN]", body);
                    writer.write(data);
                    writer.flush();
                    writer.close();
                    os.close();
                    statusCode = conn.getResponseCode();
                    if (200 == statusCode) {
                        reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                        while ((line = reader.readLine()) != null) {
                            activity.responseText += line;
                        }
                    } else {
                        // An empty string makes new JSONObject("") below throw, so a non-200 reply
                        // ends in the catch and showError.
                        String jsonResult = "";
                        activity.responseText = jsonResult;
                    }
                    activity.setLoading(false);
                    String jsonResultString = activity.responseText;
                    activity.certInfo = new JSONObject(jsonResultString);
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }
                // The result is always false: the outcome reaches onPostExecute through
                // activity.certInfo, not through the return value.
                return false;
            }
            default: {
                SignPDFActivity activity = (this.activity);
                try {
                    String data;
                    String url;
                    OutputStream os;
                    activity.responseText = "";
                    URL urlConnect = new URL(activity.requestUrl);
                    HttpURLConnection conn = (HttpURLConnection) urlConnect.openConnection();
                    String bodyTemplate;
                    int statusCode;
                    conn.setReadTimeout(45000);
                    conn.setConnectTimeout(45000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    bodyTemplate = activity.requestBody;
                    // The second replace turns a certificate request into a signing request, so
                    // both modes share requestBody. For example, method=getCertInfo&token=[TOKEN]
                    // with token abc becomes method=signPDF&token=abc.
                    data = bodyTemplate.replace("[TOKEN]", body).replace("getCertInfo", "signPDF");
                    writer.write(data);
                    writer.flush();
                    writer.close();
                    os.close();
                    statusCode = conn.getResponseCode();
                    String line;
                    BufferedReader reader;
                    if (200 == statusCode) {
                        reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                        while ((line = reader.readLine()) != null) {
                            activity.responseText += line;
                        }
                    } else {
                        String jsonResult = "";
                        activity.responseText = jsonResult;
                    }
                    activity.setLoading(false);
                    // the JSON object may be wrapped in other text
                    String jsonResultString = activity.responseText;
                    int jsonResultStringStartIndex = jsonResultString.indexOf("{");
                    int jsonResultStringLen = activity.responseText.lastIndexOf("}");
                    // This keeps the text from the first "{" through the last "}". For
                    // x({"error_no":"0"})y, indexOf gives 2 and lastIndexOf gives 17, so
                    // substring(2, 18) is the object. With no "{" the start index is -1, substring
                    // throws, and the catch reports the error.
                    JSONObject object = new JSONObject(jsonResultString.substring(jsonResultStringStartIndex, jsonResultStringLen + 1));
                    String noError = object.getString("error_no");
                    String urlEncoded = object.getString("url");
                    // Success needs error_no to equal the string "0" and url to be non-empty. A
                    // missing key throws and is reported by the catch.
                    if (noError.equals("0") && !urlEncoded.isEmpty()) {
                        // The url arrives percent-encoded and is decoded before it goes to the web
                        // view activity, which also receives kycMode2 as its extra.
                        url = URLDecoder.decode(urlEncoded, "UTF-8");
                        Intent webView = new Intent((activity), SecWebViewReDirectActivity.class);
                        webView.putExtra(SecWebViewReDirectActivity.contentUrl, url);
                        webView.putExtra(SecWebViewReDirectActivity.contentUrlExtra, "kycMode2");
                        activity.startActivity(webView);
                    } else {
                        showError();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }
            }
            break;
        }
        // Only the signing branch reaches this line, and here too the returned value carries no
        // meaning.
        return false;
    }

    /** Ends the loading and shows the error text, on the main thread: this runs on the worker. */
    private void showError() {
        activity.setLoading(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.errorView.setVisibility(View.VISIBLE);
            }
        });
    }
}
