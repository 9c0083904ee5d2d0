package com.rallarex.tomatoclock.account;

import static com.rallarex.tomatoclock.AppTestSupport.idleUntil;
import static com.rallarex.tomatoclock.AppTestSupport.server;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.GuideActivity;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.WelcomeActivity;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** What the account tests do on the screens: taps, typing, following started activities. */
final class AccountScreens {
    private static final AtomicInteger PHONES = new AtomicInteger();

    private AccountScreens() {
    }

    /** A phone number no other test of this JVM uses. */
    static String phone() {
        return String.format("1770%07d", PHONES.incrementAndGet());
    }

    /** A tap once the last one's answers have run (ButterKnife ignores taps until then). */
    static void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The next activity the app starts, once the answers it waits for have arrived. */
    static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        idleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The home screen, once its start-up sync with the server has ended. */
    static MainActivity home() {
        MainActivity main = next(MainActivity.class).get();
        idleUntil(() -> !"0".equals(MkvTool.getPullCompareDataTime()));
        return main;
    }

    /** The stand-in WeChat app answers the sign-in request; the asking screen comes back. */
    static void weChatAnswers(ActivityController<? extends Activity> asking) {
        asking.pause();
        next(WXEntryActivity.class);
        asking.resume();
    }

    /** An account made on the server through the app's API client, with a password if given; its id. */
    static String signUp(String phone, String password) {
        server();
        PhoneParams p = new PhoneParams();
        p.setMobile(phone);
        p.setMobile_area("86");
        p.setType("5");
        api().sendVerifyCode(p).blockingFirst();
        p.setCode(server().lastSmsCode(phone));
        String id = api().loginByCode(p).blockingFirst().getValues().getUserinfo().getId();
        if (password != null) {
            p.setType("3");
            api().sendVerifyCode(p).blockingFirst();
            p.setCode(server().lastSmsCode(phone));
            p.setNew_password(password);
            api().updateUserPassword(p).blockingFirst();
        }
        return id;
    }

    static SystemApi api() {
        return GlobalAppComponent.getAppComponent().getSystemApi();
    }

    /** Runs a database read off the main thread, as Room requires. */
    static <T> T offMain(Callable<T> read) {
        try {
            return Executors.newSingleThreadExecutor().submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher on a first start: consent, the guide's last page, then the login screen. */
    static ActivityController<LoginActivity> openLogin() {
        server();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_appused_agree).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewPager2 pager = next(GuideActivity.class).get().findViewById(R.id.guide_viewpage);
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_guide_txt_start).performClick();
        return next(LoginActivity.class);
    }
}
