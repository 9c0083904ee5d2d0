/*
 * Compound view that inflates a layout into itself and fills its image and label from two XML
 * attributes. Callers can toggle an overlay view and a finished marker. The attributes are read in
 * the constructor before the layout is inflated, so initView can apply them straight away.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallarex.tomatoclock.R;

public class TreesLevelView extends ConstraintLayout {

    private ImageView levelImg,finishImg;
    private TextView levelTxt;
    private Drawable imgSrc;
    private String levelContent;
    private View levelView;

    public TreesLevelView(Context context) {
        this(context, null);
    }

    public TreesLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreesLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeArray(context, attrs);
        initView(context);
    }

    /**
     * 初始化数据
     */
    private void initTypeArray(Context mContext, AttributeSet arrts) {
        TypedArray t = mContext.obtainStyledAttributes(arrts, R.styleable.TreesLevelView);
        imgSrc = t.getDrawable(0);
        levelContent = t.getString(1);
        t.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_trees_level, this);
        levelImg = findViewById(R.id.img_trees_level);
        finishImg = findViewById(R.id.view_trees_finishimg);
        levelView = findViewById(R.id.view_trees_level);
        levelTxt = findViewById(R.id.txt_trees_level);

        levelImg.setImageDrawable(imgSrc);
        levelTxt.setText(levelContent);
    }

    /**
     * When showname is true the label is disabled and levelView is removed from layout. When it is
     * false the label is enabled again and levelView is shown.
     */
    public void setShow(boolean showname) {
        levelTxt.setEnabled(!showname);
        if (showname) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True shows finishImg; false removes it from layout with GONE rather than only hiding it.
     */
    public void setShowIsFinish(boolean isFinish) {
       if (isFinish){
           finishImg.setVisibility(View.VISIBLE);
       }else {
           finishImg.setVisibility(View.GONE);
       }
    }
}
