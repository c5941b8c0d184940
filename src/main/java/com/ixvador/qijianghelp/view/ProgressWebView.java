/*
 * Overlays a horizontal progress bar on an X5 WebView and keeps it tied to page loading. init
 * builds the bar as a child view and installs a ProgressChromeClient at once, so the bar works
 * even if no client is ever set. setWebChromeClient wraps the caller's client in another
 * ProgressChromeClient instead of replacing the bar's client. Each progress callback goes first to
 * onProgress, which shows and fills the bar below 100 and hides it at 100, and then to the
 * caller's client or to the default.
 */
package com.ixvador.qijianghelp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView with a thin progress bar along its top edge. The bar follows the page's load
 * progress and hides when loading completes. A chrome client set by the caller keeps working: it
 * is wrapped so the bar still sees the progress.
 */
public class ProgressWebView extends WebView {

    private static final int BAR_HEIGHT_DP = 3;
    private static final int BAR_COLOR = Color.parseColor("#FE2C55");

    /**
     * Null until init runs; onProgress checks for that.
     */
    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts 3 dp to pixels for this screen; at a density of 1.5 this gives 4.5, which the
        // cast cuts to 4 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BAR_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        mProgressBar.setMax(100);
        // The ClipDrawable shows a share of the colour strip, clipped from the start edge; the
        // share follows the level that ProgressBar sets from progress/max.
        Drawable progress = new ClipDrawable(new ColorDrawable(BAR_COLOR), Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), progress});
        // ProgressBar finds its layers by these ids; without android.R.id.progress it would not
        // clip the coloured layer to the progress.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        mProgressBar.setProgressDrawable(layers);
        // Hidden until the first progress value below 100 arrives.
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar);
        // super is called directly because the overridden setter would wrap the client a second
        // time; a null client means the defaults handle every callback.
        super.setWebChromeClient(new ProgressChromeClient(null));
    }

    /**
     * The caller's client is wrapped so progress still reaches the bar.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Each call replaces the previous wrapper, so only the latest client receives callbacks;
        // passing null returns to the defaults while the bar keeps working.
        super.setWebChromeClient(new ProgressChromeClient(client));
    }

    private void onProgress(int newProgress) {
        if (mProgressBar == null) {
            return;
        }
        // Values of 100 or more fill and then hide the bar; for example, 30 shows it at 30 percent
        // width, and a later 100 hides it until the next load reports less.
        if (newProgress >= 100) {
            mProgressBar.setProgress(100);
            mProgressBar.setVisibility(View.GONE);
        } else {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * Updates the bar, then hands every callback the app uses to the caller's client (or to the
     * default behaviour when there is none).
     */
    private class ProgressChromeClient extends WebChromeClient {

        /**
         * The caller's client, or null when none was set.
         */
        private final WebChromeClient mClient;

        /**
         * Only the callbacks overridden in this class reach the caller's client; any other
         * callback the caller overrides runs the default instead, so a new callback needs its own
         * forwarding override here.
         */
        ProgressChromeClient(WebChromeClient client) {
            this.mClient = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is updated first, whatever the caller's client then does with the value.
            onProgress(newProgress);
            if (mClient != null) {
                mClient.onProgressChanged(view, newProgress);
            } else {
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mClient != null) {
                mClient.onReceivedTitle(view, title);
            } else {
                super.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mClient != null) {
                mClient.onReceivedIcon(view, icon);
            } else {
                super.onReceivedIcon(view, icon);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The returned flag tells the WebView whether the dialog was handled; with no client,
            // the default decides.
            return mClient != null ? mClient.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mClient != null ? mClient.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return mClient != null ? mClient.onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return mClient != null ? mClient.onJsBeforeUnload(view, url, message, result)
                    : super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (mClient != null) {
                mClient.openFileChooser(valueCallback, acceptType, capture);
            } else {
                super.openFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            // If the caller's client returns true, it must answer filePathCallback itself.
            return mClient != null ? mClient.onShowFileChooser(view, filePathCallback, params)
                    : super.onShowFileChooser(view, filePathCallback, params);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            if (mClient != null) {
                mClient.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            if (mClient != null) {
                mClient.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mClient != null) {
                mClient.onHideCustomView();
            } else {
                super.onHideCustomView();
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (mClient != null) {
                mClient.onCloseWindow(window);
            } else {
                super.onCloseWindow(window);
            }
        }
    }
}
