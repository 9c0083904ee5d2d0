/*
 * Lets the user pick apps for the white list kept by MkvTool. initParams reads the saved list and
 * requests the installed-apps permission. On grant, getAppList builds the app list on an IO
 * thread, caches it in appList and shows the entries of currentType. Tapping the type label flips
 * currentType and reloads from the cache. Tapping a row flips its selection and writes the change
 * to MkvTool at once.
 */
package com.rallarex.tomatoclock.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.AppInfo
import com.rallarex.tomatoclock.tool.LogTool
import com.rallarex.tomatoclock.tool.MkvTool
import com.rallarex.tomatoclock.tool.ToastManager
import com.rallarex.tomatoclock.ui.adapter.AppListAdapter
import com.rallarex.tomatoclock.widget.loading.LoadingDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AppListActivity : BaseActivity() {


    /**
     * 应用列表
     */
    private var appList: MutableList<AppInfo>? = null

    private lateinit var loading: LoadingDialog

    private val disposables = CompositeDisposable()

    /**
     * Read once in initParams, and only used to set each entry's starting isSelected when the
     * cache is first built.
     */
    private var whiteList: ArrayList<Any>? = null

    private var currentType = APP_TYPE_LOCAL

    companion object {
        const val APP_TYPE_LOCAL = 1
        const val APP_TYPE_SYS = 2
    }

    override fun initParams() {

        loading = LoadingDialog(this)

        setTitle("设置白名单")

        whiteList = MkvTool.getWhiteAppList()
        val instance = XXPermissions.with(this)
        // The list is loaded only from onGranted, so without this grant the screen never shows any
        // apps.
        instance.permission("com.android.permission.GET_INSTALLED_APPS")
        instance.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String?>, all: Boolean) {
                getAppList(currentType)
            }

            override fun onDenied(permissions: List<String?>, never: Boolean) {
                super.onDenied(permissions, never)
                // never means the grant was refused for good, so the user is told to grant it by
                // hand; either way the screen closes.
                if (never) ToastManager.longshow("被永久拒绝授权，请手动授予获取应用列表权限") else ToastManager.longshow(
                    "获取应用列表权限权限失败"
                )
                finish()
            }
        })


        // Swaps currentType, relabels the view and reloads; because of the appList cache, no new
        // package query is made.
        findViewById<TextView>(R.id.app_type).setOnClickListener { view ->
            currentType = if (currentType == APP_TYPE_LOCAL) {
                findViewById<TextView>(R.id.app_type).setText(resources.getString(R.string.app_type_local))
                APP_TYPE_SYS
            } else {
                findViewById<TextView>(R.id.app_type).setText(resources.getString(R.string.app_type))
                APP_TYPE_LOCAL
            }
            getAppList(currentType)
        }
    }

    // The adapter's data setter is internal to the adapter library
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun getAppList(type: Int) {
        loading.show()
        disposables.add(Observable.create<MutableList<AppInfo>> { emitter ->
            run {
                // 获取应用列表
                if (appList == null) {
                    // Built only on the first call; later calls, such as after a type switch, emit
                    // this same list, so selections made by taps survive switching.
                    appList = arrayListOf()
                    val packageManager: PackageManager = packageManager
                    val installedApplications = packageManager.getInstalledApplications(0)
                    installedApplications.forEach {
                        val appInfo = AppInfo(
                            packageManager.getApplicationLabel(it).toString(),
                            it.loadIcon(packageManager),
                            it.packageName,
                            whiteList?.contains(it.packageName) ?: false
                        )
                        if (isSystemApp(it.flags)) {
                            appInfo.type = APP_TYPE_SYS
                        } else {
                            appInfo.type = APP_TYPE_LOCAL
                        }
                        appList!!.add(appInfo)
                        LogTool.e("包名：${appInfo.packageName}，是否选中： ${appInfo.isSelected}")
                    }
                }
                emitter.onNext(appList!!)
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                findViewById<RecyclerView>(R.id.app_list).layoutManager =
                    LinearLayoutManager(baseContext)
                // A new adapter is made on every load; its click callback flips the tapped entry,
                // adds or removes its package in MkvTool right away, and redraws that row.
                findViewById<RecyclerView>(R.id.app_list).adapter = AppListAdapter(function = { appInfo, i ->
                    appInfo.isSelected = !appInfo.isSelected
                    if (appInfo.isSelected) {
                        MkvTool.addWhiteAppList(appInfo.packageName)
                    } else {
                        MkvTool.removeWhiteAppList(appInfo.packageName)
                    }
                    findViewById<RecyclerView>(R.id.app_list).adapter?.notifyItemChanged(i)
                }).apply {
                    // Filters by the type argument; e.g. type 2 shows only entries whose flags
                    // carried FLAG_SYSTEM.
                    data = it.filter {
                        it.type == type
                    } as MutableList<AppInfo>
                    loading.dismiss()
                }
            })
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun isSystemApp(flags: Int): Boolean {
        // Infix and binds tighter than !=, so this is (flags and FLAG_SYSTEM) != 0: true whenever
        // the system bit is set, whatever the other bits are.
        return flags and ApplicationInfo.FLAG_SYSTEM != 0
    }


    override fun setContentViewId(): Int {
        return R.layout.activity_app_list
    }
}
