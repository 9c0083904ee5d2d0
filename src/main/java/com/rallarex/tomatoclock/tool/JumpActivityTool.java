/*
 * Starts the app's screens through static helpers that build an explicit Intent, put each argument
 * under a string key and start it from the given Activity or Context. The home launch also saves
 * the login data before navigating. Extra keys are plain strings, so the receiving screen only
 * finds a value under exactly the key spelled here.
 */
package com.rallarex.tomatoclock.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.PosterActivity;
import com.rallarex.tomatoclock.ui.WebViewActivity;
import com.rallarex.tomatoclock.ui.login.BindWxActivity;
import com.rallarex.tomatoclock.ui.login.EnterVerifyActivity;
import com.rallarex.tomatoclock.ui.login.ForgetPwdActivity;
import com.rallarex.tomatoclock.ui.login.SetNewPwdActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingDetailActivity;

public class JumpActivityTool {
    //跳转到首页
    public static void startHomeActivity(Activity activity, LoginModel loginModel) {
        // With a login result, user info, guides, settings and labels are stored and the
        // first-update flag is cleared before the Intent is sent; getUserinfo() must not be null
        // here or these calls throw.
        if (loginModel != null) {
            MkvTool.saveUserInfo(loginModel.getUserinfo());
            MkvTool.saveSettingData(loginModel.getUserinfo().getGuides(), loginModel.getUserinfo().getSettings());
            DBAddTool dbAddTool = new DBAddTool(activity);
            dbAddTool.addLabel(loginModel.getUserinfo().getLabels());
            MkvTool.saveAppIsFirstUpdate(false);
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so MainActivity becomes the
        // root and back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // 0 gives the incoming screen no enter animation while the current one fades out.
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

    public static void startForgetPwdActivity(Activity activity, String phonenum, String phonearea, String code, int show_set_newpwd_addmobile, String wxinfo) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        // The flag and the phone, area, code and wxinfo values are read back by ForgetPwdActivity
        // under these exact keys.
        intent.putExtra("show_set_newpwd_addmobile", show_set_newpwd_addmobile);
        intent.putExtra("phonenum", phonenum);
        intent.putExtra("phonearea", phonearea);
        intent.putExtra("code", code);
        intent.putExtra("wxinfo", wxinfo);
        activity.startActivity(intent);
    }

    /**
     * verify_type tells the verification screen which flow started it; the same four keys are
     * reused by startSetNewPwdActivity.
     */
    public static void startEnterVerifyActivity(Activity activity, String phonenum, String phonearea, int verify_type, String wxinfo) {
        Intent intent_password = new Intent(activity, EnterVerifyActivity.class);
        intent_password.putExtra("phonenum", phonenum);
        intent_password.putExtra("phonearea", phonearea);
        intent_password.putExtra("verify_type", verify_type);
        intent_password.putExtra("wxinfo", wxinfo);
        activity.startActivity(intent_password);
    }

    public static void startSetNewPwdActivity(Activity activity, String phonenum, String phonearea, int verify_type, String wxinfo) {
        Intent intent_password = new Intent(activity, SetNewPwdActivity.class);
        intent_password.putExtra("phonenum", phonenum);
        intent_password.putExtra("phonearea", phonearea);
        intent_password.putExtra("verify_type", verify_type);
        intent_password.putExtra("wxinfo", wxinfo);
        activity.startActivity(intent_password);
    }

    public static void startBindWxActivity(Activity activity, String phoneNum, String phoneArea, String verifyCodeOrPassword, int isFromType) {
        Intent intent = new Intent(activity, BindWxActivity.class);
        // These keys use camelCase, unlike the other helpers, and must be matched as written.
        intent.putExtra("isFromType", isFromType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("phoneArea", phoneArea);
        intent.putExtra("verifyCodeOrPassword", verifyCodeOrPassword);
        activity.startActivity(intent);
    }

    public static void startWebViewActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Title and URL travel under these keys used exactly as spelled.
        intent.putExtra("webviewloadTille", title);
        intent.putExtra("webviewloadUrl", url);
        activity.startActivity(intent);
    }

    //排行榜详情
    public static void startRankingDetailActivity(Activity activity, String  teamId, boolean isHaveJoin) {

        Intent intent = new Intent(activity, RankingDetailActivity.class);

        intent.putExtra("teamId", teamId);
        intent.putExtra("isHaveJoin", isHaveJoin);

        activity.startActivity(intent);
    }
    //排行榜详情
    public static void startRankingDetailActivity(Activity activity, String teamId) {
        // Opening a ranking detail without the join flag treats it as not joined.
        startRankingDetailActivity(activity,teamId, false);
    }
    //排行榜
    public static void startRankingActivity(Activity activity, String teamId) {

        Intent intent = new Intent(activity, RankingActivity.class);

        intent.putExtra("teamId", teamId);

        activity.startActivity(intent);
    }
    //分享图片页
    public static void startPosterActivity(Context context, int focusTotalTime,int focusTomatoNumber) {

        // Takes a Context rather than an Activity, so it can be called where only a Context is at
        // hand.
        Intent intent = new Intent(context, PosterActivity.class);

        intent.putExtra("focusTotalTime", focusTotalTime);
        intent.putExtra("focusTomatoNumber", focusTomatoNumber);

        context.startActivity(intent);
    }
}
