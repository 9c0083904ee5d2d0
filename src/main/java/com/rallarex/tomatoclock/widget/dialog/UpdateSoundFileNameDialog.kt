/*
 * Asks for a new name for a sound in a bottom sheet, with the field prefilled with the current
 * name. OK passes the field's text to updateNameCallBack and closes the dialog. Cancel closes it
 * without calling the callback, and the clear icon only empties the field.
 */
package com.rallarex.tomatoclock.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.rallarex.tomatoclock.R

/**
 * 更新音频名字对话框
 */
class UpdateSoundFileNameDialog(context: Context,private val soundName: String) : Dialog(context, R.style.LoadingDialog) {

    //点击了确定之后的回调
    var updateNameCallBack :((String) ->Unit) ?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initWindow()
    }

    /**
     * 初始化视图
     */
    private fun initView(){
        // The content view is set here, so every findViewById below finds its view.
        setContentView(R.layout.dialog_update_sound_file_name)
        findViewById<EditText>(R.id.et_name).setText(soundName)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // The text is passed exactly as typed: it may be empty and is not trimmed.
            updateNameCallBack?.invoke(findViewById<EditText>(R.id.et_name).text.toString())
            dismiss()
        }
        findViewById<ImageFilterView>(R.id.iv_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_name).setText("")
        }
    }

    /**
     * 初始化窗口
     */
    private fun initWindow(){
        val point = Point()
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
            val layoutParams = it.attributes
            // The width comes from the display size, so the sheet spans the whole screen width.
            it.windowManager.defaultDisplay.getSize(point)
            layoutParams.width = point.x
            it.attributes = layoutParams

        }
    }
}
