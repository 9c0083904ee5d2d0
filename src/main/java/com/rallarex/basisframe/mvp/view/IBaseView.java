/*
 * Base view contract: loading indicator control plus access to an Android Context.
 */
package com.rallarex.basisframe.mvp.view;

import android.content.Context;

public interface IBaseView{

    // 一些视图操作：如展示加载中，加载完毕...
    void showLoadingProgress();
    void hideLoadingProgress();
    Context getContext();
}
