/*
 * Screen for redeeming a code. The submit button starts disabled at half opacity, and a text
 * watcher enables it only while the input has text. Submitting passes the raw input to the
 * injected CDkeyPresenter. When the presenter reports success through usedCDkeySuccess, the input
 * is cleared and a toast is shown. The second link opens MyCDkeyActivity. mPresenter is filled by
 * the Dagger component built in inject.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.CDkeyContact;
import com.rallarex.tomatoclock.presenter.CDkeyPresenter;
import com.rallarex.tomatoclock.tool.ToastManager;

public class CDkeyActivity extends RxBaseActivity<CDkeyPresenter> implements CDkeyContact.IView {
    @BindView(R.id.cdkey_edt_cdkeycontent)
    EditText mEdtCdkey;
    @BindView(R.id.cdkey_btn_cdkey)
    Button mBtnCdkey;
    @BindView(R.id.cdkey_txt_mycdkey)
    TextView mTxtMyCdkey;

    @Override
    protected void initParams() {
        setTitle("兑换码");
        /*********点击按钮前置******/
        mBtnCdkey.setEnabled(false);
        mBtnCdkey.setAlpha(0.5f);
        //编辑框监听
        mEdtCdkey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts raw characters, so a single space is enough to enable the button.
                if (s.length() > 0) {
                    mBtnCdkey.setEnabled(true);
                    mBtnCdkey.setAlpha(1f);
                } else {
                    mBtnCdkey.setEnabled(false);
                    mBtnCdkey.setAlpha(0.5f);
                }
            }
        });
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_cdkey;
    }

    @OnClick({R.id.cdkey_btn_cdkey, R.id.cdkey_txt_mycdkey})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.cdkey_btn_cdkey:
                // Guards the presenter call with the same non-empty rule the watcher uses.
                if (mEdtCdkey.getText().length() > 0)
                {
                    mPresenter.usedCDkey(mEdtCdkey.getText().toString());
                }
                break;
            case R.id.cdkey_txt_mycdkey:
                // Starts MyCDkeyActivity with no extras.
                Intent mycdkeyActivity = new Intent (this, MyCDkeyActivity.class);
                startActivity(mycdkeyActivity );
                break;
        }
    }

    @Override
    protected void inject() {
        // Builds the Dagger component from this activity's module and the app-wide component, then
        // injects this activity, which sets mPresenter.
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void usedCDkeySuccess() {
        // Setting empty text also fires afterTextChanged with length 0, which disables the button
        // again.
        mEdtCdkey.setText("");
        ToastManager.shortShow("兑换成功!");
    }
}
