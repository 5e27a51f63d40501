package hk.com.lanberel;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.callback.ResponseDispatcher;

/**
 * A web view that reports its vertical scrolling, so a page that must be read to the end (the
 * HKIDR agreement) can tell when its bottom is reached.
 */
public class ObservableWebView extends WebView {
    public ResponseDispatcher scrollListener;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener is told the scroll position on every scroll and checks for the bottom itself. */
    public void setOnScrollChangeListener(ResponseDispatcher listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolledToBottom(this, top);
        }
    }

    /**
     * The height of the whole page, which the agreement compares with what is in view. A page
     * shorter than the view still fills it (and before the engine has laid the page out it reports
     * no range at all), so the range is never less than the view's height.
     */
    @Override
    public int computeVerticalScrollRange() {
        return Math.max(super.computeVerticalScrollRange(), getMeasuredHeight());
    }
}
