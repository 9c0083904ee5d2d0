/*
 * Wraps MMKV key-value storage in static getters and setters for account details, timer and sound
 * settings, filter choices, display flags and cached unfinished sessions. Values are spread over
 * several MMKV instances: the default one held in the mmkv field for account fields, one named by
 * the current user id for per-account settings, an app-level one named by appNamedate, and two
 * fixed-name instances for display flags and an app whitelist. Every per-account method finds its
 * instance through getUserId, so after login saveUserInfo has to run before those values are read
 * or written for that account. init must run before any method that touches the default instance.
 * Objects are kept as JSON strings through a lazily created shared Gson, and clearout and
 * cancellationAccount wipe storage and send the app back to LoginActivity.
 */
package com.rallarex.tomatoclock.tool;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.job.AddJobManager;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.model.UserInformationModel;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.params.SettingParams;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Holds no instance state; every member is static, and every MMKV instance except the default one
 * is opened by id on each call.
 */
public class MkvTool {
    /**
     * Default MMKV instance, null until init runs; any method that uses it before then throws
     * NullPointerException. Several methods declare a local variable with the same name that
     * shadows this field.
     */
    private static MMKV mmkv;
    /**
     * Key under which the recently chosen skin names are kept as one dash-joined string in the
     * default instance.
     */
    private static final String latelyImgnames="lateimgnames";
    // 与账号无关的app级存储的id
    private static String appNamedate = "tomatoclockd";

    private static final String DEVICE_ID="device_id";                      //前设备ID
    private static final String DEVICE_JPUSH_ID="device_JPush_id";         //极光推送ID
    private static final String LISTINGID_INBOX="user_listingid_inbox";         //回信箱的内容id
    private static final String SHOW_NOTEBOOK="show_notebook";                  //是否点击了显示并置顶笔记
    private static final String DEFULT_CHOOSE_NOTEBOOK="defult_choose_notebook";                  //默认选的的笔记本
    private static final String SEARCH_HISTORY_CONTENT="search_history_content";    //搜索历史记录

    /**
     * Kept as an int in the default instance, so clearout resets it to the getter default of 0;
     * saveUserInfo sets it to 1.
     */
    private static final String USER_IS_LOGIN="user_is_login";           //是否登录 (0-未登录，1-已登录)
    private static final String USER_IS_BINDWX="user_is_bindwx";           //是否绑定了微信 (0-未绑定，1-已绑定)
    /**
     * Besides being a stored value, the id saved under this key names the per-user MMKV instance
     * that getUserId routes all per-account reads and writes to.
     */
    private static final String USER_ID="user_id";                       //登录用户id
    private static final String USER_MOBILE="user_mobile";               //用户手机号
    private static final String USER_HEADE_URL="user_headimgurl";        //用户头像链接
    private static final String USER_NIKENAME="user_nickname";           //用户昵称
    private static final String USER_SESSION_ID="user_session_id";       //用户会话id
    private static final String USER_VIP_STATE="user_is_vip_state";      //用户是否是VIP (0-未开通，1-已开通)
    private static final String USER_VIP_END_DATE="user_vip_end_date";   //用户VIP到期时间
    private static final String USER_AGENCY_TYPE="user_agency_type";     //代理类型
    private static final String USER_CHECKGIFT="user_checkgift";     //是否领取过赠送的会员
    private static final String USER_HAVETODOS="user_havetodos";     //是否有数据
    private static final String USER_TOKEN_BYPTP="user_token_BYPTP";     //分享token
    private static final String USER_PF_STATUS="user_savePf_status";     //用户是否在个人主页展示排名信息
    private static final String USER_RANKING_STATUS="user_ranking_status";     //用户是否展示排行榜状态
    private static final String USER_ISAUDIT_STATUS="user_isaudit_status";     //展现是否审核中
    private static final String USER_PAYTYPE="user_paytype";     //用户的购买类型
    private static final String SAVE_WX_LOGINCODE="savawx_logincode";    //保存的微信的登录code


    /**
     * Counter kept in the per-user instance; getJobOrderNum decrements it on every read.
     */
    private static final String SAVE_JOB_NUM ="save_jobnumorder";//job的固定排序
    /**
     * Stored as a string in the per-user instance, read back with the default "0".
     */
    private static final String PULLDATA_LASTTIME="pulldata_lasttime";//拉取数据的最后时间

    /**
     * Int in the per-user instance; getWeekStart returns 2 when nothing was saved.
     */
    private static final String SAVE_WEEK_START="save_week_start";//week start的固定排序

    /**
     * Shared Gson, created on first use by whichever method needs it; the whitelist methods build
     * their own Gson instead.
     */
    private static Gson gson;
    private static final String SAVE_PLACEDTOP_NOTETITLE="save_placedtop_notetitle";//置顶笔记的标题内容参数

    /**
     * Binds the default instance; MMKV itself must already be initialized, and this must run
     * before any method that reads or writes the mmkv field.
     */
    public static void init() {
        mmkv = MMKV.defaultMMKV();
    }

    //app退出登录调用
    public static void clearout(Context context){
        // Clears only the default instance, so account fields and USER_ID go away while per-user,
        // app-level, UsedDialog and whitelist instances keep their data; getUserId then falls back
        // to its default id.
        mmkv.clear();
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than an Activity; CLEAR_TASK drops the existing stack so Back can't return to logged-in
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //跳转清空任务栈
        MyApplication.getInstance().startActivity(intent);
        // Local database content is cleared after the login screen is launched; the null check
        // skips this step when no database instance is returned.
        if (ClockDataBase.getInstance(context)!=null){
            ClockDataBase.getInstance(context).clearToDoDataBase();
        }

        // Drops whatever the job manager still holds for the logged-out account.
        if (MyJobManager.getInstance()!=null){
            MyJobManager.getInstance().clearMyJobManager();
        }
    }


    //注销账号
    public static void cancellationAccount(Context context){
        //清楚账号内的缓存
        MMKV.mmkvWithID(getUserId()).clear();
        // Must come after the per-user instance is cleared, because getUserId reads USER_ID from
        // this default instance; clearing this first would make the id fall back and leave the
        // account's own instance untouched.
        mmkv.clear();

        //清空数据
        ClockDataBase.getInstance(context).clearAllTables();

        // Same navigation as clearout: start LoginActivity from the application context in a fresh
        // task.
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //跳转清空任务栈
        MyApplication.getInstance().startActivity(intent);
        // Runs after clearAllTables above, so the database is emptied both table by table and
        // through clearToDoDataBase.
        if (ClockDataBase.getInstance(context)!=null){
            ClockDataBase.getInstance(context).clearToDoDataBase();
        }

        // Job manager state is cleared last, as in clearout.
        if (MyJobManager.getInstance()!=null){
            MyJobManager.getInstance().clearMyJobManager();
        }
    }


    /**      //存储登录用户的信息
     * @param userInformationModel
     */
    public static void saveUserInfo(UserInformationModel userInformationModel){
        // The login flag is written first and USER_ID right after, so once this returns every
        // per-user method reads and writes the instance named by this account's id. Pay type and
        // the login code are not set here; they have their own save methods.
        saveUserIsLogin(1);
        saveUserId(userInformationModel.getId());
        saveUserMobile(userInformationModel.getMobile());
        saveUserHeadImgUrl(userInformationModel.getHeadimgurl());
        saveUserNikename(userInformationModel.getNickname());
        saveUserSessionId(userInformationModel.getSession_id());
        saveUserVIPState(userInformationModel.getUser_type());
        saveUserAgencyType(userInformationModel.getAgency_type());
        saveUserCheckGift(userInformationModel.getCheck_gift());
        saveUserHaveTodo(userInformationModel.getIs_todo());
        saveUserVIPEndDate(userInformationModel.getVip_end_date());
        saveUserIsBindWX(userInformationModel.getHas_wx());
        saveUserShareToken(userInformationModel.getShare_token());
        savePf_status(userInformationModel.isPf_status());
        saveRankingShow_status(userInformationModel.isMr_status());
        saveShowIsAudit_status(userInformationModel.isPm_status());
    }

    /**保存持久化存储的设置数据
     * @param settingTb  用户的设置信息
     * @param settingTbDefault  默认的设置信息
     */
    public static void saveSettingData(List<SettingTb> settingTb,List<SettingTb> settingTbDefault){
        // Only three keys are handled from the user's list; each value goes through
        // Integer.parseInt, so "90" under "attentionMinute" stores 90 via saveDayFocusTotalTime,
        // while a non-numeric value throws and ends the method before later entries are applied.
        if (settingTb != null && settingTb.size() > 0){
            for (int r = 0; r < settingTb.size(); r++) {
                SettingTb tb = settingTb.get(r);
                // TextUtils.equals is null-safe, so an entry with a null key simply matches
                // nothing and is skipped.
                if (TextUtils.equals(tb.getSetting_key(), "attentionMinute")) {
                    saveDayFocusTotalTime(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "leavePhoneMinute")) {
                    saveDayLeavePhoneTotalTime(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "sleepMinute")) {
                    saveDaySleepTotalTime(Integer.parseInt(tb.getSetting_value()));
                }
            }
        }
        // Second list carries the timer and sound settings; keys not listed below are skipped
        // silently, and a null or empty list is ignored.
        if (settingTbDefault != null && settingTbDefault.size() > 0){
            for (int y = 0; y < settingTbDefault.size(); y++) {
                SettingTb tb = settingTbDefault.get(y);
                if (TextUtils.equals(tb.getSetting_key(), "tomatoForever")) {
                    saveOpenForeverMode(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "tomatoEndCount")) {
                    saveTomatoEndCount(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "todoTomatoForever")) {
                    saveOpenTodoTomatoForever(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "tomatoMinute")) {
                    saveTomatoTime(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "restMinute")) {
                    saveRestTime(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "longRestMinute")) {
                    saveLongRestTime(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "longRestInterval")) {
                    saveLongRestInterva(Integer.parseInt(tb.getSetting_value()));
                } else if (TextUtils.equals(tb.getSetting_key(), "focusBackgroundCustomMusic")) {
                    // Passing false stores the value locally only, without calling
                    // AddJobManager.setSettingData; the keys checked here are the same server keys
                    // those save methods send when called with true.
                    saveCustomFocusSound(tb.getSetting_value(),false);
                } else if (TextUtils.equals(tb.getSetting_key(), "restBackgroundCustomMusic")) {
                    saveCustomRestSound(tb.getSetting_value(),false);
                } else if (TextUtils.equals(tb.getSetting_key(), "focusCompleteCustomRing")) {
                    saveCustomFocusCompleteSound(tb.getSetting_value(),false);
                } else if (TextUtils.equals(tb.getSetting_key(), "restCompleteCustomRing")) {
                    saveCustomRestCompleteSound(tb.getSetting_value(),false);
                }
            }
        }
    }

    //最近选择的皮肤存储
    public static void saveLatelyImgNames(List<String> list){
        // ["a","b"] becomes "a-b"; a name that itself contains "-" will come back as separate
        // entries from getLatelyImgNames.
        String joiendate=TextUtils.join("-", list);
        mmkv.encode(latelyImgnames,joiendate);
    }

    //取出最近选择皮肤存储
    public static List<String> getLatelyImgNames(){
        // Missing key yields "", for which TextUtils.split returns an empty array, so the result
        // is an empty list rather than one empty string.
        String joiendate =mmkv.getString(latelyImgnames,"");
        // Copied into a new ArrayList so callers get a modifiable list instead of the fixed-size
        // view from Arrays.asList.
        ArrayList<String> timeValues = new ArrayList<>(Arrays.asList(TextUtils.split(joiendate, "-")));
        return timeValues;
    }

    // 保存设备ID
    public static void saveDeviceId(String deviceId){
        // A saved id takes precedence over ANDROID_ID in getDeviceId.
        mmkv.encode(DEVICE_ID,deviceId);
    }

    //获取设备ID
    public static String getDeviceId(){
        // ANDROID_ID is read on every call but only returned as the fallback when no device id was
        // ever saved.
        String android_id = Settings.System.getString(MyApplication.getContext().getContentResolver(),
                Settings.System.ANDROID_ID);
        return mmkv.getString(DEVICE_ID,android_id);
    }


    // 保存JPUSH_ID
    public static void saveJPushId(String deviceId){
        mmkv.encode(DEVICE_JPUSH_ID,deviceId);
    }

    //获取JPUSH_ID
    public static String getJPushId(){
        return mmkv.getString(DEVICE_JPUSH_ID,"");
    }

    // 保存回信箱的内容id
    public static void saveInboxListingId(String listingId){
        mmkv.encode(LISTINGID_INBOX,listingId);
    }

    //获取回信箱的内容id
    public static String getInBoxListingId(){
        return mmkv.getString(LISTINGID_INBOX,"");
    }


    // 保存用户是否登录
    /**
     * @param isLogin
     * 用户是否登录(0-未登录，1-已登录)
     */
    public static void saveUserIsLogin(int isLogin){
        // Stored in the default instance, so clearout and cancellationAccount reset it to the
        // getter default 0.
        mmkv.encode(USER_IS_LOGIN, isLogin);
    }

    //获取用户是否登录
    public static int getUserIsLogin(){
        return mmkv.getInt(USER_IS_LOGIN, 0);
    }

    // 保存用户是否绑定了微信
    /**
     * @param isBindWX
     * 用户是否绑定了微信(0-未绑定，1-已绑定)
     */
    public static void saveUserIsBindWX(int isBindWX){
        mmkv.encode(USER_IS_BINDWX, isBindWX);
    }

    //获取用户是否绑定了微信
    public static int getUserIsBindWX(){
        return mmkv.getInt(USER_IS_BINDWX, 0);
    }


    // 保存用户id
    /**
     * @param userId
     * 用户id
     */
    public static void saveUserId(String userId){
        mmkv.encode(USER_ID,userId);
    }

    //获取用户id
    public static String getUserId(){
        // When no id is saved, for example after clearout, "1244" is returned and all per-user
        // methods then read and write the instance named by that value.
        return mmkv.getString(USER_ID,"1244");
    }

    // 保存用户VIP状态
    /**
     * @param vipstate
     * 保存用户VIP状态 是否是VIP (0-未开通，1-已开通)
     */
    public static void saveUserVIPState(int vipstate){
        mmkv.encode(USER_VIP_STATE,vipstate);
    }

    //获取用户VIP状态
    public static int getUserVIPState(){
        return mmkv.getInt(USER_VIP_STATE,0);
    }

    // 保存用户VIP到期时间
    /**
     * @param vipenddate
     * 用户VIP到期时间
     */
    public static void saveUserVIPEndDate(String vipenddate){
        mmkv.encode(USER_VIP_END_DATE,vipenddate);
    }

    //获取用户VIP到期时间
    public static String getUserVIPEndDate(){
        return mmkv.getString(USER_VIP_END_DATE,"");
    }

    // 保存用户头像链接
    /**
     * @param headImgUrl
     * 用户头像链接
     */
    public static void saveUserHeadImgUrl(String headImgUrl){
        mmkv.encode(USER_HEADE_URL,headImgUrl);
    }

    //获取用户头像链接
    public static String getUserHeadImgUrl(){
        return mmkv.getString(USER_HEADE_URL,"");
    }

    // 保存用户昵称
    /**
     * @param userNikename
     * 用户昵称
     */
    public static void saveUserNikename(String userNikename){
        mmkv.encode(USER_NIKENAME,userNikename);
    }

    //获取用户昵称
    public static String getUserNikename(){
        return mmkv.getString(USER_NIKENAME,"");
    }

    // 保存用户手机号码
    /**
     * @param userMobile
     * 用户手机号码
     */
    public static void saveUserMobile(String userMobile){
        mmkv.encode(USER_MOBILE,userMobile);
    }

    //获取用户手机号码
    public static String getUserMobile(){
        return mmkv.getString(USER_MOBILE,"");
    }

    // 保存用户会话id
    /**
     * @param SessionId
     * 用户会话id
     */
    public static void saveUserSessionId(String SessionId){
        mmkv.encode(USER_SESSION_ID,SessionId);
    }

    //获取用户会话id
    public static String getUserSessionId(){
        return mmkv.getString(USER_SESSION_ID,"");
    }

    /**获取当前系统语言模式
     * @return   返回系统的语言
     */
    public static String getSystemLanguage(){
        // Reads the locale from the application context's current configuration on every call, so
        // a locale change is picked up on the next call.
        Locale locale = MyApplication.getContext()
                .getResources()
                .getConfiguration()
                .locale;
        String country = locale.getCountry();
        // Decides by country, not language: country "CN" gives "cn", while any other country,
        // including an empty country code, gives "en".
        if (country.equals("CN")) {
            return "cn";
        } else {
            return "en";
        }
    }

    // 保存用户分享的hash
    /**
     * @param shareToken
     * 用于触发分享链接的tocken
     */
    public static void saveUserShareToken(String shareToken){
        mmkv.encode(USER_TOKEN_BYPTP,shareToken);
    }

    //获取用分享的hash
    public static String getUserShareToken(){
        return mmkv.getString(USER_TOKEN_BYPTP,"");
    }


    // 保存用户是否是代理
    /**
     * @param agencyType
     * 代理类型
     */
    public static void saveUserAgencyType(int agencyType){
        mmkv.encode(USER_AGENCY_TYPE,agencyType);
    }

    //获取用户是否是代理
    public static int getUserAgencyType(){
        return mmkv.getInt(USER_AGENCY_TYPE,0);
    }

    // 保存用户是否领取过赠送的会员
    /**
     * @param checkGift
     * 是否领取过赠送的会员
     */
    public static void saveUserCheckGift(int checkGift){
        mmkv.encode(USER_CHECKGIFT,checkGift);
    }

    //获取用户是否领取过赠送的会员
    public static int getUserCheckGift(){
        return mmkv.getInt(USER_CHECKGIFT,0);
    }

    // 保存用户是否有数据
    /**
     * @param havetodos
     * 是否有数据
     */
    public static void saveUserHaveTodo(int havetodos){
        mmkv.encode(USER_HAVETODOS,havetodos);
    }

    //获取用户是否有数据
    public static int getUserHaveTodo(){
        return mmkv.getInt(USER_HAVETODOS,0);
    }

    // 保存用户是否展示信息
    /**
     * @param status
     * 是否在个人主页展示排名信息
     */
    public static void savePf_status(boolean status){
        // The three status flags are booleans in the default instance and read back as false when
        // absent.
        mmkv.encode(USER_PF_STATUS,status);
    }

    //获取用户是否在个人主页展示排名信息
    public static boolean getPf_statusn(){
        return mmkv.getBoolean(USER_PF_STATUS,false);
    }

    // 保存排行榜是否展示
    /**
     * @param status
     * 是否展示排名状态
     */
    public static void saveRankingShow_status(boolean status){
        mmkv.encode(USER_RANKING_STATUS,status);
    }

    //获取排行榜是否展示
    public static boolean getRankingShow_status(){
        return mmkv.getBoolean(USER_RANKING_STATUS,false);
    }


    // 保存是否展现审核中
    /**
     * @param status
     * 是否审核中
     */
    public static void saveShowIsAudit_status(boolean status){
        mmkv.encode(USER_ISAUDIT_STATUS,status);
    }

    //获取是否展现审核中
    public static boolean getShowIsAudit_status(){
        return mmkv.getBoolean(USER_ISAUDIT_STATUS,false);
    }

    // 保存用户的购买类型
    /**
     * @param payType
     * 会员类型
     */
    public static void savePayType(int payType){
        mmkv.encode(USER_PAYTYPE,payType);
    }

    //获取用户的购买类型
    public static int getPayType(){
        return mmkv.getInt(USER_PAYTYPE,0);
    }


    /**
     * @param code
     * 保存的微信的登录code
     */
    public static void saveWXLoginCode(String code){
        mmkv.encode(SAVE_WX_LOGINCODE,code);
    }

    //取出保存的微信的登录code
    public static String getWXLoginCode(){
        return mmkv.getString(SAVE_WX_LOGINCODE,"");
    }


    /**
     * @param isFirstOpen
     * 保存是否是第一次打开app
     */
    public static void saveAppIsFirstOpen(boolean isFirstOpen){
        // App-level instance named by appNamedate; it is opened by id on each call and neither
        // clearout nor cancellationAccount clears it, so these flags outlive logout.
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        appMkv.encode("saveAppIsFirstOpen",isFirstOpen);
    }

    //获取是否是第一次打开app
    public static boolean getAppIsFirstOpen(){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        // Defaults to true, so the app counts as first-opened until false is saved.
        return appMkv.getBoolean("saveAppIsFirstOpen",true);
    }

    /**
     * @param isFirstUpdate
     * 保存是否是第一次更新app
     */
    public static void saveAppIsFirstUpdate(boolean isFirstUpdate){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        appMkv.encode("saveAppIsFirstUpdate",isFirstUpdate);
    }

    //获取是否是第一次更新app
    public static boolean getAppIsFirstUpdate(){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        // Defaults to false, the opposite of getAppIsFirstOpen.
        return appMkv.getBoolean("saveAppIsFirstUpdate",false);
    }

    /**
     * @param attentionMinute
     * 保存app首次打开按时专注默认的时长
     */
    public static void saveAppAttentionMinute(int attentionMinute){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        appMkv.encode("saveAppAttentionMinute",attentionMinute);
    }

    //获取app首次打开按时专注默认的时长
    public static int getAppAttentionMinute(){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        // Returns 200 when nothing was saved; the leave-phone and sleep getters below fall back to
        // 60 and 480.
        return appMkv.getInt("saveAppAttentionMinute",200);
    }


    /**
     * @param leavePhoneMinute
     * 保存app首次打开离机专注默认的时长
     */
    public static void saveAppLeavePhoneMinute(int leavePhoneMinute){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        appMkv.encode("saveAppLeavePhoneMinute", leavePhoneMinute);
    }

    //获取app首次打开离机专注默认的时长
    public static int getAppLeavePhoneMinute(){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        return appMkv.getInt("saveAppLeavePhoneMinute",60);
    }

    /**
     * @param sleepMinute
     * 保存app首次打开睡觉专注默认的时长
     */
    public static void saveAppSleepMinute(int sleepMinute){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        appMkv.encode("saveAppSleepMinute",sleepMinute);
    }

    //获取app首次打开睡觉专注默认的时长
    public static int getAppSleepMinute(){
        MMKV appMkv=MMKV.mmkvWithID(appNamedate);
        return appMkv.getInt("saveAppSleepMinute",480);
    }


    //当app第一次打开上传时长
    public static List<SettingParams> paramsAppFirstList(){
        // Builds three entries in fixed order from the app-level values; the keys match the three
        // that saveSettingData reads from its first list. With nothing saved the values are "200",
        // "60" and "480".
        List<SettingParams> settingTbs=new ArrayList<>();
        SettingParams settingParams1=new SettingParams();
        settingParams1.setting_key = "attentionMinute";
        // Appending "" turns the int into its decimal string, e.g. 200 into "200".
        settingParams1.setting_value = getAppAttentionMinute()+"";
        SettingParams settingParams2=new SettingParams();
        settingParams2.setting_key = "leavePhoneMinute";
        settingParams2.setting_value = getAppLeavePhoneMinute()+"";
        SettingParams settingParams3=new SettingParams();
        settingParams3.setting_key = "sleepMinute";
        settingParams3.setting_value = getAppSleepMinute()+"";
        settingTbs.add(settingParams1);
        settingTbs.add(settingParams2);
        settingTbs.add(settingParams3);
        return settingTbs;
    }

    /**
     * @param bytes
     * 保存的长图byte
     */
    public static void saveLongBitmapByte(byte[] bytes){
        // Raw bytes are stored in the per-user instance, so each account keeps its own image data.
        MMKV.mmkvWithID(getUserId()).encode("saveLongBitmapByte",bytes);
    }

    //获取保存的长图byte
    public static byte[] getLongBitmapByte(){
        // Missing key returns an empty array, never null.
        return MMKV.mmkvWithID(getUserId()).getBytes("saveLongBitmapByte",new byte[0]);
    }

    //设置job排序的编号
    public static void saveJobOrderNum(int orderNum){
        MMKV.mmkvWithID(getUserId()).encode(SAVE_JOB_NUM,orderNum);
    }

    //获取job排序的编号
    public static int getJobOrderNum(){
        // Reads, decrements and writes back, so each call returns a value one lower than the last:
        // a fresh account gets 9999998, then 9999997, and so on.
        int num=MMKV.mmkvWithID(getUserId()).getInt(SAVE_JOB_NUM,9999999)-1;
        saveJobOrderNum(num);
        return num;
    }

    //获取保存的失败的任务json
    public static String getJobFailDataString(){
        // Read-only here; the key holds a JSON string written elsewhere and defaults to "".
        return MMKV.mmkvWithID(getUserId()).getString("saveJobFailData_job","");
    }

    //保存拉取数据的同步时间
    public static void savePullDataTime(String time){
        MMKV.mmkvWithID(getUserId()).encode(PULLDATA_LASTTIME,time);
    }

    //获取拉取数据的最后一次同步时间
    public static String getPullDataTime(){
        // Returns the string "0" until a time has been saved.
        return MMKV.mmkvWithID(getUserId()).getString(PULLDATA_LASTTIME,"0");
    }

    //保存拉取对比数据的同步时间
    public static void savePullCompareDataTime(String time){
        MMKV.mmkvWithID(getUserId()).encode("savePullCompareDataTime",time);
    }

    //获取拉取对比数据的最后一次同步时间
    public static String getPullCompareDataTime(){
        // Kept apart from PULLDATA_LASTTIME, with the same "0" default.
        return MMKV.mmkvWithID(getUserId()).getString("savePullCompareDataTime","0");
    }

    //保存week start
    public static void saveWeekStart(int weekStart){
        MMKV.mmkvWithID(getUserId()).encode(SAVE_WEEK_START,weekStart);
    }

    //获取week start
    public static int getWeekStart(){
        // Returns 2 when no week start was saved for this account.
        return MMKV.mmkvWithID(getUserId()).getInt(SAVE_WEEK_START,2);
    }

    /**
     * @param labelUuid
     * 保存选择事件的label uuid
     */
    public static void saveChooseLabelUuid(String labelUuid){
        // Null or empty input is ignored, so the previously saved uuid stays in place.
        if (TextUtils.isEmpty(labelUuid)){
            return;
        }
        MMKV.mmkvWithID(getUserId()).encode("saveChooseLabelUuid",labelUuid);
    }

    //获取选择事件的label uuid
    public static String getChooseLabelUuid(){
        return MMKV.mmkvWithID(getUserId()).getString("saveChooseLabelUuid","");
    }

    /**
     * @param labelName
     * 保存选择事件的label name
     */
    public static void saveChooseLabelName(String labelName){
        // Same guard as the uuid: a null or empty name keeps the earlier value.
        if (TextUtils.isEmpty(labelName)){
            return;
        }
        MMKV.mmkvWithID(getUserId()).encode("saveChooseLabelName",labelName);
    }

    //获取选择事件的label name
    public static String getChooseLabelName(){
        return MMKV.mmkvWithID(getUserId()).getString("saveChooseLabelName","");
    }

    /**
     * @param labelTb
     * 保存选择事件的label Data
     */
    public static void saveChooseLabelData(LabelTb labelTb){
        // Serializes the label and delegates to the String overload, so both overloads write the
        // same key.
        if (gson==null){
            gson=new Gson();
        }
        saveChooseLabelData(gson.toJson(labelTb));
    }

    /**
     * @param labelTb
     * 保存选择事件的label Data
     */
    public static void saveChooseLabelData(String labelTb){
        // Stores whatever string it is given; getChooseLabelDataModel expects it to be LabelTb
        // JSON.
        MMKV.mmkvWithID(getUserId()).encode("saveChooseLabelData",labelTb);
    }

    //获取选择事件的label Data
    public static String getChooseLabelData(){
        return MMKV.mmkvWithID(getUserId()).getString("saveChooseLabelData","");
    }

    /**
     * 获取选择事件的label Data
     */
    public static LabelTb getChooseLabelDataModel(){
        // Returns null when nothing is stored; otherwise the JSON is parsed back into a new
        // LabelTb.
        String data=MMKV.mmkvWithID(getUserId()).getString("saveChooseLabelData","");
        if (!TextUtils.isEmpty(data)){
            if (gson==null){
                gson=new Gson();
            }
            return gson.fromJson(data,LabelTb.class);
        }else {
            return null;
        }
    }

    /**
     * @param string
     * 保存选择的专注结束的铃声
     */
    public static void saveClockBell(String string){
        MMKV.mmkvWithID(getUserId()).encode("saveClockBell",string);
    }

    //获取选择的专注结束的铃声
    public static String getClockBell(){
        // The four bell getters fall back to fixed names: "bell_clock", "bell_forest",
        // "focus_complete" and "rest_complete".
        return MMKV.mmkvWithID(getUserId()).getString("saveClockBell", "bell_clock");
    }

    /**
     * @param string
     * 保存选择的休息结束的铃声
     */
    public static void saveRestBell(String string){
        MMKV.mmkvWithID(getUserId()).encode("saveRestBell",string);
    }

    //获取选择的休息结束的铃声
    public static String getRestBell(){
        return MMKV.mmkvWithID(getUserId()).getString("saveRestBell","bell_forest");
    }

    /**
     * @param string
     * 保存选择的专注完成的铃声
     */
    public static void saveFocusComplateBell(String string){
        MMKV.mmkvWithID(getUserId()).encode("saveFocusComplateBell",string);
    }

    //获取选择的专注完成的铃声
    public static String getFocusComplateBell(){
        return MMKV.mmkvWithID(getUserId()).getString("saveFocusComplateBell","focus_complete");
    }

    /**
     * @param string
     * 保存选择的休息完成的铃声
     */
    public static void saveRestComplateBell(String string){
        MMKV.mmkvWithID(getUserId()).encode("saveRestComplateBell",string);
    }

    //获取选择的休息完成的铃声
    public static String getRestComplateBell(){
        return MMKV.mmkvWithID(getUserId()).getString("saveRestComplateBell","rest_complete");
    }

    /**
     * @param times
     * 保存选择番茄时间
     */
    public static void saveTomatoTime(int times){
        MMKV.mmkvWithID(getUserId()).encode("saveTomatoTime",times);
    }

    //获取选择的番茄时间
    public static int getTomatoTime(){
        // With nothing saved the timer getters return 25, 5, 15 and 4 respectively.
        return MMKV.mmkvWithID(getUserId()).getInt("saveTomatoTime",25);
    }

    /**
     * @param times
     * 保存选择 休息时间
     */
    public static void saveRestTime(int times){
        MMKV.mmkvWithID(getUserId()).encode("saveRestTime",times);
    }

    //获取选择 休息时间
    public static int getRestTime(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveRestTime",5);
    }

    /**
     * @param times
     * 保存选择 长休息时间
     */
    public static void saveLongRestTime(int times){
        MMKV.mmkvWithID(getUserId()).encode("saveLongRestTime",times);
    }

    //获取选择 长休息时间
    public static int getLongRestTime(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveLongRestTime",15);
    }

    /**
     * @param times
     * 保存选择 长休息间隔
     */
    public static void saveLongRestInterva(int times){
        MMKV.mmkvWithID(getUserId()).encode("saveLongRestInterva",times);
    }

    //获取选择 长休息间隔
    public static int getLongRestInterva(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveLongRestInterva",4);
    }

    /**
     * @param forever
     * 是否选择的保存专注模式
     */
    public static void saveOpenForeverMode(int forever){
        // The stored key is "saveIsOpenForeverMode", not the method name; saveSettingData writes
        // it from "tomatoForever".
        MMKV.mmkvWithID(getUserId()).encode("saveIsOpenForeverMode",forever);
    }

    //取出是否选择专注模式
    public static int getOpenForeverMode(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveIsOpenForeverMode",1);
    }

    /**
     * @param forever
     * 保存已停止的次数
     */
    public static void saveTomatoEndCount(int forever){
        MMKV.mmkvWithID(getUserId()).encode("saveTomatoEndCount",forever);
    }

    //取出已停止的次数
    public static int getTomatoEndCount(){
        // Counts from 0 when nothing was saved; saveSettingData fills it from "tomatoEndCount".
        return MMKV.mmkvWithID(getUserId()).getInt("saveTomatoEndCount",0);
    }

    /**
     * @param forever
     * 是否打开开启专注待办主模式
     */
    public static void saveOpenTodoTomatoForever(int forever){
        MMKV.mmkvWithID(getUserId()).encode("saveOpenTodoTomatoForever",forever);
    }

    //取出是否打开开启专注待办模式
    public static int getOpenTodoTomatoForever(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveOpenTodoTomatoForever",1);
    }
    /**
     * @param mode
     * 是否选择的震动模式
     */
    public static void saveOpenShakeMode(int mode){
        // Stored under "saveIsOpenShakeMode"; this setting is not read by saveSettingData.
        MMKV.mmkvWithID(getUserId()).encode("saveIsOpenShakeMode",mode);
    }

    //取出是否选择震动模式
    public static int getOpenShakeMode(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveIsOpenShakeMode",1);
    }
    /**
     * @param filePath
     * 专注的用自己选择的背景声音
     */
    public static void saveCustomFocusSound(String filePath){
        // The one-argument overload always queues the change for sync through AddJobManager.
        saveCustomFocusSound(filePath, true);
    }
    public static void saveCustomFocusSound(String filePath, boolean isAddjob){
        // The local value is written first, so it is in place whether or not a job is queued.
        MMKV.mmkvWithID(getUserId()).encode("saveCustomFocusSound",filePath);
        // Only with true does the server key and path go to AddJobManager; saveSettingData calls
        // with false.
        if (isAddjob) {
            AddJobManager.getInstance().setSettingData("focusBackgroundCustomMusic", filePath);
        }
    }

    //把自定义的背景声音
    public static String getCustomFocusSound(){
        // Empty string means no custom focus sound was saved.
        return MMKV.mmkvWithID(getUserId()).getString("saveCustomFocusSound","");
    }

    /**
     * @param filePath
     * 休息的用自己选择的背景声音
     */
    public static void saveCustomRestSound(String filePath){
        // Like the focus overload, this one always queues a sync job.
        saveCustomRestSound(filePath, true);
    }
    public static void saveCustomRestSound(String filePath,boolean isAddjob){
        MMKV.mmkvWithID(getUserId()).encode("saveCustomRestSound",filePath);
        if (isAddjob){
           AddJobManager.getInstance().setSettingData("restBackgroundCustomMusic",filePath);
        }
    }

    //把自定义的休息声音
    public static String getCustomRestSound(){
        return MMKV.mmkvWithID(getUserId()).getString("saveCustomRestSound","");
    }

    /**
     * @param filePath
     * 专注完成用自己选择的背景声音
     */
    public static void saveCustomFocusCompleteSound(String filePath){
        saveCustomFocusCompleteSound(filePath, true);
    }
    /**
     * Local write first; with isAddjob true, AddJobManager gets the key "focusCompleteCustomRing".
     */
    public static void saveCustomFocusCompleteSound(String filePath, boolean isAddjob){
        MMKV.mmkvWithID(getUserId()).encode("saveCustomFocusCompleteSound",filePath);
        if (isAddjob) {
            AddJobManager.getInstance().setSettingData("focusCompleteCustomRing", filePath);
        }
    }

    //把自定义的专注完成声音
    public static String getCustomFocusCompleteSound(){
        return MMKV.mmkvWithID(getUserId()).getString("saveCustomFocusCompleteSound","");
    }

    /**
     * @param filePath
     * 休息完成的用自己选择的背景声音
     */
    public static void saveCustomRestCompleteSound(String filePath){
        saveCustomRestCompleteSound(filePath, true);
    }

    /**
     * Local write first; with isAddjob true, AddJobManager gets the key "restCompleteCustomRing".
     */
    public static void saveCustomRestCompleteSound(String filePath,boolean isAddjob){
        MMKV.mmkvWithID(getUserId()).encode("saveCustomRestCompleteSound",filePath);
        if (isAddjob) {
            AddJobManager.getInstance().setSettingData("restCompleteCustomRing", filePath);
        }
    }

    //把自定义的休息完成声音
    public static String getCustomRestCompleteSound(){
        return MMKV.mmkvWithID(getUserId()).getString("saveCustomRestCompleteSound","");
    }

    /**
     * @param minute
     * app按时专注总时长
     */
    public static void saveDayFocusTotalTime(int minute){
        // Filled by saveSettingData from the "attentionMinute" entry.
        MMKV.mmkvWithID(getUserId()).encode("saveDayFocusTotalTime",minute);
    }

    //获取app按时专注总时长
    public static int getDayFocusTotalTime(){
        // Defaults to 10, while the leave-phone and sleep totals default to 0.
        return MMKV.mmkvWithID(getUserId()).getInt("saveDayFocusTotalTime",10);
    }

    /**
     * @param minute
     * 保存app离机专注总时长
     */
    public static void saveDayLeavePhoneTotalTime(int minute){
        MMKV.mmkvWithID(getUserId()).encode("saveDayLeavePhoneTotalTime",minute);
    }

    //获取app离机专注总时长
    public static int getDayLeavePhoneTotalTime(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveDayLeavePhoneTotalTime",0);
    }

    /**
     * @param minute
     * 保存app睡觉专注总时长
     */
    public static void saveDaySleepTotalTime(int minute){
        MMKV.mmkvWithID(getUserId()).encode("saveDaySleepTotalTime",minute);
    }

    //获取app睡觉专注总时长
    public static int getDaySleepTotalTime(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveDaySleepTotalTime",0);
    }

    /**
     * @param type
     * 保存app皮肤展示类型
     */
    public static void saveClockSkinShowType(int type){
        MMKV.mmkvWithID(getUserId()).encode("saveClockSkinShowType",type);
    }

    //获取app皮肤展示类型
    public static int getClockSkinShowType(){
        // Returns 1 when no skin type was saved.
        return MMKV.mmkvWithID(getUserId()).getInt("saveClockSkinShowType",1);
    }

    /**
     * @param is_open
     * 保存app播放声音状态
     */
    public static void saveSoundOpenStatus(boolean is_open){
        MMKV.mmkvWithID(getUserId()).encode("saveSoundOpenStatus",is_open);
    }

    //获取app播放声音状态
    public static boolean getSoundOpenStatus(){
        // All sound-status getters default to true, so sounds count as on until switched off.
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveSoundOpenStatus",true);
    }


    /**
     * @param is_open
     * 保存离机开始带声音是否打开
     */
    public static void saveLeavePhoneStartSoundOpenStatus(boolean is_open){
        MMKV.mmkvWithID(getUserId()).encode("saveLeavePhoneStartSoundOpenStatus",is_open);
    }

    //离机开始带声音是否打开
    public static boolean getLeavePhoneStartSoundOpenStatus(){
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveLeavePhoneStartSoundOpenStatus",true);
    }

    /**
     * @param is_open
     * 保存离机结束带声音是否打开
     */
    public static void saveLeavePhoneEndSoundOpenStatus(boolean is_open){
        MMKV.mmkvWithID(getUserId()).encode("saveLeavePhoneEndSoundOpenStatus",is_open);
    }

    //离机结束带声音是否打开
    public static boolean getLeavePhoneEndSoundOpenStatus(){
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveLeavePhoneEndSoundOpenStatus",true);
    }

    /**
     * @param is_open
     * 保存睡觉开始带声音是否打开
     */
    public static void saveSleepStartSoundOpenStatus(boolean is_open){
        MMKV.mmkvWithID(getUserId()).encode("saveSleepStartSoundOpenStatus",is_open);
    }

    //睡觉开始带声音是否打开
    public static boolean getSleepStartSoundOpenStatus(){
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveSleepStartSoundOpenStatus",true);
    }

    /**
     * @param is_open
     * 保存睡觉结束带声音是否打开
     */
    public static void saveSleepEndSoundOpenStatus(boolean is_open){
        MMKV.mmkvWithID(getUserId()).encode("saveSleepEndSoundOpenStatus",is_open);
    }

    //睡觉结束带声音是否打开
    public static boolean getSleepEndSoundOpenStatus(){
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveSleepEndSoundOpenStatus",true);
    }


    /**
     * @param isShow
     * 保存更新弹框是否展示
     */
    public static void saveUpdateDataIsShow(boolean isShow){
        MMKV.mmkvWithID(getUserId()).encode("saveUpdateDataIsShow",isShow);
    }

    //更新弹框是否展示
    public static boolean getUpdateDataIsShow(){
        // Defaults to false, so the update dialog counts as not shown for a new account.
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveUpdateDataIsShow",false);
    }


    /**
     * 保存有未完成的数据
     */
    public static void saveHaveUnFinished(boolean unFinished){
        // Local instance shadows the static field; the flag and the current time in milliseconds
        // are saved together so the reader can judge how old the flag is.
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        mmkv.encode("saveHaveUnFinished",unFinished);
        mmkv.encode("saveHaveUnFinishedTime",new DateTime().getMillis());
    }

    //取出未完成的数据
    public static int getHaveUnFinished(){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        boolean unFinished= mmkv.getBoolean("saveHaveUnFinished",false);
        // Reading clears the flag, so only the first call after a save can return 1 or 2; later
        // calls return 0 until it is saved again.
        mmkv.encode("saveHaveUnFinished",false);
        long now=new DateTime().getMillis();
        // Missing time reads as 0, so a set flag with no stored time counts as older than an hour
        // and yields 2.
        long WasBeforeTime=mmkv.getLong("saveHaveUnFinishedTime",0);
        if (unFinished){
            //如果超过1个小时就不算
            if ((now-WasBeforeTime)>1000*60*60){
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * 保存当前未完成的秒数
     */
    public static void saveLastUnfinishedseconds(int seconds){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        mmkv.encode("saveLastUnfinishedseconds",seconds);
    }


    /**
     * 取出保存的最后一次未完成秒数，
     */
    public static int getLastUnfinishedseconds(){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        return mmkv.getInt("saveLastUnfinishedseconds",0);
    }

    //保存最后一次的番茄模式
    public static void saveLastClockType(int type){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        // Logs the type before storing it in the per-user instance.
        LogTool.e("type="+type);
        mmkv.encode("saveLastClockType",type);
    }

    //取出最后一次的番茄模式
    public static int getLastClockType(){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        return mmkv.getInt("saveLastClockType",0);
    }

    /**
     * 保存当前未完成的数据
     */
    public static void saveTodoEventModel(TodoEventModel eventModel){
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        // A null model is written as the JSON text "null", which getTodoEventModel turns back into
        // null.
        mmkv.encode("saveTodoEventModel",gson.toJson(eventModel));
    }

    //取出保存的待办事件数据
    public static TodoEventModel getTodoEventModel(){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        if (gson==null){
            gson=new Gson();
        }
        String json=mmkv.getString("saveTodoEventModel","");
        // Nothing stored returns null without touching Gson.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        // Any parse error is caught and reported as null, so callers only need a null check.
        try {
            return gson.fromJson(json, TodoEventModel.class);
        }catch (Exception e){
            return null;
        }
    }


    /**
     * @param eventTb
     * 保存当前未完成的专注Event
     */
    public static void saveUnFinishedData(EventTb eventTb , List<TomatosTb> tomatosTbList,List<TomatosChildTb> tomatosChildTbList){
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        // The three JSON strings are logged and then stored under separate keys; getUnFinishedData
        // and the E, T and TC getters read these same keys.
        LogTool.e("saveUnFinishedData_Event",gson.toJson(eventTb));
        LogTool.e("saveUnFinishedData_Tomato",gson.toJson(tomatosTbList));
        LogTool.e("saveUnFinishedData_TomatoChild",gson.toJson(tomatosChildTbList));
        mmkv.encode("saveUnFinishedData_Event",gson.toJson(eventTb));
        mmkv.encode("saveUnFinishedData_Tomato",gson.toJson(tomatosTbList));
        mmkv.encode("saveUnFinishedData_TomatoChild",gson.toJson(tomatosChildTbList));

    }

    /**
     * @param eventTb
     * @param tomatosTbList
     * @param tomatosChildTbList
     * 获取当前未完成的专注数据
     */
    public static void getUnFinishedData(EventTb eventTb,List<TomatosTb> tomatosTbList,List<TomatosChildTb> tomatosChildTbList){
        // Lazy Gson setup shared by the other JSON methods.
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        LogTool.e("saveUnFinishedData_TomatoChild=====",mmkv.getString("saveUnFinishedData_TomatoChild",""));
        // Gson returns null for an empty string, so a missing key yields null here, and the checks
        // below then leave the caller's objects unchanged.
        EventTb eventTb1= gson.fromJson(mmkv.getString("saveUnFinishedData_Event",""),EventTb.class);
        List<TomatosTb> tomatosTbList1=  gson.fromJson(mmkv.getString("saveUnFinishedData_Tomato",""),
                new TypeToken<List<TomatosTb>>() {}.getType());
        List<TomatosChildTb> tomatosChildTbList1= gson.fromJson(mmkv.getString("saveUnFinishedData_TomatoChild",""),
                new TypeToken<List<TomatosChildTb>>() {}.getType());
        // Fields are copied into the caller's own object because Java can't rebind the caller's
        // reference from inside this method.
        if (eventTb!=null && eventTb1!=null){
            copyEventFields(eventTb1,eventTb);
        }
        if (tomatosTbList!=null && tomatosTbList1!=null){
            // Contents are replaced in place, so the caller keeps the same list instance it passed
            // in.
            tomatosTbList.clear();
            tomatosTbList.addAll(tomatosTbList1);
        }
        if (tomatosChildTbList!=null && tomatosChildTbList1!=null){
            tomatosChildTbList.clear();
            tomatosChildTbList.addAll(tomatosChildTbList1);
        }
    }

    //把解析出的Event字段复制到调用方的对象
    private static void copyEventFields(EventTb from, EventTb to){
        // getDeclaredFields covers only fields declared on EventTb itself, not inherited ones;
        // static fields are skipped because they belong to the class, not the object.
        for (Field field : EventTb.class.getDeclaredFields()){
            if (Modifier.isStatic(field.getModifiers())){
                continue;
            }
            try {
                // Needed to read and write private fields; if access still fails, the field name
                // is logged and copying goes on with the next field.
                field.setAccessible(true);
                field.set(to, field.get(from));
            }catch (IllegalAccessException e){
                LogTool.e("copyEventFields", field.getName());
            }
        }
    }

    /**
     * Returns the parsed event directly, or null when nothing was saved.
     */
    public static EventTb getUnFinishedDataE(){
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        EventTb eventTb1= gson.fromJson(mmkv.getString("saveUnFinishedData_Event",""),EventTb.class);
        return eventTb1;
    }

    /**
     * Type token keeps the element type as TomatosTb; a missing key returns null.
     */
    public static List<TomatosTb> getUnFinishedDataT(){
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        List<TomatosTb> tomatosTbList1=  gson.fromJson(mmkv.getString("saveUnFinishedData_Tomato",""),
                new TypeToken<List<TomatosTb>>() {}.getType());
        return tomatosTbList1;
    }

    /**
     * Logs the raw stored JSON, then parses it with an element-typed token; null when nothing was
     * saved.
     */
    public static List<TomatosChildTb> getUnFinishedDataTC(){
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        LogTool.e("saveUnFinishedData_TomatoChild=====",mmkv.getString("saveUnFinishedData_TomatoChild",""));
        List<TomatosChildTb> tomatosChildTbList1= gson.fromJson(mmkv.getString("saveUnFinishedData_TomatoChild",""),
                new TypeToken<List<TomatosChildTb>>() {}.getType());
        return tomatosChildTbList1;
    }

    /**
     * 保存当前未完成的数据
     */
    public static void saveSleepTbCache(SleepTb sleepTb){
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        // Stored as JSON in the per-user instance; getSleepTbCache reads the same key.
        mmkv.encode("saveSleepTbCache",gson.toJson(sleepTb));
    }

    /**
     * 得到当前未完成的数据
     */
    public static SleepTb getSleepTbCache(){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        if (gson==null){
            gson=new Gson();
        }
        String json=mmkv.getString("saveSleepTbCache","");
        // Empty key means no cached sleep record, so null is returned.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        // Parse errors are caught and reported as null.
        try {
            return gson.fromJson(json, SleepTb.class);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 保存当前未完成的数据
     */
    public static void saveLeavePhoneTbCache(LeavePhoneTb leavePhoneTb){
        if (gson==null){
            gson=new Gson();
        }
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        // Stored as JSON in the per-user instance; getLeavePhoneTbCache reads the same key.
        mmkv.encode("saveLeavePhoneTbCache",gson.toJson(leavePhoneTb));
    }

    /**
     * 得到当前未完成的数据
     */
    public static LeavePhoneTb getLeavePhoneTbCache(){
        MMKV mmkv=MMKV.mmkvWithID(getUserId());
        if (gson==null){
            gson=new Gson();
        }
        String json=mmkv.getString("saveLeavePhoneTbCache","");
        if (TextUtils.isEmpty(json)){
            return null;
        }
        // Same pattern as the sleep cache: empty or unparseable JSON returns null.
        try {
            return gson.fromJson(json, LeavePhoneTb.class);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 保存显示过的活动弹框的时间
     */
    public static void saveIsShowActivityDialogTime(long timeLong){
        // Stored under "saveIsShowActivityDialog", without the Time suffix.
        MMKV.mmkvWithID(getUserId()).encode("saveIsShowActivityDialog",timeLong);
    }

    /**
     * 取出当前是否显示过活动弹框
     */
    public static long getIsShowActivityDialogTime(){
        // Returns 0 when the activity dialog time was never saved.
        return MMKV.mmkvWithID(getUserId()).getLong("saveIsShowActivityDialog",0);
    }

    /**
     * 保存显示过的活动的id
     */
    public static void saveIsShowH5ActivityId(String activityId){
        MMKV.mmkvWithID(getUserId()).encode("saveisshowh5activityid",activityId);
    }

    /**
     * 取出当前是否显示过活动id
     */
    public static String getIsShowH5ActivityId(){
        return MMKV.mmkvWithID(getUserId()).getString("saveisshowh5activityid","");
    }

    /**
     * 保存显示过加入企微弹框的时间
     */
    public static void saveIsShowJoinQywxDialogTime(long timeLong){
        MMKV.mmkvWithID(getUserId()).encode("saveIsShowJoinQywxDialogTime",timeLong);
    }

    /**
     * 取出当前是否显示过加入企微弹框的时间
     */
    public static long getIsShowJoinQywxDialogTime(){
        // 0 means no time was ever saved for this dialog.
        return MMKV.mmkvWithID(getUserId()).getLong("saveIsShowJoinQywxDialogTime",0);
    }


    /**
     * 保存筛选界面选择的筛选名称
     */
    public static void saveFilterTimeTypeName(String timename){
        MMKV.mmkvWithID(getUserId()).encode("saveFilterTimeTypeName",timename);
    }

    /**
     * 取出筛选界面选择的筛选名称
     */
    public static String getFilterTimeTypeName(){
        // Returns the literal "今日" when no filter name was saved.
        return MMKV.mmkvWithID(getUserId()).getString("saveFilterTimeTypeName","今日");
    }

    /**
     * 保存筛选的时间的开始时间
     */
    public static void saveFilterTimeStart(String timestart){
        MMKV.mmkvWithID(getUserId()).encode("saveFilterTimeStart",timestart);
    }

    /**
     * 取出筛选界面选择的时间的开始时间
     */
    public static String getFilterTimeStart(){
        return MMKV.mmkvWithID(getUserId()).getString("saveFilterTimeStart","");
    }

    /**
     * 保存筛选的时间的结束时间
     */
    public static void saveFilterTimeEnd(String timestart){
        MMKV.mmkvWithID(getUserId()).encode("saveFilterTimeEnd",timestart);
    }

    /**
     * 取出筛选界面选择的时间的结束时间
     */
    public static String getFilterTimeEnd(){
        return MMKV.mmkvWithID(getUserId()).getString("saveFilterTimeEnd","");
    }

    /**
     * 保存筛选的标签 (标签名字之间用,区分)
     */
    public static void saveFilterLabelData(String labelnames){
        // Labels are kept as one comma-separated string; getFilterLabelListData splits it back.
        MMKV.mmkvWithID(getUserId()).encode("saveFilterLabelData",labelnames);
    }

    /**
     * 取出筛选的标签
     */
    public static String getFilterLabelData(){
        return MMKV.mmkvWithID(getUserId()).getString("saveFilterLabelData","");
    }

    /**
     * 取出筛选的标签list
     */
    public static ArrayList<String> getFilterLabelListData(){
        // Splits on commas: "work,study" gives [work, study]. String.split drops trailing empty
        // pieces, so "a,b," gives [a, b]; an empty stored string gives an empty list.
        String labeldatesrt=getFilterLabelData();
        if (gson==null){
            gson=new Gson();
        }
        ArrayList<String> list=new ArrayList<>();
        if (!TextUtils.isEmpty(labeldatesrt)){
            String[] labdelnames=labeldatesrt.split(",");
            List<String> stringList=java.util.Arrays.asList(labdelnames);
            // Copied into an ArrayList so the returned list can be changed, unlike the
            // Arrays.asList view.
            list= new ArrayList<>(stringList);
        }
        return list;
    }

    /**
     * 保存个人主页按照事件统计还是按照目标的方式
     */
    public static void saveCountTimeType(int timeType){
        MMKV.mmkvWithID(getUserId()).encode("saveCountTimeType",timeType);
    }

    /**
     * 取出个人主页按照事件统计还是按照目标的方式
     */
    public static int getCountTimeType(){
        return MMKV.mmkvWithID(getUserId()).getInt("saveCountTimeType",0);
    }

    ///如果没开通使用中就会在这里打开弹窗
    public static void saveUsedDialogIsShow(boolean isShow){
        // "UsedDialog" is a fixed-name instance shared by all accounts; clearout doesn't touch it.
        MMKV.mmkvWithID("UsedDialog").encode("saveUsedDialogIsShow",isShow);
    }

    public static boolean getUsedDialogIsShow(){
        return MMKV.mmkvWithID("UsedDialog").getBoolean("saveUsedDialogIsShow",false);
    }


    public static boolean getTopScreen(){
        // Shares the "UsedDialog" instance; defaults to false.
        return MMKV.mmkvWithID("UsedDialog").getBoolean("topScreen",false);
    }

    public static void saveTopScreen(boolean topScreen){
        MMKV.mmkvWithID("UsedDialog").encode("topScreen",topScreen);
    }

    public static boolean getFloatWindow(){
        // Same instance; false until saved.
        return MMKV.mmkvWithID("UsedDialog").getBoolean("floatWindow",false);
    }

    public static void saveFloatWindow(boolean topScreen){
        MMKV.mmkvWithID("UsedDialog").encode("floatWindow",topScreen);
    }

    /**
     * The list lives as a JSON array in its own "appWhiteList" instance; the default "[]" parses
     * to an empty list.
     */
    public static ArrayList getWhiteAppList(){
        MMKV mmkv = MMKV.mmkvWithID("appWhiteList");
        String jsonValue = mmkv.getString("appWhiteList", "[]");
        return  new Gson().fromJson(jsonValue, ArrayList.class);
    }

    /**
     * Read-modify-write: parse, append and re-encode; adding a name already present stores a
     * duplicate.
     */
    public static void addWhiteAppList(String appName){
        MMKV mmkv = MMKV.mmkvWithID("appWhiteList");
        String jsonValue = mmkv.getString("appWhiteList", "[]");
        Gson gson = new Gson();
        ArrayList m = gson.fromJson(jsonValue, ArrayList.class);
        m.add(appName);
        mmkv.encode("appWhiteList", gson.toJson(m));
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry; a missing title leaves the list
     * as it was, though it is still written back.
     */
    public static void removeWhiteAppList(String title){
        MMKV mmkv = MMKV.mmkvWithID("appWhiteList");
        String jsonValue = mmkv.getString("appWhiteList", "[]");
        Gson gson = new Gson();
        ArrayList m = gson.fromJson(jsonValue, ArrayList.class);
        m.remove(title);
        mmkv.encode("appWhiteList", gson.toJson(m));
    }

    //保存悬浮窗弹框是否展示过
    public static void saveFloatWindowDialogIsShow(boolean isShow){
        // Kept in the shared "UsedDialog" instance, so it applies to every account on the device.
        MMKV.mmkvWithID("UsedDialog").encode("saveFloatWindowDialogIsShow",isShow);
    }

    public static boolean getFloatWindowDialogIsShow(){
        return MMKV.mmkvWithID("UsedDialog").getBoolean("saveFloatWindowDialogIsShow",false);
    }


    /**
     * 保存用户自定义的专注声音，包括路径属性
     */
    public static void saveCustomFocusSoundPath(String customFocusSoundPath){
        // Separate key from saveCustomFocusSound, and no job is queued; the three methods below
        // follow the same pattern.
        MMKV.mmkvWithID(getUserId()).encode("saveCustomFocusSoundPath",customFocusSoundPath);
    }

    /**
     * 保存用户自定义的休息声音，包括路径属性
     */
    public static void saveCustomRestSoundPath(String customFocusSoundPath){
        MMKV.mmkvWithID(getUserId()).encode("saveCustomRestSoundPath",customFocusSoundPath);
    }

    /**
     * 保存用户自定义的专注完成声音，包括路径属性
     */
    public static void saveCustomFocusCompleteSoundPath(String customFocusSoundPath){
        MMKV.mmkvWithID(getUserId()).encode("saveCustomFocusCompleteSoundPath",customFocusSoundPath);
    }

    /**
     * 保存用户自定义的休息完成声音，包括路径属性
     */
    public static void saveCustomRestCompleteSoundPath(String customFocusSoundPath){
        MMKV.mmkvWithID(getUserId()).encode("saveCustomRestCompleteSoundPath",customFocusSoundPath);
    }
}
