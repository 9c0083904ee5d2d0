/*
 * Shows the page named by the showUrl intent extra in a WebView and exposes this activity to the
 * page's scripts as appSdk, so pages on showUrl's host can start a payment or build share posters.
 * payInfo hands a pay request to the WeChat SDK through api, and a broadcast carrying a result
 * code is forwarded to the page's payStatus function. shareToWx downloads images on the bridge
 * thread, then renders posters and shows ActivityShareDialog on the UI thread. pageUrl is updated
 * as pages start and is read from the bridge thread to gate these calls.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ActivityPosterModel;
import com.rallarex.tomatoclock.model.PayOrderModel;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.rallarex.tomatoclock.widget.CustomWebView;
import com.rallarex.tomatoclock.widget.WebProgress;
import com.rallarex.tomatoclock.widget.dialog.ActivityShareDialog;
import com.king.zxing.util.CodeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class H5Activity extends BaseActivity {

    private IWXAPI api;

    Gson gson;

    @BindView(R.id.webview_cwv)
    CustomWebView mCWV;

    @BindView(R.id.webview_progressbar)
    WebProgress mProgerssBar;

    String showUrl;
    // The page the WebView shows now; the pay and share bridge answers only pages on showUrl's host.
    volatile String pageUrl;

    ActivityShareDialog activityShareDialog;
    Bitmap shareBitmap;
    String shareTitle;
    String shareDesc;
    String shareUrl;
    /**
     * When false, share first calls the page's getParams function.
     */
    boolean isgetVip = true;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_letter;
    }

    @Override
    protected void initParams() {
        initBroadcastReceiver();
        gson = new Gson();
        showUrl = getIntent().getStringExtra("showUrl");
        // Only a URL that already carries a query gets an extra t parameter: the millisecond
        // within the current second, 0 to 999. For example, a query ending in x=1 may become
        // x=1&t=437, while a URL without "?" or an empty one loads unchanged.
        if (!TextUtils.isEmpty(showUrl) && showUrl.indexOf("?") != -1) {//拼装url
            showUrl += "&t=" + new DateTime().getMillisOfSecond();
        }
        LogTool.e("showUrl--", showUrl);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        WebSettings webSettings = mCWV.getSettings();
        String userAgent = webSettings.getUserAgentString();
        LogTool.e("TAG", "User Agent:" + userAgent);
        // The marker is appended to the default user agent string, so every request from the page
        // and the page's own user agent carry it.
        userAgent += "-device(andriod)";
        webSettings.setUserAgentString(userAgent);
        // Seeding pageUrl before loading lets bridge calls pass the host check even before the
        // first onPageStarted.
        pageUrl = showUrl;
        mCWV.loadUrl(showUrl);
        // Exposes this activity's @JavascriptInterface methods to page scripts as window.appSdk.
        mCWV.addJavascriptInterface(this, "appSdk");
        mCWV.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mProgerssBar.setColor("#FC3E35");
        mProgerssBar.show();
        mCWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgerssBar != null) {
                    mProgerssBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        mCWV.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page that starts loading replaces pageUrl, so once the view moves to
                // another host, the pay and share calls return early.
                pageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String decode = Uri.decode(url);
                System.out.println("web------------"+decode);
                // Any URL whose decoded form contains this marker is consumed, and nothing loads.
                if (decode.contains("re-openwx://?isGet")) {
                    return true;
                }
                // Only this exact URL closes the screen; every other URL falls through to the
                // default WebView handling.
                if (decode.equals("re-close://")) {
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }


    @Override
    protected void onDestroy() {

        if (mCWV != null) {
            mCWV.onPause();
            mCWV.pauseTimers(); // 暂停整个 WebView所有布局、解析、JS。停止所有layout, parsing, JavaScript timers。这个是一个全局的设置。
            mCWV.destroy();
        }
        super.onDestroy();
        // Pairs with the registration in initBroadcastReceiver; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Page script calls this on a WebView bridge thread, not the UI thread; payBody must be JSON
     * that Gson maps onto PayOrderModel.
     */
    @JavascriptInterface
    public void payInfo(String payBody) {
        if (!isOnShownHost()) {
            return;
        }
        PayOrderModel payBean = new Gson().fromJson(payBody, PayOrderModel.class);
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.appId = payBean.getAppid();
        payReq.partnerId = payBean.getMch_id();
        payReq.prepayId = payBean.getPrepay_id();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = payBean.getNonce_str();
        payReq.timeStamp = payBean.getTimestamp();
        payReq.sign = payBean.getSign();
        api.sendReq(payReq);
        // Records 103 as the current pay type; the receiver below resets it to 0 once a result
        // broadcast arrives.
        MkvTool.savePayType(103);
    }


    @JavascriptInterface
    public void changeStatusBar(boolean isWhite) {
        // Status bar changes must run on the UI thread, so the call is posted there. isWhite true
        // turns the dark font off, giving light icons, and false gives dark ones.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImmersionBar.with(H5Activity.this).statusBarDarkFont(!isWhite).init();
            }
        });

    }

    /**
     * imgUrlsJson must be a JSON array of URL strings. The icon and each image are fetched one
     * after another on the bridge thread before any UI work starts.
     */
    @JavascriptInterface
    public void shareToWx(String title, String desc, String icon, String url, String imgUrlsJson, String shortUrl) {
        if (!isOnShownHost()) {
            return;
        }
        //调取分享接口
        List<String> imgUrls = gson.fromJson(imgUrlsJson, new TypeToken<List<String>>() {
        }.getType());
        shareTitle = title;
        shareDesc = desc;
        shareUrl = url;
        // getUrlBitmap yields null for an unreachable or invalid URL, so shareBitmap and list
        // entries may be null.
        shareBitmap = getUrlBitmap(icon);
        List<Bitmap> imgList = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            imgList.add(getUrlBitmap(imgUrls.get(i)));
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initposter(imgList, shortUrl);
                activityShareDialog.show();
            }

        });

    }

    /**
     * Compares only the host parts, so a different path, scheme or port on the same host still
     * passes; a null pageUrl refuses the call.
     */
    private boolean isOnShownHost() {
        return pageUrl != null && TextUtils.equals(Uri.parse(showUrl).getHost(), Uri.parse(pageUrl).getHost());
    }

    private void initposter(List<Bitmap> imgList, String shortUrl) {
        String qrCodeImgUrl = shareUrl;
        List<ActivityPosterModel> posterModels = new ArrayList<>();
        Bitmap codeLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_applogo);
        // One QR code of the share URL is made once and reused on every poster: 600 pixels, with
        // the app logo sized to a quarter of the code.
        Bitmap bitmap = CodeUtils.createQRCode(qrCodeImgUrl, 600, codeLogo,0.25f);
        for (int i = 0; i < imgList.size(); i++) {
            // Each downloaded image becomes one poster: the layout is inflated without a parent,
            // filled, then rendered off screen to a bitmap.
            View posterView = getLayoutInflater().inflate(R.layout.layout_activity_shareposter, null);
            ImageView posterBg = posterView.findViewById(R.id.item_poster_img_ewm_bg);
            ImageView posterEwm = posterView.findViewById(R.id.item_poster_img_ewm);
            posterBg.setImageBitmap(imgList.get(i));
            posterEwm.setImageBitmap(bitmap);
            Bitmap bicLogoBitmap = getBitmap(posterView);
            ActivityPosterModel posterModel = new ActivityPosterModel();
            posterModel.setBitmap(bicLogoBitmap);
            // Only the first poster starts selected; an empty image list gives the dialog no
            // posters.
            if (i == 0) {
                posterModel.setChoose(true);
            }
            posterModels.add(posterModel);
        }
        activityShareDialog = new ActivityShareDialog(H5Activity.this, posterModels, shareTitle, shareDesc, shareBitmap, shareUrl, shortUrl);
    }

    private Bitmap getUrlBitmap(String url) {
        URL uri;
        // try-with-resources closes the stream. Any exception, from a malformed URL to a network
        // error, is logged and gives null; data BitmapFactory cannot decode also yields null.
        try {
            uri = new URL(url);
            try (InputStream is = uri.openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void share(boolean isTimeLine) {
        // The page's getParams call is only an extra step, and the share goes ahead either way.
        if (!isgetVip) {//不能直接领取vip
            mCWV.loadUrl("javascript:getParams()");
        }
        WXShareTool.shareUrl(this, shareTitle, shareDesc, shareUrl, isTimeLine, shareBitmap);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without a code reads as 3. The value reaches the page as a string: code 1
            // calls payStatus({status: '1'}) and also shows a success toast.
            int code = intent.getIntExtra("code", 3);
            mCWV.loadUrl("javascript:payStatus({status: '" + code + "'})");
            if (code == 1) {
                ToastManager.shortShow("购买成功");
            }
            MkvTool.savePayType(0);
        }
    };

    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("h5activityvipbuystatus");
        // Because the receiver is not exported, only broadcasts from within this app reach it.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public Bitmap getBitmap(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The view is measured to at most 1125 by 2436 pixels, laid out at its measured size and
        // drawn into an RGB_565 bitmap of that size. That format has no alpha channel and uses two
        // bytes per pixel.
        v.measure(View.MeasureSpec.makeMeasureSpec(1125, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2436, View.MeasureSpec.AT_MOST));
        v.layout(0, 0,
                v.getMeasuredWidth(),
                v.getMeasuredHeight()
        );

        Bitmap b = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }
}
