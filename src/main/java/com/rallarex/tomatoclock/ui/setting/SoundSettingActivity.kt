/*
 * Shows four sound on/off switches, seeded from the saved values in MkvTool, and writes each
 * switch's new state back to MkvTool as soon as it changes. Tapping the focus-sound title opens
 * FocusSoundSettingActivity.
 */
package com.rallarex.tomatoclock.ui.setting

import android.content.Intent
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.tool.MkvTool
import kotlinx.android.synthetic.main.activity_soundsetting.*

class SoundSettingActivity : BaseActivity() {

    // Set by SoundSettingActivity_ViewBinding, which ButterKnife finds by this class's name.
    @JvmField
    var mSwOpen: Switch? = null
    @JvmField
    var mRecycler: RecyclerView? = null

    override fun setContentViewId(): Int {
        return R.layout.activity_soundsetting
    }

    override fun initParams() {
        setTitle("音效设置")
        // The saved states are applied before any change listener is attached, so restoring them
        // does not trigger a save.
        sound_sw_leave_phone_start.isChecked = MkvTool.getLeavePhoneStartSoundOpenStatus()
        sound_sw_leave_phone_end.isChecked = MkvTool.getLeavePhoneEndSoundOpenStatus()
        sound_sw_sleep_start.isChecked = MkvTool.getSleepStartSoundOpenStatus()
        sound_sw_sleep_end.isChecked = MkvTool.getSleepEndSoundOpenStatus()
        // The focus sounds are edited on their own screen rather than by a switch here.
        sound_focus_title.setOnClickListener {
            startActivity(Intent(this, FocusSoundSettingActivity::class.java))
        }

        // Each switch persists only its own key, so toggling one never touches the other three
        // stored states.
        sound_sw_leave_phone_start.setOnCheckedChangeListener { buttonView, isChecked ->
            MkvTool.saveLeavePhoneStartSoundOpenStatus(isChecked)
        }
        sound_sw_leave_phone_end.setOnCheckedChangeListener { buttonView, isChecked ->
            MkvTool.saveLeavePhoneEndSoundOpenStatus(isChecked)
        }
        sound_sw_sleep_start.setOnCheckedChangeListener { buttonView, isChecked ->
            MkvTool.saveSleepStartSoundOpenStatus(isChecked)
        }
        sound_sw_sleep_end.setOnCheckedChangeListener { buttonView, isChecked ->
            MkvTool.saveSleepEndSoundOpenStatus(isChecked)
        }
    }
}
