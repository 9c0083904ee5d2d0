/*
 * Drives the login screens under Robolectric against the test server from AppTestSupport.server(),
 * and checks what each flow leaves behind: toasts, the next activity started, the SMS code the
 * server recorded, the account saved through MkvTool and what the API reports back. AccountScreens
 * helpers do the tapping and typing, and next(...) picks up the activity that the previous tap
 * started, so every next call must come after the tap that launches that screen. Codes are never
 * guessed: the test reads the last one the server sent for the phone. The forgotten-password test
 * ends by logging in over the API, past the UI, to prove the new password works.
 */
package com.rallarex.tomatoclock.account;

import static com.rallarex.tomatoclock.AppTestSupport.idleUntil;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.UserInformationModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.login.BindWxActivity;
import com.rallarex.tomatoclock.ui.login.EnterVerifyActivity;
import com.rallarex.tomatoclock.ui.login.ForgetPwdActivity;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.ui.login.SetNewPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Jobs 26, 27 and 29 from the launcher: login by code, by password, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void newPhoneSignsUpByCodeThenBindsWeChat() {
        String phone = phone();
        ActivityController<LoginActivity> login = openLogin();
        tap(login.get(), R.id.login_phonePrefix);
        // The country-prefix picker is a dialog whose rows are laid out only once the main looper
        // runs, so the looper is idled before findViewHolderForAdapterPosition, which would
        // otherwise return null; position 1 is the row the next assertion expects to be +852.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.select_recycler);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("+852", text(login.get(), R.id.login_phonePrefix));
        type(login.get(), R.id.enter_phone, phone);
        tap(login.get(), R.id.send_verify_tv);
        // While the agreement box is unticked, the send tap stops at a toast and no request goes
        // out, so the server has no code for the phone.
        assertEquals("请先阅读并同意《用户协议》和《隐私条款》", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastSmsCode(phone));

        ((CheckBox) login.get().findViewById(R.id.agree_clause_tv)).setChecked(true);
        tap(login.get(), R.id.send_verify_tv);
        EnterVerifyActivity verify = next(EnterVerifyActivity.class).get();
        // The resend control starts unclickable during its countdown, and 60 seconds of looper
        // time turn it back into the resend text; tapping it restarts the countdown, which
        // idleUntil waits for.
        assertFalse(verify.findViewById(R.id.resend_verify_tv).isClickable());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新发送", text(verify, R.id.resend_verify_tv));
        tap(verify, R.id.resend_verify_tv);
        idleUntil(() -> !verify.findViewById(R.id.resend_verify_tv).isClickable());
        // Entering the server's latest code is enough to move on, with no confirm tap; the
        // new-phone flow then lands on the bind screen.
        type(verify, R.id.verify_et, server().lastSmsCode(phone));
        ActivityController<BindWxActivity> bind = next(BindWxActivity.class);
        tap(bind.get(), R.id.bingwx_txt_bingwx);
        weChatAnswers(bind);
        home();
        assertEquals(phone, MkvTool.getUserMobile());
        assertEquals(1, MkvTool.getUserIsBindWX());
        UserInformationModel user = api().getUserInfo().blockingFirst().getValues().getUserinfo();
        // The area code is stored without the plus sign that the prefix view shows.
        assertEquals("852", user.getMobile_area());
        String label = user.getLabels().get(0).getLabel_uuid();
        // The label from the user's server profile must also reach the local database; the query
        // runs off the main thread and is polled until the row appears.
        idleUntil(() -> offMain(() -> new DBSelectTool(login.get()).selectLabelById(label)) != null);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenBindsWeChat() {
        String phone = phone();
        // The account is created beforehand with password secret1, so this test exercises only
        // login.
        signUp(phone, "secret1");
        ActivityController<LoginActivity> login = openLogin();
        ((CheckBox) login.get().findViewById(R.id.agree_clause_tv)).setChecked(true);
        // On the password tab the same send_verify_tv view acts as the login button.
        tap(login.get(), R.id.login_txt_tab_pwd);
        type(login.get(), R.id.enter_phone, phone);
        type(login.get(), R.id.enter_pwd_et, "secret2");
        tap(login.get(), R.id.send_verify_tv);
        idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password leaves the test on the login screen, with no activity queued to
        // start.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(login.get(), R.id.enter_pwd_et, "secret1");
        tap(login.get(), R.id.send_verify_tv);
        ActivityController<BindWxActivity> bind = next(BindWxActivity.class);
        tap(bind.get(), R.id.bingwx_txt_bingwx);
        weChatAnswers(bind);
        home();
        assertEquals(phone, MkvTool.getUserMobile());
        assertEquals(1, api().getUserInfo().blockingFirst().getValues().getHas_wx());
    }

    @Test
    public void eachTabEnablesItsButtonFromTheFieldsAlreadyFilled() {
        // The button state is worked out again on each tab switch from the fields already filled:
        // a phone alone enables the code tab but not the password tab, whose password field is
        // still empty.
        ActivityController<LoginActivity> login = openLogin();
        tap(login.get(), R.id.login_txt_tab_pwd);
        type(login.get(), R.id.enter_phone, phone());
        assertFalse(login.get().findViewById(R.id.send_verify_tv).isEnabled());
        tap(login.get(), R.id.login_txt_tab_yzm);
        assertTrue(login.get().findViewById(R.id.send_verify_tv).isEnabled());
        tap(login.get(), R.id.login_txt_tab_pwd);
        assertFalse(login.get().findViewById(R.id.send_verify_tv).isEnabled());
    }

    @Test
    public void forgottenPasswordSetsAPasswordToLogInWith() {
        String phone = phone();
        // A null password signs the phone up with no password, so only the reset flow can give it
        // one.
        signUp(phone, null);
        ActivityController<LoginActivity> login = openLogin();
        type(login.get(), R.id.enter_phone, phone);
        tap(login.get(), R.id.forget_pwd_tv);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class).get();
        // The reset screen arrives pre-filled with the phone typed on the login screen.
        assertEquals(phone, text(forget, R.id.find_enter_phone));
        tap(forget, R.id.find_send_verify);
        SetNewPwdActivity setPwd = next(SetNewPwdActivity.class).get();
        type(setPwd, R.id.snpwd_edt_code, server().lastSmsCode(phone));
        type(setPwd, R.id.enter_pwd_et, "new-secret");
        tap(setPwd, R.id.acc_login_tv);
        // Saving the new password returns to LoginActivity.
        next(LoginActivity.class);
        assertEquals(phone, passwordLogin(phone, "new-secret").getUserinfo().getMobile());
    }

    /**
     * Logs in through the API, skipping the screens; blockingFirst waits for the first response,
     * and getValues unwraps its payload.
     */
    private static LoginModel passwordLogin(String phone, String password) {
        PhoneParams p = new PhoneParams();
        p.setMobile(phone);
        p.setPassword(password);
        return api().loginByAccountPwd(p).blockingFirst().getValues();
    }
}
