/*
 * Lets the user pick one of two options, finish or continue, stored as 0 or 1. The current value
 * is read once to select one of two text views. Each tap flips the selection and saves the new
 * value both locally and through AddJobManager.
 */
package com.rallarex.tomatoclock.ui.todo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.job.AddJobManager;
import com.rallarex.tomatoclock.tool.MkvTool;

public class TodoSettingActivity extends BaseActivity {

    @BindView(R.id.todo_setting_finish)
    TextView mTxtFinish;
    @BindView(R.id.todo_setting_continue)
    TextView mTxtContinue;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_todosetting;
    }

    @Override
    protected void initParams() {
        setTitle("专注任务设置");
        // Any stored value other than 0 selects continue.
        if(MkvTool.getOpenTodoTomatoForever() == 0){
            mTxtFinish.setSelected(true);
            mTxtContinue.setSelected(false);
        }else{
            mTxtFinish.setSelected(false);
            mTxtContinue.setSelected(true);
        }
    }

    @OnClick({R.id.todo_setting_finish, R.id.todo_setting_continue})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.todo_setting_continue:
                mTxtFinish.setSelected(false);
                mTxtContinue.setSelected(true);
                MkvTool.saveOpenTodoTomatoForever(1);
                AddJobManager.getInstance().setSettingData("todoTomatoForever","1");
                break;
            case R.id.todo_setting_finish:
                mTxtFinish.setSelected(true);
                mTxtContinue.setSelected(false);
                MkvTool.saveOpenTodoTomatoForever(0);
                AddJobManager.getInstance().setSettingData("todoTomatoForever","0");
                break;
        }
    }
}
