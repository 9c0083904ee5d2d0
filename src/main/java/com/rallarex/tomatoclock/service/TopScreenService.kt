/*
 * Runs as a foreground service that, while the stored top-screen flag is on, polls usage stats
 * every 500 ms to find the most recently used package. When that package is neither this app nor
 * on the stored white list, it covers the screen with a full-size overlay and brings MainActivity
 * forward. The overlay counts down once per second and closes itself at zero. Its button turns the
 * flag off, stops polling and stops the service. The overlay handle and both subscriptions are
 * shared by the polling callback, the button handler and onDestroy.
 */
package com.rallarex.tomatoclock.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.hjq.window.EasyWindow
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.tool.DensityTool
import com.rallarex.tomatoclock.tool.MkvTool
import com.rallarex.tomatoclock.ui.MainActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class TopScreenService : Service() {

    /**
     * Countdown start value, decremented once per second while a tip shows and reset to 3 when it
     * reaches zero.
     */
    private var maxCount = 3
    /**
     * Usage-stats polling subscription, disposed by the tip button and in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Countdown subscription for the current overlay, disposed in releaseTips.
     */
    private var disposable2: Disposable? = null

    /**
     * Current overlay window; while it is non-null, showTip returns early, so at most one tip is
     * open.
     */
    private var xToast: EasyWindow<*>? = null

    override fun onCreate() {
        super.onCreate()
        // Entering the foreground here answers the startForegroundService call that start makes on
        // Android O and later.
        val noti = createNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(ONGOING_NOTIFICATION_ID, noti, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(ONGOING_NOTIFICATION_ID, noti)
        }
        createInterval()
    }


    private fun createInterval() {
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {}
            .subscribe {
                // A null result (usage stats unavailable) skips the tick; only false with the flag
                // on leads to showTip.
                isOnTop(System.currentTimeMillis()).run {
                    this?.let {
                        Log.i("TopScreenService", "onTop:$it")
                        if (!it) {
                            Log.i("TopScreenService", "launch tips")
                            if (MkvTool.getTopScreen()) {
                                showTip()
                            }
                        }
                    }
                }
            }
    }

    private fun showTip() {
        if (xToast != null) {
            return
        }
        val view = LayoutInflater.from(baseContext).inflate(R.layout.activity_tip, null, false)
        val tipbutton = view.findViewById<TextView>(R.id.tips_button)
        tipbutton.setOnClickListener {
            releaseTips()
            MkvTool.saveTopScreen(false)
            disposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
            // The button ends the whole mode: the flag goes off so neither start nor polling
            // triggers again, polling is disposed and the service stops.
            stopForeground(true)
            stopSelf()
        }
        // Height grows by the status bar and the y offset moves up by the same amount, so a 72 px
        // bar on a 2340 px screen gives a 2412 px window starting at y = -72.
        var statusBarHeight = DensityTool.getStatusBarHeight(baseContext)
        val easyWindow = EasyWindow<EasyWindow<*>>(application)
        easyWindow.setContentView(view)
        easyWindow.setWidth(DensityTool.getWidthInPx(baseContext).toInt())
        easyWindow.setHeight((DensityTool.getHeightInPx(baseContext) + statusBarHeight).toInt())
        // 512 = FLAG_LAYOUT_NO_LIMITS, lets the window cover the status bar area
        easyWindow.addWindowFlags(512)
        easyWindow.setGravity(Gravity.TOP or Gravity.START)
        easyWindow.setYOffset(0 - statusBarHeight)
        easyWindow.show()
        xToast = easyWindow

        disposable2 = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {}
            .subscribe {
                // Post-decrement, so successive ticks show 3, 2, 1, 0; at 0 the counter resets so
                // the next overlay starts again from 3.
                val count = maxCount--
                tipbutton.text = "点击关闭白名单模式 $count"
                if (count == 0) {
                    maxCount = 3
                    releaseTips()
                }
            }
        goMainActivity()
    }

    private fun goMainActivity() {
        val intent = Intent(baseContext, MainActivity::class.java)
        // NEW_TASK is required because the activity is started from a service context rather than
        // an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        baseContext.startActivity(intent)
    }

    private fun releaseTips() {
        // The countdown is disposed first so no tick touches the button after the window is gone.
        disposable2?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        // The handle is reset only after a showing window is cancelled, which lets showTip build a
        // new one on a later tick.
        xToast?.let {
            if (it.isShowing) {
                xToast?.cancel()
                xToast = null
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {

        const val ONGOING_NOTIFICATION_ID = 1000
        const val CHANNEL_DEFAULT_IMPORTANCE = "TOMATO"

        /**
         * Does nothing while the top-screen flag is off; on O and later it uses
         * startForegroundService, which onCreate answers with startForeground.
         */
        fun start(activity: FragmentActivity, topScreenService: Intent) {
            if (!MkvTool.getTopScreen()) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(topScreenService)
            } else {
                activity.startService(topScreenService)
            }
        }
    }

    private fun createNotification(): Notification {
        val noti = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An IMPORTANCE_NONE channel means the required ongoing notification is not shown to
            // the user.
            val importance = NotificationManager.IMPORTANCE_NONE
            val mChannel =
                NotificationChannel(CHANNEL_DEFAULT_IMPORTANCE, CHANNEL_DEFAULT_IMPORTANCE, importance)
            val nM = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nM.createNotificationChannel(mChannel)
            Notification.Builder(this, CHANNEL_DEFAULT_IMPORTANCE)
                .setContentTitle(getText(R.string.app_name))
                .setContentText("正在运行白名单模式")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setTicker(getText(R.string.app_name))
                .setOngoing(true)
                .build()
        } else {
            // Before O there are no channels, so a bare Notification is used.
            Notification()
        }
        return noti
    }

    // true when this app or a white-listed app was used last, null when usage stats are unavailable
    private fun isOnTop(begin: Long): Boolean? {
        val usageStatsManager: UsageStatsManager? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        } else null
        // Only apps used within the one second before begin are considered.
        return usageStatsManager?.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin - 1000, begin)
            ?.let { usageStatsList ->
                Log.i("TopScreenService", "usageStatsList:${usageStatsList.size}")
                val treeMap = sortedMapOf<Long, UsageStats>()
                for (usageStats in usageStatsList) {
                    // Keyed by lastTimeUsed, so the last key is the most recent package; entries
                    // with equal timestamps overwrite each other, and the later one in the list
                    // wins.
                    treeMap[usageStats.lastTimeUsed] = usageStats
                }
                val lastKey = if (treeMap.isNotEmpty()) {
                    val key = treeMap.lastKey()
                    treeMap[key]?.packageName
                } else {
                    "com.rallarex.tomatoclock"
                }
                val whiteAppList = MkvTool.getWhiteAppList()
                Log.i("TopScreenService", "lastKey:$lastKey")
                // The white-list check is an exact package-name match.
                return@let "com.rallarex.tomatoclock" == lastKey || whiteAppList.contains(lastKey)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the polling subscription is disposed here.
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
