/*
 * Holds compile-time string constants shared across the app: the service base URL and app id
 * values, web page addresses, key names for focus, rest and sound settings, asset path prefixes,
 * and action and extra key strings.
 */
package com.rallarex.tomatoclock.constants;

public class Constant {

    /**
     * Ends with a slash, so a relative endpoint path can be appended directly after it.
     */
    public static final String BASE_URL = "https://api.app.example/index.php/";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "";

    //隐私声明
    public static final String PRIVACYSTATEMENT = "https://www.app.example/1Focus-privacy.html";
    //用户协议
    public static final String USER_AGREEMENT = "https://www.app.example/1Focus-vip.html";
    //专注时长
    public static final String tomato_minute = "tomatoMinute";
    //专注计次
    public static final String tomato_end_count = "tomatoEndCount";
    //专注背景音乐
    public static final String custom_focus_sound = "focusBackgroundCustomMusic";
    //专注结束铃声
    public static final String custom_focus_complete_sound = "focusCompleteCustomRing";
    //休息背景音乐
    public static final String custom_rest_sound = "restBackgroundCustomMusic";
    //休息结束铃声
    public static final String custom_rest_complete_sound = "restCompleteCustomRing";
    //是否无限专注
    public static final String tomato_forever = "tomatoForever";
    //待办番茄无限专注
    public static final String todo_tomato_forever = "todoTomatoForever";
    //短休息时长
    public static final String rest_minute = "restMinute";
    //长休息时长
    public static final String long_rest_minute = "longRestMinute";
    //长休息间隔
    public static final String long_rest_interval = "longRestInterval";
    //关注背景组件
    public static final String attention_minute = "attentionMinute";
    //离开手机界面
    public static final String leavePhone_minute = "leavePhoneMinute";
    //睡眠
    public static final String sleep_minute = "sleepMinute";

    public static final String PATH_HEAD = "file:///android_asset/emoji/";
    public static final String PATH_BG = "file:///android_asset/bg/";

    public static final String LIVE_EVENT_BUS_CLOCK_BASE = "live_event_bus_clockbase";
    //开始专注
    public final static String ACTION_START_TODO_EVENT = "action_start_todo_event";

    /**
     * 关注状态改变广播
     **/
    public final static String ACTION_CHANGEATTENTIONSTATE = "action_changeattentionstate";
    public final static String ACTION_PAYSUCCESS = "action_paysuccess";

    /**
     * Each literal differs from its constant name; for example, INTENT_FORGETP_MOBIlE_NUM holds
     * "phonenum". Code that writes and reads a value must both use the constant, not a guessed
     * literal.
     */
    public static final String INTENT_VERIFY_TYPE = "verify_type";//验证码的type
    public static final String INTENT_FORGETP_SHOW_TYPE = "show_set_newpwd_addmobile";//判断页面是设置密码or添加手机
    public static final String INTENT_FORGETP_MOBIlE_NUM = "phonenum";//手机号(加入手机号/忘记密码)
    public static final String INTENT_FORGETP_MOBIlE_AREA = "phonearea";//手机区号
    public static final String INTENT_FORGETP_VERIFY_CODE = "code";//验证码
    public static final String INTENT_FORGETP_WXINFO = "wxinfo";//微信授权信息
    public static final String INTENT_WEBVIEW_TITLE = "webviewloadTille";//网页标题
    public static final String INTENT_WEBVIEW_URL = "webviewloadUrl";//网页Url
}
