/*
 * Checks the Mine page's clock-skin, about and contact screens and the campaign web page under
 * Robolectric. Each test signs in through Pages.home() and moves between screens with follow(),
 * which checks the started intent and builds the activity fully set up. The campaign test calls
 * the page's JavaScript bridge methods directly on H5Activity. It reads their effects from the
 * shadow WebView, MkvTool and the intents that were started.
 */
package com.rallarex.tomatoclock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.WebViewActivity;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;
import com.rallarex.tomatoclock.ui.setting.AboutActivity;
import com.rallarex.tomatoclock.ui.setting.ClockSkinActivity;
import com.rallarex.tomatoclock.ui.setting.ContactUsActivity;
import com.rallarex.tomatoclock.ui.setting.H5Activity;
import com.rallarex.tomatoclock.widget.dialog.ActivityShareDialog;
import com.rallarex.tomatoclock.wxapi.WXEntryActivity;
import com.rallarex.tomatoclock.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** Clock skin, about, contact us (Mine page) and the campaign page. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void theChosenClockSkinIsStoredAndShownOnTheMinePage() {
        ActivityController<MainActivity> home = Pages.home();
        MainActivity main = openMine(home);
        // A new user starts with the first skin, whose row has the check mark.
        assertEquals("圆形", text(main, R.id.minef_txt_clock_face_skin_value));
        main.findViewById(R.id.minef_txt_clock_face_skin_title).performClick();
        ClockSkinActivity skins = follow(main, ClockSkinActivity.class);
        RecyclerView list = skins.findViewById(R.id.clockskin_recycler);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_clockskin_img_choose).getVisibility());

        // Choosing the second row stores skin type 2 and moves the check mark from the first row
        // to the second.
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, MkvTool.getClockSkinShowType());
        assertEquals("LCD", ((TextView) list.getChildAt(1).findViewById(R.id.item_clockskin_txt_name)).getText().toString());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.item_clockskin_img_choose).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_clockskin_img_choose).getVisibility());

        // Pausing and resuming home makes the Mine page read the stored skin again and show its
        // name.
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("LCD", text(main, R.id.minef_txt_clock_face_skin_value));
    }

    @Test
    public void aboutOpensTheAgreementAndPrivacyPagesAndContactUsOpens() {
        MainActivity main = openMine(Pages.home());
        main.findViewById(R.id.minef_txt_about_title).performClick();
        AboutActivity about = follow(main, AboutActivity.class);
        assertEquals("关于", text(about, R.id.toplayout_txt_title));
        about.findViewById(R.id.setting_linear_useragreement).performClick();
        WebViewActivity agreement = follow(about, WebViewActivity.class);
        assertEquals("用户声明", text(agreement, R.id.toplayout_txt_title));
        // The shadow WebView records the last URL loaded, which shows which page each entry opens.
        assertEquals("https://www.vendor.example/1Focus-vip.html", shadowOf(webView(agreement)).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        about.findViewById(R.id.setting_linear_privacystatement).performClick();
        WebViewActivity privacy = follow(about, WebViewActivity.class);
        assertEquals("隐私协议", text(privacy, R.id.toplayout_txt_title));
        assertEquals("https://www.vendor.example/1Focus-privacy.html", shadowOf(webView(privacy)).getLastLoadedUrl());

        // The main screen is still alive, so contact us opens from it after the about pages.
        main.findViewById(R.id.minef_txt_contactus_title).performClick();
        ContactUsActivity contact = follow(main, ContactUsActivity.class);
        assertEquals("联系我们", text(contact, R.id.toplayout_txt_title));
    }

    @Test
    public void theCampaignPageBridgesPayShareAndStatusBarAndClosesOnItsLink() throws Exception {
        MainActivity main = Pages.home().get();
        // Campaign files are served by the test server on its local port.
        String base = "http://127.0.0.1:" + AppTestSupport.server().port() + "/campaign/";
        // The campaign entry sits on the second clock fragment and is shown once the campaign has
        // loaded.
        View entry = ((ClockFragment1) main.clockFragment.fragments.get(1)).requireView().findViewById(R.id.clockf_img_activity);
        AppTestSupport.idleUntil(entry::isShown);
        entry.performClick();
        H5Activity page = follow(main, H5Activity.class);
        WebView web = webView(page);
        // The page loads the campaign index with id 1 and a t parameter, whose value varies and so
        // is not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base + "index.html?id=1&t="));
        // The object registered as the appSdk interface is the activity itself, so the bridge is
        // called on it directly.
        H5Activity appSdk = (H5Activity) shadowOf(web).getJavascriptInterface("appSdk");

        // changeStatusBar(false) gives a light status bar appearance, and true clears it.
        appSdk.changeStatusBar(false);
        ShadowLooper.idleMainLooper();
        assertTrue(WindowCompat.getInsetsController(page.getWindow(), page.getWindow().getDecorView()).isAppearanceLightStatusBars());
        appSdk.changeStatusBar(true);
        ShadowLooper.idleMainLooper();
        assertFalse(WindowCompat.getInsetsController(page.getWindow(), page.getWindow().getDecorView()).isAppearanceLightStatusBars());

        // The pay JSON stores pay type 103 and starts WXPayEntryActivity.
        appSdk.payInfo("{\"appid\":\"wxapp\",\"mch_id\":\"m1\",\"prepay_id\":\"prepay-7\",\"nonce_str\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        assertEquals(103, MkvTool.getPayType());
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // WeChat comes back paid: the test hands that answer to the app's pay entry
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).get().onResp(paid);
        ShadowLooper.idleMainLooper();
        // A paid answer is passed to the page as a payStatus call with status '1', and the stored
        // pay type goes back to 0.
        assertEquals("javascript:payStatus({status: '1'})", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, MkvTool.getPayType());

        // The arguments are title, description, icon, link, a JSON array of poster images and the
        // page URL. The one poster in the array gives one item in the share dialog.
        appSdk.shareToWx("番茄挑战", "一起专注", base + "icon.png", "https://campaign.example/7",
                "[\"" + base + "pop.png\"]", base + "index.html");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivityShareDialog);
        RecyclerView posters = ShadowDialog.getLatestDialog().findViewById(R.id.switch_recycler);
        assertEquals(1, posters.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.poster_txt_sharedwx).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("re-close://"));
        assertTrue(page.isFinishing());
    }

    private static MainActivity openMine(ActivityController<MainActivity> home) {
        MainActivity main = home.get();
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Same check-then-build step as in the challenge tests, but returns the activity itself rather
     * than its controller.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview_cwv);
    }

    private static WebResourceRequest request(String url) {
        // Minimal request for a main-frame GET with a gesture and no headers;
        // shouldOverrideUrlLoading needs only the URL.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
