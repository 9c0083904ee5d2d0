/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to a POST on a path relative to
 * the client's base URL, with an optional @Body object serialized by the registered converter.
 * Most methods return an RxJava Observable of ResponseBean, so nothing is sent until something
 * subscribes. The subscriber, such as a BaseObserver or HttpRxObserver subclass, then unwraps the
 * status code and payload. The paths cover login and account changes, pulling and batch-committing
 * task data, membership prices and activation codes, ranking challenges and teams, share posters,
 * and trees. Two methods return a Retrofit Call instead, and that Call must be executed or
 * enqueued explicitly.
 */
package com.rallarex.basisframe.http.api;

import com.rallarex.basisframe.http.bean.ResponseBean;
import com.rallarex.tomatoclock.model.ActivityModel;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.BuyVipPriceModel;
import com.rallarex.tomatoclock.model.ListModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.MyCDkeyModel;
import com.rallarex.tomatoclock.model.PayOrderModel;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.model.RangeModel;
import com.rallarex.tomatoclock.model.poster.LongDataModel;
import com.rallarex.tomatoclock.model.poster.ShortFDataModel;
import com.rallarex.tomatoclock.model.ranking.JoinCallbackModel;
import com.rallarex.tomatoclock.model.ranking.MyJoinRankingModel;
import com.rallarex.tomatoclock.model.ranking.OtherRaningDataModel;
import com.rallarex.tomatoclock.model.ranking.RankingDetailModel;
import com.rallarex.tomatoclock.model.ranking.RankingListModel;
import com.rallarex.tomatoclock.model.ranking.RankingModel;
import com.rallarex.tomatoclock.model.todo.TodoDayModel;
import com.rallarex.tomatoclock.model.todo.TodoProjectModel;
import com.rallarex.tomatoclock.model.trees.MineTreesModel;
import com.rallarex.tomatoclock.model.trees.TreesLogModel;
import com.rallarex.tomatoclock.model.trees.TreesMainModel;
import com.rallarex.tomatoclock.model.trees.TreesModel;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;
import com.rallarex.tomatoclock.params.BatchParams;
import com.rallarex.tomatoclock.params.EventParams;
import com.rallarex.tomatoclock.params.PauseParams;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.params.PosterParams;
import com.rallarex.tomatoclock.params.RankingParams;
import com.rallarex.tomatoclock.params.TreesParams;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SystemApi {

    //获取手机验证码
    @POST("user/send_code")
    Observable<ResponseBean<List<String>>> sendVerifyCode(@Body PhoneParams data);

    //手机、密码登录
    @POST("user/login_new")
    Observable<ResponseBean<LoginModel>> loginByAccountPwd(@Body PhoneParams data);

    //手机、验证码登录
    @POST("user/login_by_code_new")
    Observable<ResponseBean<LoginModel>> loginByCode(@Body PhoneParams data);

    //获取用户数据
    @POST("user/userinfo")
    Observable<ResponseBean<LoginModel>> getUserInfo();


    //拉取数据
    @POST("common/pull_list")
    Observable<ResponseBean<PullDatasModel>> pullTaskDatas(@Body PhoneParams data);

    //更新用户昵称
    @POST("user/change_nickname")
    Observable<ResponseBean<List<String>>> updateUserNickName(@Body PhoneParams data);

    //更新用户密码
    @POST("user/change_password")
    Observable<ResponseBean<List<String>>> updateUserPassword(@Body PhoneParams data);

    //更新用户头像
    @POST("user/change_cover")
    Observable<ResponseBean<List<String>>> updataUserHead(@Body PhoneParams data);

    //更新用户绑定的手机号码
    @POST("user/change_mobile")
    Observable<ResponseBean<List<String>>> updateUserPhone(@Body PhoneParams data);

    //退出
    @POST("user/logout")
    Observable<ResponseBean<List<String>>> logout();

    //获取版本
    @POST("common/get_version")
    Observable<ResponseBean<AppUpdateModel>> getAppUpdate();


    //批量提交数据
    @POST("common/batch_commit_data")
    Observable<ResponseBean<PullDatasModel>> batchCommitData(@Body BatchParams data);

    //获取番茄钟暂停原因
    @POST("events/get_pause_list")
    Observable<ResponseBean<ListModel>> getPauseReasonData(@Body PauseParams data);

    //获取todo番茄钟
    @POST("events/get_todo_tomato_list")
    Observable<ResponseBean<List<TodoProjectModel>>> getTodoEvent();

    //拉取待办uuid用于比对
    @POST("common/pull_uuids")
    Observable<ResponseBean<PullDatasModel>> pullTodoCompareUuid(@Body PhoneParams data);

    //获取会员、优惠卷等商品数据
    @POST("share/get_order_settings_common")
    Observable<ResponseBean<List<BuyVipPriceModel>>> getMemberPriceDate();


    //获取终身会员优惠卷
    @POST("active/get_last_time_202108")
    Observable<ResponseBean<ActivityModel>> getLifelongActivity();

    //获取优核激活码使用列表
    @POST("share/get_code_list_by_product_and_group")
    Observable<ResponseBean<List<MyCDkeyModel>>> getCDkeyListDataByType(@Body PhoneParams pm);

    //使用优核激活码
    @POST("share/do_exchange")
    Observable<ResponseBean<List<MyCDkeyModel>>> usedCDkey(@Body PhoneParams pm);

    //获取已有的激活码数量
    @POST("share/get_code_count_by_product_and_group")
    Observable<ResponseBean<List<MyCDkeyModel>>> getMyCDkeyTypeData();

    //获取待规划日程
    @POST("events/get_todo_tomato_list_new")
    Observable<ResponseBean<List<TodoProjectModel>>> getTodoEventByUnPlan(@Body EventParams pm);

    //获取已规划日程
    @POST("events/get_todo_tomato_list_new")
    Observable<ResponseBean<TodoDayModel>> getTodoEventByPlaned(@Body EventParams pm);

    //获取聚焦统计分享海报数据
    @POST("apis/get_long_share")
    Observable<ResponseBean<LongDataModel>> getLongData(@Body PosterParams pm);

    //获取每日任务短期分享数据
    @POST("apis/get_events_date_share")
    Observable<ResponseBean<ShortFDataModel>> getShortData(@Body PosterParams pm);

    //获取排行榜列表数据
    @POST("rangematch/get_match_list")
    Observable<ResponseBean<List<RankingModel>>> getRankingListData();

    //获取排行榜日历数据
    @POST("rangematch/get_range_calendar")
    Observable<ResponseBean<List<String>>> getRankingCalendarData(@Body RankingParams pm);

    //获取排行榜具体数据
    @POST("rangematch/get_range_list")
    Observable<ResponseBean<RankingListModel>> getRankingList(@Body RankingParams pm);

    //加入挑战赛
    @POST("rangematch/join_team")
    Observable<ResponseBean<JoinCallbackModel>> joinRanking(@Body RankingParams pm);

    //获取我参与的挑战赛
    @POST("rangematch/get_my_match")
    Observable<ResponseBean<MyJoinRankingModel>> getMyJoinRankingData();

    //获取排行榜详情数据
    @POST("rangematch/get_team_detail")
    Observable<ResponseBean<RankingDetailModel>> getRankingDetail(@Body RankingParams pm);

    //组队数据保存到待办
    @POST("common/add_to_todo")
    Call<ResponseBean<List<String>>> addTodoSEvent(@Body RankingParams pm);

    //退出组队
    @POST("rangematch/quit_team")
    Observable<ResponseBean<List<String>>> quitRanking(@Body RankingParams pm);

    //取消组队
    @POST("rangematch/cancel_create_team")
    Observable<ResponseBean<List<String>>> cancelCreateRanking(@Body RankingParams pm);

    //创建组队
    @POST("rangematch/create_team")
    Observable<ResponseBean<List<String>>> createRanking(@Body RankingParams pm);

    //获取对方排行榜聚焦详情
    @POST("rangematch/get_detail_by_uid")
    Observable<ResponseBean<List<OtherRaningDataModel>>> getRankingFoucusDatailByUid(@Body RankingParams pm);

    //上传任务事件 - 数据库
    @POST
    Call<String> uploadUserBehaviorByDB(@Url String url, @Body String log);

    //创建会员支付订单
    @POST("order/create_order_wx")
    Observable<ResponseBean<PayOrderModel>> getMemberPayOrder(@Body PhoneParams pm);

    //登录微信
    @POST("user/auth_new")
    Observable<ResponseBean<LoginModel>> loginByWeChat(@Body PhoneParams pm);

    //微信不存在的手机号登录，并同时绑定
    @POST("user/wx_register")
    Observable<ResponseBean<LoginModel>> loginByWeChatAddMobile(@Body PhoneParams pm);

    //删除用户信息
    @POST("user/destory_user")
    Observable<ResponseBean<LoginModel>> destoryUserInfo(@Body PhoneParams pm);

    /**
     * The List<String> payload carries no model, so through BaseObserver a successful bind shows
     * up only as onSuccess being called, whatever the list holds.
     */
    @POST("user/bind_wx")
    Observable<ResponseBean<List<String>>> bindWX(@Body PhoneParams pm);

    //获取我的树列表
    @POST("trees/get_tree_list")
    Observable<ResponseBean<MineTreesModel>> getMineTrees(@Body TreesParams pm);
    //种树
    @POST("trees/plant_tree")
    Observable<ResponseBean<TreesMainModel>> useMaterial(@Body TreesParams pm);

    //获取我的树数据
    @POST("trees/get_my_tree")
    Observable<ResponseBean<TreesMainModel>> getTressMainData();

    //手机、验证码绑定微信登录
    @POST("user/login_by_code_and_wx")
    Observable<ResponseBean<LoginModel>> loginByVerifyAddWx(@Body PhoneParams data);
    //手机、密码绑定微信登录
    @POST("user/login_by_password_and_wx")
    Observable<ResponseBean<LoginModel>> loginByPasswordAddWx(@Body PhoneParams data);

    //获取我的挑战赛排名
    @POST("common/get_my_range")
    Observable<ResponseBean<RangeModel>> getMyRange();

    //获取树苗商店数据
    @POST("trees/get_shop_list")
    Observable<ResponseBean<List<TreesShopModel>>> getTreesShopData();

    //树苗商店兑换
    @POST("trees/shop_exchange")
    Observable<ResponseBean<TreesModel>> exchangeTreesShop(@Body TreesParams pm);


    //重新生产树
    @POST("trees/get_new_tree")
    Observable<ResponseBean<TreesMainModel>> createNewTrees();

    //获取种树日志
    @POST("trees/get_tree_log")
    Observable<ResponseBean<List<TreesLogModel>>> getPlantTreesLogData(@Body TreesParams pm);

    //获取其他APP列表
    @POST("common/get_app_version_urls")
    Observable<ResponseBean<List<AppUpdateModel>>> getOtherAppData();

}
