/*
 * Confirmation dialog that shows hintText and, depending on the button pressed, runs
 * continueCallBack or cancelCallBack before dismissing.
 */
package com.rallarex.tomatoclock.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.rallarex.tomatoclock.R

class PermissionsDialog(context: Context) : Dialog(context, R.style.LoadingDialog) {


    var cancelCallBack: (() -> Unit)? = null
    var continueCallBack: (() -> Unit)? = null
    /**
     * Read only once in onCreate, so it must be set before the dialog is first shown.
     */
    var hintText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permissions_hint)

        findViewById<TextView>(R.id.permissions_hint).text = hintText

        findViewById<TextView>(R.id.permissions_continue).setOnClickListener {
            continueCallBack?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.permissions_cancel).setOnClickListener {
            cancelCallBack?.invoke()
            dismiss()
        }


    }


}
