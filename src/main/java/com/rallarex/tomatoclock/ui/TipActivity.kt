/*
 * A full-screen countdown that shows 3, 2, 1 and 0 one second apart, then opens the home screen
 * through JumpActivityTool and closes itself. While it runs it consumes back and home key events.
 * launch starts it from any Context.
 */
package com.rallarex.tomatoclock.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.tool.JumpActivityTool

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class TipActivity : AppCompatActivity() {


    private var disposable: Disposable? = null


    private var maxCount: Int = 3

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an activity.
         */
        fun launch(context: Context) {
            val intent: Intent = Intent(context, TipActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tip)

        disposable =
            Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                }.subscribe {
                    // Post-decrement: the first tick, one second after onCreate, shows 3 and
                    // leaves maxCount at 2; the fourth tick shows 0 and triggers the jump.
                    val i = maxCount--
                    findViewById<TextView>(R.id.count).text = "$i"
                    if (i == 0) {
                        JumpActivityTool.startHomeActivity(this@TipActivity, null)
                        finish()
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so no tick runs against a destroyed activity.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    //禁盖home键，
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onAttachedToWindow() {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        super.onAttachedToWindow()
    }
}
