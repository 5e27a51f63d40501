/*
 * Shows one news item named by the "newsID" and "newsTitle" intent extras. onCreate sets up the
 * views and WebView, then refreshMarketInfo loads the item through a spice request or a
 * NewsLoadTask, and reloadData renders whatever is in the news field. A story pointing to a PDF or
 * office document is an attachment: the button downloads it to a file named from the MD5 of its
 * lowercase URL, or opens the saved file through a FileProvider. getAttachmentFilePath and
 * getApplicationType read news without a null check, so they need it set.
 */
package hk.lanberel.ketradepro.marketinfo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.NewsesRequest;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceActivity;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;
import hk.com.lanberel.xml.model.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

import trade.callbacks.TradeWrapper;

import config.AppConfig;

import news.DownloadAttachmentTask;
import news.NewsLoadTask;

import app.util.StringUtils;

import app.NumberFormatter;

public class NewsDetailActivity extends BaseSpiceActivity implements View.OnClickListener
{
    public WebView webView;
    public View contentLayout;
    public ProgressDialog progressDialog;
    public String newsId;
    public String newsTitle;
    public News news;
    public TextView titleView;
    public TextView downloadButton;

    /**
     * Shows the button in both cases; only its label changes, to download when no regular file
     * exists at the attachment path and to open when one does. Any exception while checking counts
     * as no file.
     */
    public final void updateAttachmentButton()
    {
        String filePath = getAttachmentFilePath();
        boolean fileExists;

        try
        {
            File localFile = new File(filePath);
            fileExists = localFile.exists() && localFile.isFile();
        }
        catch (Exception e)
        {
            fileExists = false;
        }

        if (!fileExists)
        {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(R.string.news_detail_download_attachment);
        }
        else
        {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(R.string.news_detail_open_attachment);
        }
    }

    public int getLayoutResId()
    {
        return R.layout.activity_news_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        titleView = findViewById(R.id.title_textview);
        contentLayout = findViewById(R.id.content_layout);
        webView = findViewById(R.id.webview);

        downloadButton = findViewById(R.id.button_textview);
        downloadButton.setOnClickListener(this);

        // Either extra may be null; newsTitle is only a fallback title in reloadData.
        newsId = getIntent().getStringExtra("newsID");
        newsTitle = getIntent().getStringExtra("newsTitle");

        contentLayout.setVisibility(View.INVISIBLE);

        WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;

        // Initial WebView scale by screen width in pixels, checked from widest down; e.g. 600
        // fails the 650 test and passes the 520 one, giving 160, and exactly 650 also gives 160
        // since each test is strict.
        if (width > 650)
        {
            webView.setInitialScale(190);
        }
        else if (width > 520)
        {
            webView.setInitialScale(160);
        }
        else if (width > 450)
        {
            webView.setInitialScale(140);
        }
        else if (width > 300)
        {
            webView.setInitialScale(120);
        }
        else
        {
            webView.setInitialScale(100);
        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The temp folder sits under the app's external files directory, or under internal files
        // when that returns null; a false result from mkdirs and any exception are ignored.
        String filePath = "/ayersmobile/temp/";
        File basepath = getExternalFilesDir(null);
        if (basepath == null)
        {
            basepath = getFilesDir();
        }
        if (!TextUtils.isEmpty(filePath))
        {
            basepath = new File(basepath, filePath);
        }
        String path = basepath.getAbsolutePath();
        try
        {
            File dir = new File(path);
            if (!dir.exists() || !dir.isDirectory())
            {
                dir.mkdirs();
            }
        }
        catch (Exception e)
        {
        }

        refreshMarketInfo();
    }

    public final boolean isDocumentUrl(String url)
    {
        if (news == null)
        {
            return false;
        }

        // Matching is on the lowercased string, so a name ending in .PDF or .Docx also counts.
        String urlWithLowercase = url.toLowerCase();
        return urlWithLowercase.endsWith(".pdf")
                || urlWithLowercase.endsWith(".doc")
                || urlWithLowercase.endsWith(".xls")
                || urlWithLowercase.endsWith(".ppt")
                || urlWithLowercase.endsWith(".docx")
                || urlWithLowercase.endsWith(".xlsx")
                || urlWithLowercase.endsWith(".pptx");
    }

    @Override
    public final void refreshMarketInfo()
    {
        // The session id is the prefix of the content URL; the bracketed placeholders stay as
        // literal text here.
        String url = TradeWrapper.getWrapperInstance().getSessionId();
        url = StringUtil.joinPath(url, "/api/News/NewsContent?uid=[UID]&k=[TOKEN]&id=[NEWS_ID]");

        // The built URL is used only by NewsLoadTask in the local-data branch; the spice request
        // takes just the news id, and its listener gets this activity and the code 6.
        if (!AppConfig.useLocalData)
        {
            NewsesRequest request = new NewsesRequest(newsId);
            getSpiceManager().execute(request, new BalanceRequestListener(this, 6));
        }
        else
        {
            new NewsLoadTask(this, url, newsId, 0).execute(new String[0]);
        }
    }

    public String getApplicationType()
    {
        // The MIME type comes from the text after the last dot of the lowercased story; e.g. a
        // story ending in report.XLSX gives .xlsx and so the Excel type, and an unlisted extension
        // yields an empty string. A story with no dot makes lastIndexOf return -1 and substring
        // throw.
        String urlWithLowercase = news.getStory().toLowerCase();
        if (urlWithLowercase.substring(urlWithLowercase.lastIndexOf(".")).equals(".pdf"))
        {
            return "application/pdf";
        }
        else if (urlWithLowercase.substring(urlWithLowercase.lastIndexOf(".")).equals(".doc") || urlWithLowercase.substring(urlWithLowercase.lastIndexOf(".")).equals(".docx"))
        {
            return "application/msword";
        }
        else if (urlWithLowercase.substring(urlWithLowercase.lastIndexOf(".")).equals(".xls") || urlWithLowercase.substring(urlWithLowercase.lastIndexOf(".")).equals(".xlsx"))
        {
            return "application/vnd.ms-excel";
        }
        else if (urlWithLowercase.substring(urlWithLowercase.lastIndexOf(".")).equals(".ppt") || urlWithLowercase.substring(urlWithLowercase.lastIndexOf(".")).equals(".pptx"))
        {
            return "application/vnd.ms-powerpoint";
        }
        else
        {
            return "";
        }
    }

    public final String getAttachmentFilePath()
    {
        // The lowercased story URL is both the hash input and the source of the extension, so two
        // stories differing only in letter case map to the same file.
        String urlWithLowercase = news.getStory().toLowerCase();

        File basepath = getExternalFilesDir(null);
        if (basepath == null)
        {
            basepath = getFilesDir();
        }

        // With this empty subfolder the file sits directly in the base directory, not in the temp
        // folder created by onCreate.
        String filePath = "";
        if (!TextUtils.isEmpty(filePath))
        {
            basepath = new File(basepath, filePath);
        }

        if (!basepath.exists())
        {
            basepath.mkdirs();
        }

        String path = basepath.getAbsolutePath();
        StringBuilder filePathBuilder = StringUtil.toBuilder(!path.endsWith(File.separator) ? StringUtil.joinPath(path, File.separator) : path);

        DecimalFormat decimalFormat = NumberFormatter.decimalFormat;

        // Stays null when hashing fails, so the file name then starts with "null"
        String md5 = null;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] srcBytes = urlWithLowercase.getBytes("UTF-8");
            messageDigest.update(srcBytes);

            byte[] resultBytes = messageDigest.digest();

            StringBuilder builder = new StringBuilder(resultBytes.length * 2);
            for (byte b : resultBytes)
            {
                // Masking turns the signed byte into 0 to 255, e.g. -1 becomes 255 and prints as
                // ff; values below 16 get a leading 0, so each byte takes two hex digits and the
                // 16-byte digest gives 32 characters.
                int value = (b & 0xFF);
                if (value < 0x10)
                {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value));
            }
            md5 = String.valueOf(builder);
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return filePathBuilder.append(md5).append(urlWithLowercase.substring(urlWithLowercase.lastIndexOf("."))).toString();
    }

    @Override
    public final void reloadData()
    {
        // With no news loaded the title and page are cleared and the content is hidden.
        if (news == null)
        {
            titleView.setText("");

            webView.loadUrl("");
            contentLayout.setVisibility(View.INVISIBLE);

            return;
        }

        contentLayout.setVisibility(View.VISIBLE);

        String title;
        // The title falls back to the intent's title and then to an empty string, so setText never
        // gets null.
        if (StringUtils.hasText(news.getTitle()))
        {
            title = news.getTitle();
        }
        else
        {
            title = newsTitle;
        }
        DecimalFormat decimalFormat = NumberFormatter.decimalFormat;
        title = title != null ? title : "";

        titleView.setText(title);

        news.getStory();
        // A story with text before an http address is cut to the trimmed text from the first http
        // onward, but that is kept only when it names a document; otherwise the story stays whole.
        if (news.getStory().contains("http"))
        {
            String url = news.getStory();
            url = url.substring(url.indexOf("http")).trim();
            if (isDocumentUrl(url))
            {
                news.getStory();
                news.setStory(url);
            }
        }
        news.getStory();
        if (isDocumentUrl(news.getStory()))
        {
            news.getStory();
            // Both views are hidden first, then updateAttachmentButton shows the button again with
            // the download or open label.
            downloadButton.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.INVISIBLE);

            updateAttachmentButton();
        }
        else
        {
            news.getStory();
            downloadButton.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            // A story starting with http is loaded as a page; anything else is rendered as HTML
            // text in UTF-8 with an empty base URL.
            if (news.getStory().startsWith("http"))
            {
                webView.loadUrl(news.getStory());
            }
            else
            {
                webView.loadDataWithBaseURL("", news.getStory(), "text/html", "UTF-8", "");
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == downloadButton)
        {
            String filePath = getAttachmentFilePath();
            boolean fileExists = false;
            try
            {
                File localFile = new File(filePath);
                fileExists = localFile.exists() && localFile.isFile();
            }
            catch (Exception e)
            {
            }

            if (fileExists)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(new File(filePath));

                Context context = getApplicationContext();

                // The authority is the package name plus .provider, which has to match a
                // FileProvider declared by the app or getUriForFile fails.
                String authority = context.getPackageName() + ".provider";
                File localFile = new File(uri.getPath());
                Uri contentUri = FileProvider.getUriForFile(context, authority, localFile);
                intent.setDataAndType(contentUri, getApplicationType());
                // Read permission is granted on the content URI so the chosen viewer can open the
                // app's private file; NO_HISTORY keeps that viewer out of the history once it is
                // left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(intent, ""));
            }
            else
            {
                // With no saved file, the story URL is downloaded to the same hashed path that the
                // open branch checks.
                DownloadAttachmentTask downloadAttachmentTask = new DownloadAttachmentTask(this, news.getStory(), getAttachmentFilePath());
                downloadAttachmentTask.execute(new String[0]);
            }
        }
    }
}
