/*
 * Centered, lightly dimmed dialog. Its confirm button asks for the system overlay window
 * permission through XXPermissions, and its close icon just dismisses it.
 */
package com.rallarex.tomatoclock.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.rallarex.tomatoclock.R

class RequestFloatWindowDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_float_window)
        initWindow()
        initView()
    }

    private fun initView() {

        findViewById<TextView>(R.id.dialog_appupdate_txt_update).setOnClickListener {
            // The request result is not used, and the dialog closes at once without waiting for
            // the user's answer.
            XXPermissions.with(context)
                .permission(Permission.SYSTEM_ALERT_WINDOW)
                .request { _, _ ->
                }

            dismiss()
        }
        findViewById<ImageView>(R.id.dialog_appupdate_img_close).setOnClickListener {
            dismiss()
        }

    }

    private fun initWindow() {
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
        // Clears the window background and sets the dim behind the dialog to 0.25, a light shade.
        window?.setBackgroundDrawable(null)
        window?.setDimAmount(0.25f)
    }


}
