/*
 * Robolectric tests that drive the real screens through the AccountScreens helpers, against the
 * replacement server the app is pointed at. Each test works with fresh phone numbers and taps and
 * types its way through the activities the app starts. It then checks three places: what the
 * screen shows, what MkvTool stored locally, and what the server returns through the app's own API
 * client.
 */
package com.rallarex.tomatoclock.account;

import static com.rallarex.tomatoclock.AppTestSupport.idleUntil;
import static com.rallarex.tomatoclock.AppTestSupport.idleUntilShown;
import static com.rallarex.tomatoclock.AppTestSupport.server;
import static com.rallarex.tomatoclock.account.AccountScreens.api;
import static com.rallarex.tomatoclock.account.AccountScreens.home;
import static com.rallarex.tomatoclock.account.AccountScreens.next;
import static com.rallarex.tomatoclock.account.AccountScreens.offMain;
import static com.rallarex.tomatoclock.account.AccountScreens.openLogin;
import static com.rallarex.tomatoclock.account.AccountScreens.phone;
import static com.rallarex.tomatoclock.account.AccountScreens.signUp;
import static com.rallarex.tomatoclock.account.AccountScreens.tap;
import static com.rallarex.tomatoclock.account.AccountScreens.text;
import static com.rallarex.tomatoclock.account.AccountScreens.type;
import static com.rallarex.tomatoclock.account.AccountScreens.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallarex.basisframe.http.ServerSetting;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.UserInformationModel;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.login.EnterVerifyActivity;
import com.rallarex.tomatoclock.ui.login.ForgetPwdActivity;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.ui.setting.CancellationActivity;
import com.rallarex.tomatoclock.ui.setting.ChangePhoneActivity;
import com.rallarex.tomatoclock.ui.setting.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Jobs 28 and 30–32: WeChat sign-in; from the Mine page change of phone, user info with logout,
 * account cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void weChatSignInRegistersWithAPhoneAndLogsInAgain() {
        // A number no account has yet, so the first WeChat sign-in has to register a new account.
        String phone = phone();
        ActivityController<LoginActivity> login = openLogin();
        ((CheckBox) login.get().findViewById(R.id.agree_clause_tv)).setChecked(true);
        tap(login.get(), R.id.wx_login_iv);
        // Pausing and resuming the login screen around WXEntryActivity lets the screen's onResume
        // read the sign-in code that activity stored.
        weChatAnswers(login);
        // This first sign-in has no phone yet, so the app asks for one on the ForgetPwdActivity
        // screen.
        ForgetPwdActivity addMobile = next(ForgetPwdActivity.class).get();
        type(addMobile, R.id.find_enter_phone, phone);
        tap(addMobile, R.id.find_send_verify);
        EnterVerifyActivity verify = next(EnterVerifyActivity.class).get();
        // No button is tapped: entering the code the server last sent for this number is enough to
        // reach the home screen.
        type(verify, R.id.verify_et, server().lastSmsCode(phone));
        MainActivity main = home();
        String id = MkvTool.getUserId();
        assertEquals(phone, MkvTool.getUserMobile());

        tap(userInfoFrom(main).get(), R.id.userinfo_txt_lginout);
        login = next(LoginActivity.class);
        assertEquals(0, MkvTool.getUserIsLogin());
        ((CheckBox) login.get().findViewById(R.id.agree_clause_tv)).setChecked(true);
        tap(login.get(), R.id.wx_login_iv);
        weChatAnswers(login);
        home();
        // Signing in with WeChat a second time must find the same account and its phone, not make
        // a new one.
        assertEquals(id, MkvTool.getUserId());
        assertEquals(phone, MkvTool.getUserMobile());
    }

    @Test
    public void changePhoneChangesTheStoredAndShownNumber() {
        // One number to sign in with, one already taken by another account, and one still free.
        String phone = phone(), taken = phone(), newPhone = phone();
        signUp(taken, null);
        UserInfoActivity info = openUserInfo(phone).get();
        assertEquals(masked(phone), text(info, R.id.userinfo_txt_mobilenum));
        tap(info, R.id.userinfo_group_mobilenum);
        tap(next(ChangePhoneActivity.class).get(), R.id.cphone_txt_change);
        Activity enter = next(ForgetPwdActivity.class).get();
        type(enter, R.id.find_enter_phone, taken);
        tap(enter, R.id.find_send_verify);
        type(next(EnterVerifyActivity.class).get(), R.id.verify_et, server().lastSmsCode(taken));
        // The taken number is refused with a toast while the number entry screen stays open, so
        // the same enter activity takes the next number.
        idleUntil(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));

        type(enter, R.id.find_enter_phone, newPhone);
        tap(enter, R.id.find_send_verify);
        type(next(EnterVerifyActivity.class).get(), R.id.verify_et, server().lastSmsCode(newPhone));
        UserInfoActivity shown = next(UserInfoActivity.class).get();
        assertEquals(masked(newPhone), text(shown, R.id.userinfo_txt_mobilenum));
        assertEquals(newPhone, MkvTool.getUserMobile());
        // Checks the server's record as well as the stored and shown number.
        assertEquals(newPhone, userInfo().getMobile());
    }

    /**
     * Native graphics give bitmaps real pixels, which the PNG written below and the centre-pixel
     * check on the loaded avatar both need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userInfoChangesNicknameAvatarAndWeChatThenLogsOut() throws Exception {
        ActivityController<UserInfoActivity> info = openUserInfo(phone());
        UserInfoActivity screen = info.get();
        // A freshly signed-up account shows no end-date row.
        assertEquals(View.GONE, screen.findViewById(R.id.userinfo_group_enddate).getVisibility());

        tap(screen, R.id.userinfo_group_nickname);
        // The nickname editor that the tap just opened.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_editc_edt_content)).setText("番茄达人");
        edit.findViewById(R.id.dialog_editc_txt_sure).performClick();
        idleUntil(() -> "番茄达人".equals(text(screen, R.id.userinfo_txt_nickname)));
        assertEquals("番茄达人", userInfo().getNickname());

        tap(screen, R.id.userinfo_group_userhead);
        // The second item of the choice dialog, then continue on the permission prompt, leads to
        // the picture picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.permissions_continue).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // The user picks and crops a photo in the picker.
        File photo = new File(screen.getCacheDir(), "head.png");
        // A 40×40 picture of a single colour, so its centre pixel still identifies it after upload
        // and download.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 160, 90));
        try (OutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setAndroidQToPath(photo.getPath());
        picked.setCutPath(photo.getPath());
        // Calls the picker's static result listener directly, with the file as both the Android Q
        // path and the crop path, as if the picker had returned it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // Waits until the server holds an avatar URL; the locally stored URL must then equal it.
        idleUntil(() -> !userInfo().getHeadimgurl().isEmpty());
        String url = userInfo().getHeadimgurl();
        assertEquals(url, MkvTool.getUserHeadImgUrl());
        // The account screen shows the uploaded picture, which Glide fetched from the server.
        idleUntilShown(screen.findViewById(R.id.userinfo_img_head), Color.rgb(30, 160, 90));

        assertEquals("绑定", text(screen, R.id.userinfo_txt_isbindwx));
        tap(screen, R.id.userinfo_group_wx);
        // Binding uses the same WeChat round trip as sign-in, with the account screen as the
        // asking screen.
        weChatAnswers(info);
        idleUntil(() -> "已绑定".equals(text(screen, R.id.userinfo_txt_isbindwx)));
        assertEquals(1, MkvTool.getUserIsBindWX());
        assertEquals(1, userInfo().getHas_wx());

        // Kept from before logout, to test below that the server ended this session.
        String session = MkvTool.getUserSessionId();
        tap(screen, R.id.userinfo_txt_lginout);
        next(LoginActivity.class);
        assertEquals(0, MkvTool.getUserIsLogin());
        // A user-info call with the old session id must answer res -1, showing that logout also
        // ended the session on the server.
        Request old = new Request.Builder().url(ServerSetting.url("http://host/user/userinfo"))
                .header("session-id", session).post(RequestBody.create(null, "{}")).build();
        try (Response answer = new OkHttpClient().newCall(old).execute()) {
            assertEquals(-1, JsonParser.parseString(answer.body().string()).getAsJsonObject().get("res").getAsInt());
        }
    }

    @Test
    public void cancellationDeletesTheAccountAndClearsLocalData() {
        String phone = phone();
        ActivityController<UserInfoActivity> info = openUserInfo(phone);
        String id = MkvTool.getUserId();
        String label = userInfo().getLabels().get(0).getLabel_uuid();
        // The server's first label must reach the local database before cancellation, or the later
        // empty-table check would prove nothing. offMain keeps the Room read off the main thread.
        idleUntil(() -> offMain(() -> new DBSelectTool(info.get()).selectLabelById(label)) != null);
        tap(info.get(), R.id.userinfo_txt_cancellation);
        tap(next(CancellationActivity.class).get(), R.id.cancellation_txt_btn);
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView question = prompt.findViewById(R.id.dialog_prompt_txt_subtitle);
        assertEquals("注销账号后不可恢复，确定注销？", question.getText().toString());
        // The left button confirms; the login screen that follows shows the cancellation went
        // through.
        prompt.findViewById(R.id.dialog_prompt_txt_left).performClick();
        next(LoginActivity.class);
        assertEquals(0, MkvTool.getUserIsLogin());
        // Cancellation also empties the local label table.
        assertEquals(0, (int) offMain(() -> new DBSelectTool(info.get()).selectLabelAllData().size()));
        // The server forgot the account: the same phone signs up anew.
        assertNotEquals(id, signUp(phone, null));
    }

    /** Signs a phone in and opens the account screen from the home screen. */
    private static ActivityController<UserInfoActivity> openUserInfo(String phone) {
        // Signs in from a bare activity; home() then picks up the home screen that signIn starts.
        AppTestSupport.signIn(Robolectric.buildActivity(Activity.class).setup().get(), phone);
        return userInfoFrom(home());
    }

    /** The Mine page's user row opens the account screen. */
    private static ActivityController<UserInfoActivity> userInfoFrom(MainActivity main) {
        tap(main, R.id.main_txt_mine);
        // The Mine page must show the nickname stored locally.
        assertEquals(MkvTool.getUserNikename(), text(main, R.id.minef_txt_nickname));
        tap(main, R.id.minef_viewbg_userdate);
        return next(UserInfoActivity.class);
    }

    private static String masked(String phone) {
        // Keeps the first three and last four digits: 17700000012 becomes 177****0012.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static UserInformationModel userInfo() {
        // The server's current record for the signed-in user, fetched through the app's API
        // client.
        return api().getUserInfo().blockingFirst().getValues().getUserinfo();
    }
}
