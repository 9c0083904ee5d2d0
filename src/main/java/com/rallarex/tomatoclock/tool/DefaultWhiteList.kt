/*
 * Seeds the persisted white list with installed packages whose names contain any default entry,
 * but only while that list is empty.
 */
package com.rallarex.tomatoclock.tool

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DefaultWhiteList {

    /**
     * Entries are matched as substrings, so "launcher" covers any package whose name contains it.
     */
    private val defaultAppWhiteList: MutableList<String> = mutableListOf(
        "com.rallarex.tickclock",
        "com.rallarex.todolist",
        "com.rallarex.connections",
        "com.rallarex.doublecircleclock",
        "com.rallarex.sports",
        "com.rallarex.calendar",
        "com.rallarex.daymatter",
        "com.rallarex.okrmanagement",
        "launcher",
        "android.phone",
        "com.rallarex.thinkdiary",
        "com.rallarex.tomatoclock",
        "contacts",
        "incallui",
        "com.miui.home",
        "com.huawei.android.launcher",
        "mms"
    )


    fun initList(context: Context) {
        val whiteAppList = MkvTool.getWhiteAppList()
        // A non-empty stored list means seeding already happened, and the list is left untouched.
        if(whiteAppList.isNotEmpty()){
            return
        }


        // Runs on the io scheduler; the emitter never emits, so the empty subscriber receives
        // nothing.
        Observable.create<Any> {
            val list = context.packageManager.getInstalledApplications(0)
            list.forEach { applicationInfo ->
                defaultAppWhiteList.forEach {
                    // The local contains check stops a package that matches several entries from
                    // being added twice, for example "com.huawei.android.launcher", which matches
                    // both itself and "launcher".
                    if (applicationInfo.packageName.contains(it) && !whiteAppList.contains(applicationInfo.packageName)) {
                        whiteAppList.add(applicationInfo.packageName)
                        MkvTool.addWhiteAppList(applicationInfo.packageName)
                    }
                }
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {

            }
    }

}
