/*
 * Lazily created singleton that builds one SystemApi through RetrofitWrapper and exposes calls on
 * it. uploadUserBehaviorByDB hands back an unexecuted Call, while addTodoSEvent sends its request
 * asynchronously and reports the outcome with a short toast.
 */
package com.rallarex.basisframe.http;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.bean.ResponseBean;
import com.rallarex.tomatoclock.params.RankingParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitModel {
    private static RetrofitModel sInstance = null;
    private SystemApi systemApi;

    public static RetrofitModel getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitModel();
        }
        return sInstance;
    }

    private RetrofitModel() {
        // Built once per instance, so every call on this model shares the same SystemApi.
        systemApi = RetrofitWrapper.getInstance().create(SystemApi.class);
    }

    /**
     * Nothing is sent here; the caller must execute or enqueue the returned Call.
     */
    public Call<String> uploadUserBehaviorByDB(String button, String param){
        return systemApi.uploadUserBehaviorByDB(button,param);
    }

    //保存事项请求
    public void addTodoSEvent(String title){
        RankingParams rankingParams =new RankingParams();
        rankingParams.title = title;
        // enqueue runs the request in the background and calls back later, so this method returns
        // before the result is known.
        systemApi.addTodoSEvent(rankingParams).enqueue(new Callback<ResponseBean<List<String>>>() {
            @Override
            public void onResponse(Call<ResponseBean<List<String>>> call, Response<ResponseBean<List<String>>> response) {
                ResponseBean<List<String>> body = response.body();
                // 非2xx响应没有body
                if(body == null){
                    ToastManager.shortShow("添加失败");
                    return;
                }
                // Only a body code of 200 counts as success; any other code shows the message from
                // the server.
                if(body.getCode()==200){
                    ToastManager.shortShow("添加成功");
                }else{
                    ToastManager.shortShow(body.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResponseBean<List<String>>> call, Throwable t) {
                // Network or conversion failures end here, with the same toast as an empty body.
                ToastManager.shortShow("添加失败");
            }
        });
    }
}
