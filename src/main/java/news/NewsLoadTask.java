/*
 * Builds request URLs from templates with bracketed placeholders and passes them to HttpManager
 * with a response object that holds this task. handleResult reads JSON from data and turns it into
 * News objects: either a single item stored on NewsDetailActivity or a page of headlines written
 * into NewsListFragment's list. In both cases it then posts a DispatchRunnable to the main looper.
 * The mode-2 constructor also marks the landscape view as loading and keeps the product code in
 * data until the URL is built.
 */
package news;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.ui.view.WinnerLandScapeView;

import hk.com.lanberel.manager.HttpManager;

import config.AppConfig;

import app.ui.listeners.DispatchRunnable;

import app.callback.ResponseDispatcher;

import app.camera.compat.ResponseHandler;

import app.obvanor.NewsListFragment;

import app.callback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modes: 0 loads one news detail, 1 loads a news list, 2 loads quotes for the landscape view.
 * doInBackground only hands the request to HttpManager and always returns false.
 */
public final class NewsLoadTask extends AsyncTask<String, Void, Boolean> {
    // 0: news detail, 1: news list, 2: landscape market view
    public final int mode;

    /**
     * This is the screen the task serves: NewsDetailActivity in mode 0, NewsListFragment in mode 1
     * and WinnerLandScapeView in mode 2.
     */
    public final Object target;

    public final String url;

    /**
     * This holds the news id in mode 0, the product code in mode 1 and the exchange code in mode
     * 2, matching the placeholders each mode fills.
     */
    public final String newsId;

    /**
     * In mode 2 this holds a product code string before the request. handleResult reads it as a
     * JSONObject in mode 0 and as a JSONArray otherwise.
     */
    public Object data;

    public NewsLoadTask(Object target, String url, String newsId, int mode) {
        this.mode = mode;
        this.target = target;
        this.newsId = newsId;
        this.url = url;
    }

    @java.lang.Override
    protected void onPreExecute() {
        switch (mode) {
            case 0: {
                super.onPreExecute();
            }
            break;
            case 1: {
                super.onPreExecute();
            }
            break;
            default: {
                super.onPreExecute();
            }
        }
    }
    /**
     * With null data, mode 0 does nothing, while the list branch empties the list and asks the
     * fragment to reload.
     */
    public void handleResult(Boolean result) {
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                if (((JSONObject) (data)) != null) {
                    News newsItem = new News();
                    try {
                        newsItem.setId(((JSONObject) (data)).getString("Id"));
                        newsItem.setTitle(((JSONObject) (data)).getJSONArray("Hline").getJSONObject(0).getString("Text"));
                        String story = ((JSONObject) (data)).getJSONObject("News").getString("Text");
                        // The literal text "null" counts as missing, just like null or empty, and
                        // in that case the title is used as the story.
                        if ((story != null) && (!story.isEmpty()) && (!story.equals("null"))) {
                            newsItem.setStory(story);
                            newsItem.getStory();
                        } else
                            newsItem.setStory(newsItem.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse error leaves the activity's news untouched and posts nothing.
                        return;
                    }
                    ((NewsDetailActivity) (target)).news = newsItem;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new DispatchRunnable(this, 10));
                }
            }
            break;
            default: {
                super.onPostExecute(result);
                JSONArray datas = ((JSONArray) (data));
                NewsListFragment fragment = (NewsListFragment) (target);
                if (datas != null) {
                    fragment.arrayList.clear();
                    int size = ((JSONArray) (data)).length();
                    for (int i = 0; i < size; i++) {
                        try {
                            News newsItem = new News();
                            newsItem.setId(((JSONArray) (data)).getJSONObject(i).getString("Id"));
                            newsItem.setDate(((JSONArray) (data)).getJSONObject(i).getJSONArray("Hline").getJSONObject(0).getString("Time"));
                            newsItem.setTitle(((JSONArray) (data)).getJSONObject(i).getJSONArray("Hline").getJSONObject(0).getString("Text"));
                            fragment.arrayList.add(newsItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A bad entry ends the loop but keeps the items already added.
                            break;
                        }
                    }
                    // This uses the raw array length, not the number of items added. For example,
                    // with pageSize 20, 21 entries set canLoadMore to true and 20 entries set it
                    // to false.
                    fragment.canLoadMore = size > fragment.pageSize;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new DispatchRunnable(this, 28));
                    // The lock is cleared only on this non-null path.
                    fragment.lock = false;
                } else {
                    fragment.arrayList.clear();
                    fragment.reloadData();
                }
            }
        }
    }

    @java.lang.Override
    protected void onPostExecute(Boolean result) {
        switch (mode) {
            case 0: {
                // Modes 0 and 1 go through handleResult, while mode 2 only calls super.
                handleResult(result);
            }
            break;
            case 1: {
                handleResult(result);
            }
            break;
            default: {
                super.onPostExecute(result);
            }
        }
    }

    @java.lang.Override
    protected Boolean doInBackground(String[] params) {
        switch (mode) {
            case 0: {
                try {
                    // This fills [NEWS_ID] from newsId and takes the token and user id from
                    // AppConfig; replace changes every occurrence of each placeholder.
                    String urlString = url.replace("[NEWS_ID]", newsId).replace("[TOKEN]", AppConfig.getInstance().getFd2Token()).replace("[UID]", AppConfig.getInstance().uid);
                    HttpManager.getInstance().get(urlString, new ResponseDispatcher(this, 26));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            case 1: {
                try {
                    // In this mode, newsId carries the product code.
                    String urlString = url.replace("[PRODUCT_CODE]", newsId).replace("[TOKEN]", AppConfig.getInstance().getFd2Token());
                    HttpManager.getInstance().get(urlString, new ResponseHandler(this, 5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            default: {
                try {
                    // The exchange code comes from newsId and the product code from data, both set
                    // by the mode-2 constructor.
                    String requestUrl = url.replace("[EXCHANGE_CODE]", newsId).replace("[PRODUCT_CODE]", ((String) (data)));
                    // Clear older data
                    ((WinnerLandScapeView) (target)).quoteData.clear();
                    HttpManager.getInstance().get(requestUrl, new ResponseCallback(this, 4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }

    public NewsLoadTask(WinnerLandScapeView view, String url, String productCode, String exchangeCode) {
        this.mode = 2;
        this.target = view;
        this.url = url;
        this.newsId = exchangeCode;
        this.data = productCode;
        // The view's loadingState is set to 1 as soon as the task is built, before execute is
        // called.
        view.loadingState = 1;
    }
}
