/*
 * Runs network work for news screens. Mode 0 shows a cancellable progress dialog on
 * NewsDetailActivity and streams url into a new file at filePath on the worker thread. It then
 * either opens the file through a chooser with a FileProvider URI or posts a failure message. Mode
 * 1, built for NewsListFragment, fills in the session token and hands the request to HttpManager
 * with a ResponseHandler that holds this task.
 */
package news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;
import androidx.emoji2.text.i_2;

import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.com.lanberel.chao.trade.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import hk.com.lanberel.manager.HttpManager;

import config.AppConfig;

import app.camera.compat.ResponseHandler;

import app.obvanor.NewsListFragment;

import app.AppContext;

/**
 * Runs in one of two modes fixed by the constructor. Mode 0 downloads url into filePath and opens
 * the file. Mode 1 only passes the request to HttpManager and always returns false.
 */
public final class DownloadAttachmentTask extends AsyncTask<String, Void, Boolean> {
    // 0: download an attachment for a news detail screen, 1: request for a news list
    public final int mode;

    /**
     * This is a NewsDetailActivity in mode 0 or a NewsListFragment in mode 1, and each mode's
     * branches cast it back to that type.
     */
    public final Object activity;

    /**
     * In mode 1, doInBackground overwrites this field with the token filled in.
     */
    public String url;

    /**
     * Holds a path string in mode 0, which is cast back to String when used. In mode 1 the reply
     * handler (ResponseHandler type 4) keeps the received headline array here.
     */
    public Object filePath;

    public DownloadAttachmentTask(NewsDetailActivity activity, String url, String filePath) {
        this.mode = 0;
        this.activity = activity;
        this.url = url;
        this.filePath = filePath;
    }

    @java.lang.Override
    protected void onPreExecute() {
        switch (mode) {
            case 0: {
                super.onPreExecute();
                NewsDetailActivity detailActivity = (NewsDetailActivity) activity;
                // The dialog is created once and kept on the activity, so later downloads reuse it
                // along with its cancel listener.
                if (detailActivity.progressDialog == null) {
                    detailActivity.progressDialog = new ProgressDialog(detailActivity);
                    detailActivity.progressDialog.setCancelable(true);
                    detailActivity.progressDialog.setMessage(detailActivity.getString(R.string.news_detail_downloading_attachment));
                    detailActivity.progressDialog.setOnCancelListener(new TabSelectRunnable(this, 0));
                }
                detailActivity.progressDialog.show();
            }
            break;
            default: {
                super.onPreExecute();
            }
            break;
        }
    }

    @java.lang.Override
    protected Boolean doInBackground(final String[] params) {
        switch (mode) {
            case 0: {
                boolean result = false;
                InputStream input = null;
                OutputStream output = null;
                HttpURLConnection connection = null;
                File createdFile = null;
                try {
                    URL u = new URL(url);
                    connection = ((HttpURLConnection) (u.openConnection()));
                    input = connection.getInputStream();
                    File saveFile = new File(((String) (filePath)));
                    // an already existing file is not overwritten and counts as a failure
                    if (!saveFile.exists()) {
                        // The file is created before the output stream is opened, so createdFile
                        // marks a file made by this run, which the finally block may delete.
                        saveFile.createNewFile();
                        createdFile = saveFile;
                        output = new FileOutputStream(saveFile);
                        // This copies in 512-byte chunks until read returns -1. For example, a
                        // 1300-byte body needs at least three reads, such as 512, 512 and 276
                        // bytes.
                        byte data[] = new byte[512];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        } 
                        output.flush();
                        output.close();
                        // Setting output to null keeps the finally block from closing it a second
                        // time.
                        output = null;
                        result = true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (output != null)
                            output.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (input != null)
                            input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (connection != null)
                        connection.disconnect();
                    // A failure after the file was created, such as a dropped connection mid-copy,
                    // removes the partial file so the exists check does not block a later
                    // download.
                    if (!result && createdFile != null)
                        createdFile.delete();
                }
                return result;
            }
            default: {
                try {
                    // The token is read from AppConfig at run time, and the filled-in string is
                    // stored back into url.
                    url = url.replace("[TOKEN]", AppConfig.getInstance().getFd2Token());
                    HttpManager.getInstance().get(url, new ResponseHandler(this, 4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result is always false, and in this mode onPostExecute only calls super.
                return false;
            }
        }
    }

    @java.lang.Override
    protected void onPostExecute(Boolean result) {
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                NewsDetailActivity detailActivity = ((NewsDetailActivity) (activity));
                // This relies on onPreExecute having run for this task, because the dialog it sets
                // up is dismissed here without a null check.
                detailActivity.progressDialog.dismiss();
                detailActivity.updateAttachmentButton();
                if (result) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(new File(((String) (filePath))));
                    File file = new File(uri.getPath());
                    // The file is shared through a content URI whose authority is the package name
                    // plus ".provider", so the app must declare that provider. The read-permission
                    // flag lets the chosen viewer open the file.
                    Uri apkURI = FileProvider.getUriForFile(detailActivity.getApplicationContext(), detailActivity.getApplicationContext().getPackageName() + ".provider", file);
                    intent.setDataAndType(apkURI, detailActivity.getApplicationType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, "");
                    detailActivity.startActivity(chooser);
                } else {
                    String message = detailActivity.getString(R.string.news_detail_download_attachment_fail);
                    AppContext.postDelayed(new i_2(message), 0L);
                }
            }
            break;
            default: {
                super.onPostExecute(result);
            }
            break;
        }
    }

    /**
     * This is the mode 1 constructor, and filePath starts as null here.
     */
    public DownloadAttachmentTask(NewsListFragment activity, String url) {
        this.mode = 1;
        this.activity = activity;
        this.url = url;
    }
}
