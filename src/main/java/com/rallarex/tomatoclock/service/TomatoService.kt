/*
 * Runs a foreground lifecycle service that keeps an ongoing notification and, whenever the system
 * closes its dialogs (for example on a Home press), shows a pair of draggable overlay windows with
 * a timer. The big overlay is a full-width bar and the small one is an edge badge; dragging either
 * into the outer quarters of the screen swaps to the badge, dragging back to the middle swaps to
 * the bar, and tapping either opens MainActivity. Both views and their layout params live in the
 * companion object, are created once by showWindow and afterwards only resized: dismissFloatWindow
 * shrinks them on each start command and onDestroy removes them. Content arrives through
 * LiveEventBus channels keyed by the companion constants, observed with the service as lifecycle
 * owner.
 */
package com.rallarex.tomatoclock.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallarex.basisframe.MyApplication
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.tool.LogTool
import com.rallarex.tomatoclock.tool.MkvTool
import com.rallarex.tomatoclock.ui.MainActivity
import com.rallarex.tomatoclock.widget.CircularProgressView

import unnamed.getScreenWidthPx

/**
 * Being a LifecycleService gives the service a lifecycle, so the LiveEventBus observers registered
 * in showWindow are removed when it is destroyed.
 */
class TomatoService : LifecycleService() {

    /**
     * Created in onCreate and kept so onDestroy can unregister the same instance.
     */
    var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Set on the first showWindow call and null until then, so the null-safe calls in
     * dismissFloatWindow and onDestroy do nothing before an overlay was ever shown.
     */
    var windowManager: WindowManager? = null
    /**
     * Last raw screen coordinates of a touch on either overlay, shared by both touch listeners;
     * ACTION_MOVE computes the delta since the previous event from them and then overwrites them.
     */
    private var lastX = 0f
    private var lastY = 0f

    override fun onCreate() {
        super.onCreate()
        LogTool.d(TAG, "onCreate()")
        // Registered once per service instance; every matching broadcast afterwards calls
        // showWindow.
        setHomeListener()
    }

    @SuppressLint("NewApi")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogTool.d(TAG, "onStartCommand()")
        val notification = this.notification

        // The notification is rebuilt and posted under the fixed id 110 on each start command, so
        // repeated starts replace one notification rather than stacking.
        startForeground(110, notification)
        // Every start command also shrinks any existing overlay to 1x1 pixel, leaving it attached
        // so the next showWindow can restore its size.
        dismissFloatWindow()
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onDestroy() {
        super.onDestroy()
        dismissFloatWindow()
        // The views may be null or already detached; removal failures are ignored so teardown
        // still goes on to unregister the receiver and stop the foreground state.
        try {
            windowManager?.removeView(bigFloatRootView)
        } catch (e: Exception) {
        }
        try {
            windowManager?.removeView(smallFloatRootView)
        } catch (e: Exception) {
        }
        // Clearing the shared companion references makes the next service instance inflate fresh
        // views in showWindow.
        bigFloatRootView = null
        smallFloatRootView = null
        val receiver = broadcastReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        // true removes the ongoing notification together with the foreground state.
        stopForeground(true)
    }

    /**
     * Builds a new ongoing notification on every read; on Android O and later it first creates or
     * refreshes the channel that the builder's channel id refers to.
     */
    @get:SuppressLint("NewApi")
    val notification: Notification
        get() {
            val mNotificationManager = MyApplication.getInstance()
                .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val mBuilder = NotificationCompat.Builder(this, "channel_1Focus")
            // From O on the channel's IMPORTANCE_LOW governs how the notification is presented,
            // and setPriority only takes effect on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel("channel_1Focus", "1Focus", NotificationManager.IMPORTANCE_LOW)
                channel.description = "通知栏"
                channel.enableLights(false)
                channel.lightColor = Color.BLUE
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                mNotificationManager.createNotificationChannel(channel) // 创建通知渠道
                mBuilder.setSmallIcon(R.drawable.ic_app_logo)
                    .setWhen(System.currentTimeMillis()).setContentIntent(
                        getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT)
                    ).setCustomBigContentView(getContentView(true)).setCustomContentView(
                        getContentView(false)
                    ).setPriority(Notification.PRIORITY_MAX).setSmallIcon(R.drawable.ic_app_logo)
                    .setTicker("正在播放").setOngoing(true).setVisibility(
                        Notification.VISIBILITY_PUBLIC
                    ).setChannelId(channel.id).build()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Between Jelly Bean and O there are no channels, so setPriority together with the
                // custom normal and big content views carry the behavior.
                mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(
                    getDefaultIntent(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                ).setCustomBigContentView(getContentView(true)).setCustomContentView(getContentView(false))
                    .setPriority(Notification.PRIORITY_MAX).setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_app_logo).setTicker("正在播放").setOngoing(true).build()
            } else {
                // Below Jelly Bean only a single custom view is set, through setContent.
                mBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_app_logo)
                    .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT)).setContent(
                        getContentView(false)
                    ).setPriority(Notification.PRIORITY_MAX).setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_app_logo).setTicker("正在播放").setOngoing(true)
                    .build()
            }
            // The builder still holds everything applied in the branch above, so this returns a
            // notification with those settings.
            return mBuilder.build()
        }

    /**
     * Explicit MAIN/LAUNCHER intent, so tapping the notification resumes an existing task the way
     * the launcher icon would. Request code 1 with FLAG_UPDATE_CURRENT makes repeated calls reuse
     * one PendingIntent; FLAG_IMMUTABLE is required from Android 12 on.
     */
    private fun getDefaultIntent(flags: Int): PendingIntent {
        val nowRideIntent = Intent(Intent.ACTION_MAIN)
        nowRideIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        nowRideIntent.component = ComponentName(packageName, "$packageName.ui.WelcomeActivity")
        nowRideIntent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        val notificationIntent = PendingIntent.getActivity(this, 1, nowRideIntent, flags or PendingIntent.FLAG_IMMUTABLE)
        return notificationIntent
    }

    /**
     * Each call returns a fresh RemoteViews of view_notify_small tied to this app's package, since
     * RemoteViews are inflated by the system process from that package's resources.
     */
    private fun getContentView(showBigView: Boolean): RemoteViews {
        val pkg = packageName
        return RemoteViews(pkg, R.layout.view_notify_small)
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends for instance when Home is
     * pressed or the recents screen opens; each receipt calls showWindow, even while the overlay
     * is already visible.
     */
    private fun setHomeListener() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                LogTool.e(TAG, "悬浮窗：进入launcher")
                showWindow()
            }
        }
        registerReceiver(
            broadcastReceiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
    }

    /**
     * Either reveals the existing overlay by resetting its window sizes or, on first use, inflates
     * both views, wires their click and drag handling, adds them to the window manager and
     * subscribes them to the event bus. The float window setting decides the sizes: a full-width
     * bar and a wrap-content badge when on, zero size when off, so the views stay attached but
     * invisible.
     */
    @SuppressLint("NewApi", "ClickableViewAccessibility")
    private fun showWindow() {
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        // Params are created once and reused; because they live in the companion, positions from
        // earlier drags survive later calls.
        if (bigFloatRootViewLayoutParam == null) {
            bigFloatRootViewLayoutParam = createLayoutParam()
        }
        if (smallFloatRootViewLayoutParam == null) {
            smallFloatRootViewLayoutParam = createLayoutParam()
        }
        // This also undoes dismissFloatWindow: a bar left at 1x1 gets MATCH_PARENT by WRAP_CONTENT
        // again.
        if (MkvTool.getFloatWindow()) {
            bigFloatRootViewLayoutParam!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            bigFloatRootViewLayoutParam!!.height = ViewGroup.LayoutParams.WRAP_CONTENT

            smallFloatRootViewLayoutParam!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
            smallFloatRootViewLayoutParam!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            bigFloatRootViewLayoutParam!!.width = 0
            bigFloatRootViewLayoutParam!!.height = 0

            smallFloatRootViewLayoutParam!!.width = 0
            smallFloatRootViewLayoutParam!!.height = 0
        }

        // With the views already attached only the new layout is applied; updateViewLayout throws
        // for a view that is not attached, which is logged and swallowed.
        if (bigFloatRootView != null && smallFloatRootView != null) {
            try {
                LogTool.e(TAG, "悬浮窗：进入launcher--eebg--$bigFloatRootView")
                LogTool.e(TAG, "悬浮窗：进入launcher--eesm--$smallFloatRootView")
                if (bigFloatRootView != null) {
                    windowManager?.updateViewLayout(
                        bigFloatRootView,
                        bigFloatRootViewLayoutParam
                    )
                }
                windowManager?.updateViewLayout(
                    smallFloatRootView,
                    smallFloatRootViewLayoutParam
                )
            } catch (e: Exception) {
                LogTool.e(TAG, "悬浮窗：进入launcher--ee--$e")
            }
        } else {
            // Inflated without a parent because the window manager, not a view hierarchy, hosts
            // them.
            bigFloatRootView = LayoutInflater.from(this).inflate(R.layout.view_float_window, null)
            smallFloatRootView =
                LayoutInflater.from(this).inflate(R.layout.view_small_float_window, null)
            // The badge starts fully transparent and gone; only a drag into an edge zone shows it.
            smallFloatRootView!!.alpha = 0f
            smallFloatRootView!!.visibility = View.GONE
            // Tapping the bar opens MainActivity; NEW_TASK is needed because the start comes from
            // the application context, outside any activity.
            bigFloatRootView!!.setOnClickListener {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                MyApplication.getInstance().startActivity(intent)
            }
            // The badge delegates its click to the bar so both open the same screen.
            smallFloatRootView!!.setOnClickListener {
                bigFloatRootView!!.performClick()
            }

            // shared press timestamp of both floating views, used to detect a tap
            var pressTime = 0L
            // Dragging the bar: its bottom edge follows the finger vertically and it slides
            // horizontally by the finger's delta. While the finger is in the outer quarter on
            // either side the bar turns invisible and the badge appears half transparent under the
            // finger as a preview; alpha 0.5f on the badge then marks that a release should dock
            // it.
            bigFloatRootView!!.setOnTouchListener { view, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        pressTime = System.currentTimeMillis()
                        // The badge gets its undocked background while a press is in progress.
                        smallFloatRootView?.setBackgroundResource(R.drawable.shape_12r_bg)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The edge zones are the outer quarters: on a 1080 px wide screen, rawX
                        // below 270 or above 810.
                        if (event.rawX < getScreenWidthPx(this) / 4
                            || event.rawX > getScreenWidthPx(this) * 3 / 4
                        ) {
                            view.alpha = 0f
                            // Centers the badge horizontally on the finger with its bottom at the
                            // finger: with rawX 900 and a 120 px wide badge, x becomes 840.
                            smallFloatRootViewLayoutParam!!.x =
                                event.rawX.toInt() - smallFloatRootView!!.measuredWidth / 2
                            smallFloatRootViewLayoutParam!!.y =
                                event.rawY.toInt() - smallFloatRootView!!.measuredHeight
                            smallFloatRootView!!.alpha = 0.5f
                            smallFloatRootView!!.visibility = View.VISIBLE
                            windowManager?.updateViewLayout(
                                smallFloatRootView,
                                smallFloatRootViewLayoutParam
                            )
                        } else {
                            view.alpha = 1f
                            smallFloatRootView!!.alpha = 0f
                        }
                        // measuredHeight comes from the last layout pass, so the bar's bottom edge
                        // sits at the finger.
                        bigFloatRootViewLayoutParam!!.y =
                            event.rawY.toInt() - bigFloatRootView!!.measuredHeight
                        // x accumulates deltas rather than copying rawX, so the bar keeps its
                        // offset from where the drag began; lastX must only be updated after this
                        // line.
                        bigFloatRootViewLayoutParam!!.x += (event.rawX - lastX).toInt()
                        LogTool.e("滑动距离：" + bigFloatRootViewLayoutParam!!.x)
                        windowManager?.updateViewLayout(
                            bigFloatRootView,
                            bigFloatRootViewLayoutParam
                        )
                        lastY = event.rawY
                        lastX = event.rawX
                    }

                    MotionEvent.ACTION_UP -> {
                        // A press shorter than 100 ms counts as a tap regardless of movement and
                        // opens MainActivity.
                        if (System.currentTimeMillis() - pressTime < 100) {
                            bigFloatRootView!!.performClick()
                        } else {
                            // Otherwise the bar snaps back to x 0.
                            bigFloatRootViewLayoutParam?.x = 0
                            windowManager?.updateViewLayout(
                                bigFloatRootView,
                                bigFloatRootViewLayoutParam
                            )
                            // The exact float comparison holds because 0.5f is only ever assigned,
                            // never computed; it means the last move ended in an edge zone.
                            if (smallFloatRootView?.alpha == 0.5f) {
                                smallFloatRootView?.alpha = 1f
                                // Docks to the nearer side by the badge's x: below half the width
                                // it goes to x 0 with shape_12r_right, otherwise flush with the
                                // right edge with shape_12r_left; for 1080 px and a 120 px badge
                                // that is x 960.
                                if ((smallFloatRootViewLayoutParam?.x ?: 0) < (getScreenWidthPx(this) / 2)) {
                                    smallFloatRootViewLayoutParam?.x = 0
                                    smallFloatRootView?.setBackgroundResource(R.drawable.shape_12r_right)
                                } else {
                                    smallFloatRootViewLayoutParam?.x =
                                        getScreenWidthPx(this) - smallFloatRootView!!.measuredWidth
                                    smallFloatRootView?.setBackgroundResource(R.drawable.shape_12r_left)
                                }
                                // The bar is hidden so only the docked badge remains; it comes
                                // back when the badge is dragged toward the middle.
                                bigFloatRootView!!.visibility = View.GONE
                                windowManager?.updateViewLayout(
                                    smallFloatRootView,
                                    smallFloatRootViewLayoutParam
                                )
                            }
                        }
                    }
                }
                true
            }

            // Dragging the badge: it moves by the finger's delta on both axes. In the edge zones
            // it stays opaque and the bar is hidden; in the middle half the badge turns invisible
            // and the bar appears half transparent at the finger's height as a preview, with alpha
            // 0.5f on the bar marking that a release should switch back to it.
            smallFloatRootView!!.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        pressTime = System.currentTimeMillis()
                        smallFloatRootView?.setBackgroundResource(R.drawable.shape_12r_bg)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The params change on every move, but the window is relaid out only in
                        // the edge branch, so after crossing the middle the badge jumps to the
                        // accumulated position.
                        smallFloatRootViewLayoutParam?.x = smallFloatRootViewLayoutParam!!.x + (event.rawX - lastX).toInt()
                        smallFloatRootViewLayoutParam?.y = smallFloatRootViewLayoutParam!!.y + (event.rawY - lastY).toInt()

                        if (event.rawX < getScreenWidthPx(this) / 4
                            || event.rawX > getScreenWidthPx(this) * 3 / 4
                        ) {
                            windowManager?.updateViewLayout(
                                smallFloatRootView,
                                smallFloatRootViewLayoutParam
                            )
                            smallFloatRootView!!.alpha = 1f
                            bigFloatRootView!!.alpha = 0f
                            bigFloatRootView!!.visibility = View.GONE
                        } else {
                            smallFloatRootView!!.alpha = 0f
                            bigFloatRootView!!.visibility = View.VISIBLE
                            bigFloatRootView!!.alpha = 0.5f
                            // Only y follows the finger; the bar keeps its existing x.
                            bigFloatRootViewLayoutParam?.y = event.rawY.toInt() - bigFloatRootView!!.measuredHeight
                            windowManager?.updateViewLayout(
                                bigFloatRootView,
                                bigFloatRootViewLayoutParam
                            )
                        }
                        lastX = event.rawX
                        lastY = event.rawY
                    }

                    MotionEvent.ACTION_UP -> {
                        // A quick tap opens MainActivity, and the switching or docking below still
                        // runs afterwards.
                        if (System.currentTimeMillis() - pressTime < 100) {
                            bigFloatRootView!!.performClick()
                        }
                        // A release while the bar is previewed makes the bar fully opaque and
                        // hides the badge.
                        if (bigFloatRootView!!.alpha == 0.5f) {
                            bigFloatRootView!!.alpha = 1f
                            smallFloatRootView!!.visibility = View.GONE
                        } else {
                            // Otherwise the badge docks by the release point rather than by its
                            // own x as the bar's handler does: rawX above half the width puts it
                            // flush right.
                            if (event.rawX > getScreenWidthPx(this) / 2) {
                                smallFloatRootViewLayoutParam?.x =
                                    getScreenWidthPx(this) - smallFloatRootView!!.measuredWidth
                                smallFloatRootView!!.setBackgroundResource(R.drawable.shape_12r_left)
                            } else {
                                smallFloatRootViewLayoutParam?.x = 0
                                smallFloatRootView!!.setBackgroundResource(R.drawable.shape_12r_right)
                            }
                            windowManager?.updateViewLayout(
                                smallFloatRootView,
                                smallFloatRootViewLayoutParam
                            )
                        }
                    }
                }
                true
            }

            // Any earlier attachment of these views is removed before adding; errors from views
            // that are not attached are ignored.
            try {
                windowManager?.removeView(bigFloatRootView)
                windowManager?.removeView(smallFloatRootView)
            } catch (e: Exception) {
            }
            // If adding fails, the references are cleared and the method returns before
            // subscribing, so the next broadcast repeats the whole setup.
            try {
                windowManager?.addView(bigFloatRootView, bigFloatRootViewLayoutParam)
                windowManager?.addView(smallFloatRootView, smallFloatRootViewLayoutParam)
                LogTool.e(TAG, "添加悬浮窗。。")
            } catch (e: Exception) {
                LogTool.e(TAG, "悬浮窗：进入launcher--ee--$e")
                try {
                    windowManager?.removeView(bigFloatRootView)
                } catch (ignored: Exception) {
                }
                bigFloatRootView = null
                smallFloatRootView = null
                return
            }

            // Observers are registered only on the inflate path, so each view pair gets one set;
            // the non-sticky channels deliver only values posted after this point.
            LiveEventBus.get<String>(EVENT_BUS_TIME).observe(this) {
                bigFloatRootView!!.findViewById<TextView>(R.id.tv_time).text = it
                smallFloatRootView!!.findViewById<TextView>(R.id.tv_time).text = it
            }

            // The same progress value is passed to both CircularProgressViews.
            LiveEventBus.get<Int>(EVENT_BUS_PROGRESS).observe(this) {
                bigFloatRootView!!.findViewById<CircularProgressView>(R.id.clock_progress).setProgress(it)
                smallFloatRootView!!.findViewById<CircularProgressView>(R.id.clock_progress).setProgress(it)
            }

            // Sticky, so the label shows the last posted name at once instead of waiting for the
            // next post; only the bar has a label.
            LiveEventBus.get<String>(EVENT_BUS_CLOCK_NAME).observeSticky(this,
                Observer { bigFloatRootView!!.findViewById<TextView>(R.id.tv_label_name).text = it })

            // true switches both views to the rest colors and rest images, false to the focus set;
            // the progress views receive color resource ids.
            LiveEventBus.get<Boolean>(EVENT_BUS_IS_RESTING).observe(this) {
                val textColor =
                    MyApplication.getInstance().resources.getColor(if (it) R.color.rest_start_color else R.color.end_color)
                bigFloatRootView!!.findViewById<TextView>(R.id.tv_time).setTextColor(textColor)
                smallFloatRootView!!.findViewById<TextView>(R.id.tv_time).setTextColor(textColor)

                bigFloatRootView!!.findViewById<TextView>(R.id.tv_label_name).backgroundTintList =
                    AppCompatResources.getColorStateList(this, if (it) R.color.rest_start_color else R.color.end_color)

                val clockProgress =
                    bigFloatRootView!!.findViewById<CircularProgressView>(R.id.clock_progress)
                clockProgress.setProgColor(if (it) R.color.rest_start_color else R.color.start_color, if (it) R.color.rest_first_color else R.color.end_color)
                clockProgress.setBackColor(if (it) R.color.rest_start_color_bg else R.color.start_color_bg)

                val smallClockProgress =
                    smallFloatRootView!!.findViewById<CircularProgressView>(R.id.clock_progress)
                smallClockProgress.setProgColor(if (!it) R.color.start_color else R.color.rest_start_color, if (it) R.color.rest_first_color else R.color.end_color)
                smallClockProgress.setBackColor(if (!it) R.color.start_color_bg else R.color.rest_start_color_bg)

                bigFloatRootView!!.findViewById<ImageFilterView>(R.id.iv_bg).setImageResource(if (it) R.drawable.ic_resting else R.drawable.ic_focusing)
                smallFloatRootView!!.findViewById<ImageFilterView>(R.id.iv_bg).setImageResource(if (it) R.drawable.ic_small_rest_bg else R.drawable.ic_small_bg)
            }

            // Sticky like the clock name; the count text and tomato icon on the bar are hidden
            // only for 0 and shown for any other value, including null.
            LiveEventBus.get<Int>(EVENT_BUS_TOMATO_COUNT).observeSticky(this, Observer {
                bigFloatRootView!!.findViewById<TextView>(R.id.tv_tomato_count).let { textView ->
                    textView.text = (it as Int?).toString()
                    textView.visibility = if (it == null || it != 0) View.VISIBLE else View.GONE
                }
                bigFloatRootView!!.findViewById<ImageView>(R.id.tv_tomato).visibility = if (it == null || it != 0) View.VISIBLE else View.GONE
            })

            // 0 selects the focus icon, 1 short rest and 2 long rest; any other value leaves both
            // images unchanged. It also writes the badge's iv_bg, as EVENT_BUS_IS_RESTING does, so
            // whichever event arrives later decides that image.
            LiveEventBus.get<Int>(EVENT_BUS_ICON).observe(this) {
                val iconImageView = bigFloatRootView!!.findViewById<ImageView>(R.id.iv_icon)
                when(it) {
                    0 -> {
                        iconImageView.setImageResource(R.drawable.ic_float_window_focus)
                        smallFloatRootView!!.findViewById<ImageFilterView>(R.id.iv_bg).setImageResource(R.drawable.ic_small_bg)
                    }

                    1 -> {
                        iconImageView.setImageResource(R.drawable.ic_short_rest)
                        smallFloatRootView!!.findViewById<ImageFilterView>(R.id.iv_bg).setImageResource(R.drawable.ic_small_rest_bg)
                    }

                    2 -> {
                        iconImageView.setImageResource(R.drawable.ic_long_rest)
                        smallFloatRootView!!.findViewById<ImageFilterView>(R.id.iv_bg).setImageResource(R.drawable.ic_small_rest_bg)
                    }
                }
            }
        }

    }

    /**
     * TYPE_APPLICATION_OVERLAY is the overlay type apps must use from O on, TYPE_PHONE before.
     * NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes touches
     * outside the view to windows behind. START|TOP gravity makes x and y offsets from the
     * top-left corner, matching the raw screen coordinates used in the drag math.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun createLayoutParam(): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams.gravity = Gravity.START or Gravity.TOP
        return layoutParams
    }

    /**
     * Hides by shrinking both windows to 1x1 instead of removing them, so showWindow's update path
     * can restore them; exceptions, for instance when the views were never created, are swallowed.
     */
    private fun dismissFloatWindow() {
        try {
            bigFloatRootViewLayoutParam?.width = 1
            bigFloatRootViewLayoutParam?.height = 1

            smallFloatRootViewLayoutParam?.width = 1
            smallFloatRootViewLayoutParam?.height = 1
            windowManager?.updateViewLayout(bigFloatRootView, bigFloatRootViewLayoutParam)
            windowManager?.updateViewLayout(smallFloatRootView, smallFloatRootViewLayoutParam)
            LogTool.e(TAG, "隐藏悬浮窗。。")
        } catch (e: Exception) {
        }
    }

    companion object {
        private val TAG = TomatoService::class.java.simpleName

        //悬浮窗布局
        private var smallFloatRootView: View? = null
        /**
         * Views and params are static and outlive a single service instance; onDestroy clears the
         * views but not the params, which a later instance reuses with their last positions.
         */
        private var smallFloatRootViewLayoutParam: WindowManager.LayoutParams? = null
        private var bigFloatRootView: View? = null
        private var bigFloatRootViewLayoutParam: WindowManager.LayoutParams? = null

        /**
         * LiveEventBus channel keys; publishers must use these exact strings with the value types
         * observed here: String time, Int progress, String name, Boolean resting flag, Int count
         * and Int icon code.
         */
        const val EVENT_BUS_TIME = "event_buss_time"
        const val EVENT_BUS_PROGRESS = "event_buss_progress"
        const val EVENT_BUS_CLOCK_NAME = "event_bus_clock_name"
        const val EVENT_BUS_IS_RESTING = "event_bus_is_resting"
        const val EVENT_BUS_TOMATO_COUNT = "event_bus_tomato_count"
        const val EVENT_BUS_ICON = "event_bus_icon"
    }
}
