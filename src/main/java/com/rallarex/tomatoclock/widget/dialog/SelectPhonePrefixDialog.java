/*
 * A bottom sheet 86% of the display high that lists CountryCodeModel entries in a RecyclerView
 * under a search field. Each keystroke passes the text to the adapter's Filter and shows the clear
 * icon only while the field has text. Tapping a row marks its getCn value as selected, passes its
 * phone code to the OnPrefixCallback and dismisses the dialog. The close button and a touch
 * outside dismiss it without a callback.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.CountryCodeModel;
import com.rallarex.tomatoclock.widget.dialog.adapter.SelectCountryCodeAdapter;

import java.util.List;

/**
 * 选择国家电话code
 */
public class SelectPhonePrefixDialog extends Dialog {
    /**
     * The list given to the constructor; it is handed to the adapter unchanged when initView first
     * builds it.
     */
    private List<CountryCodeModel> listDatas;
    private SelectCountryCodeAdapter selectAdapter;
    private Context mContext;
    /**
     * Must be set before the user taps a row, because onItemClick calls it with no null test.
     */
    private OnPrefixCallback callback;

    private int lastClickPostion=-1;
    ConstraintLayout dTopGroup;
    EditText   searchEdt;
    ImageView  ivDelete;
    public SelectPhonePrefixDialog(Context context,List<CountryCodeModel> list) {
        super(context);
        this.mContext=context;
        this.listDatas=list;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_phoneprefix_layout);
        // These views are looked up before initView and before the listeners below that use them.
        dTopGroup=findViewById(R.id.dialog_spp_topgroup);
        searchEdt=findViewById(R.id.select_edt_search);
        ivDelete=findViewById(R.id.delete_iv);
        initWindow();
        initView();
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the field fires onTextChanged with empty text, which resets the filter
                // and hides this icon.
                searchEdt.setText("");
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Android's Filter runs the filtering asynchronously, so the list may update
               // shortly after the keystroke.
               selectAdapter.getFilter().filter(s);
               if (s.length()>0){
                   ivDelete.setVisibility(View.VISIBLE);
               }else {
                   ivDelete.setVisibility(View.GONE);

               }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Works only after onCreate; before it dTopGroup is null and the resource is not stored.
     */
    public void setDialogBg(int res){
        if (dTopGroup!=null){
        dTopGroup.setBackgroundResource(res);}
    }

    private void initView() {
        // A touch outside the sheet dismisses it without calling the callback.
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = findViewById(R.id.select_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        // The adapter is built and attached only when none exists yet, with the constructor's list
        // as its data.
        if (selectAdapter==null){
            selectAdapter=new SelectCountryCodeAdapter(listDatas);
            recyclerView.setAdapter(selectAdapter);
        }
        // This layout is shown whenever the adapter has no rows, either from an empty list or from
        // a search with no matches.
        selectAdapter.setEmptyView(R.layout.empty_country_code);
        selectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the tapped position, not
                // from the constructor's list.
                CountryCodeModel item = (CountryCodeModel) adapter.getData().get(position);
                String phoneCode = item.getPhoneCode();
                // The selection is keyed by getCn. notifyDataSetChanged redraws every row, so the
                // mark moves off the row that had it before.
                selectAdapter.setSelectCode(item.getCn());
                selectAdapter.notifyDataSetChanged();
                callback.onPrefixCallback(phoneCode);
                dismiss();
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }
    private void initWindow() {
        Point screenPoint=new Point();
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            // 设置屏幕宽度
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            display.getSize(screenPoint);
            layoutParams.width = screenPoint.x;
            // The height is truncated to an int; for example, a display 2340 pixels high gives
            // 2012.
            layoutParams.height = (int) (screenPoint.y *0.86);
            window.setAttributes(layoutParams);
        }
    }

    public void setOnPrefixCallback(OnPrefixCallback callback) {
        this.callback = callback;
    }
    public interface OnPrefixCallback{
        void onPrefixCallback(String prefix);
    }




}
