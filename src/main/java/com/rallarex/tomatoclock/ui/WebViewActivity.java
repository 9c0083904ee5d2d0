/*
 * Shows a web page in a custom WebView, with the URL and an optional title taken from the intent
 * extras. A chrome client drives the progress bar and, when no title was passed, uses the page's
 * own title unless that title is just a URL.
 */
package com.rallarex.tomatoclock.ui;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.CustomWebView;
import com.rallarex.tomatoclock.widget.WebProgress;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview_cwv)
    CustomWebView mCWV;
    @BindView(R.id.webview_progressbar)
    WebProgress mProgerssBar;

    private String pageTitle = "";
    private String url = "";

    @Override
    protected int setContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initParams() {
        // Either extra comes back null when the intent lacks it.
        pageTitle = getIntent().getStringExtra("webviewloadTille");
        url = getIntent().getStringExtra("webviewloadUrl");

        setTitle(pageTitle);
        mCWV.loadUrl(url);

        mProgerssBar.setColor("#FC3E35");
        mProgerssBar.show();
        mCWV.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar can already be null after the view bindings are released, while the page
                // keeps reporting progress.
                if (mProgerssBar != null) {
                    mProgerssBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(pageTitle)) {
                    if (title.length() < 9) {
                        setTitle(title);
                    } else {
                        if (!(title.substring(0, 7).equals("http://") || title.substring(0, 8).equals("https://"))) {
                            setTitle(title);
                        }
                    }
                }
            }

        });
    }

}
