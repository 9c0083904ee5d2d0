/*
 * Binds a list of SoundModel items in which multiType picks the row layout: 0 for a selectable
 * sound row and 1 for a section title. Each bind reuses or creates one SlidingConsumer on the
 * row's swipe wrapper and puts it in an exclusive group shared by every row. Swiping is enabled
 * only for custom bells. Because view holders are recycled, each bind resets listeners, group
 * membership, swipe directions, visibility and the drawable instead of relying on earlier state.
 */
package com.rallarex.tomatoclock.ui.setting.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.SwipeConsumer
import com.billy.android.swipe.SwipeConsumerExclusiveGroup
import com.billy.android.swipe.consumer.SlidingConsumer
import com.billy.android.swipe.listener.SimpleSwipeListener
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.SoundModel

class SoundAdapter : BaseDelegateMultiAdapter<SoundModel, BaseViewHolder>(null) {

    /**
     * One group instance for the whole adapter, so all row consumers join the same exclusive set.
     */
    private val swipeConsumerExclusiveGroup: SwipeConsumerExclusiveGroup

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<SoundModel>() {
            override fun getItemType(data: List<SoundModel>, position: Int): Int {
                return data[position].multiType
            }
        })
        // Type ids must match the values returned by getItemType; a multiType other than 0 or 1
        // has no layout registered.
        getMultiTypeDelegate()!!.addItemType(0, R.layout.item_sound).addItemType(1, R.layout.item_sound_title)
        swipeConsumerExclusiveGroup = SwipeConsumerExclusiveGroup(true)
    }

    override fun convert(holder: BaseViewHolder, item: SoundModel) {
        // If a layout has no main_ui_wrap_view this is null, and every later mSlidingConsumer call
        // is skipped through the safe calls.
        val swipeWrapper = holder.itemView.findViewById<SmartSwipeWrapper>(R.id.main_ui_wrap_view)
        //<editor-fold desc="配置左滑">
        var mSlidingConsumer: SlidingConsumer? =
            if (swipeWrapper != null && swipeWrapper.allConsumers != null && swipeWrapper.allConsumers.size == 0) {
                val slidingConsumer = SlidingConsumer()
                // Relative move factor 1 and a 600 ms maximum settle time apply once, at creation.
                val consumer = swipeWrapper.addConsumer(slidingConsumer)
                (consumer as SlidingConsumer).setRelativeMoveFactor(1f)
                        .setMaxSettleDuration(600)
                slidingConsumer
            } else {
                // Assumes the first consumer on the wrapper is the SlidingConsumer added above.
                swipeWrapper?.allConsumers?.get(0) as SlidingConsumer?
            }
        //<\editor-fold>

        mSlidingConsumer?.removeAllListeners()
        // Earlier listeners were cleared first, so a recycled row keeps exactly one listener.
        mSlidingConsumer?.addListener(object : SimpleSwipeListener() {
            override fun onSwipeProcess(
                    wrapper: SmartSwipeWrapper,
                    consumer: SwipeConsumer,
                    direction: Int,
                    settling: Boolean,
                    progress: Float
            ) {
            }

            override fun onSwipeOpened(
                    wrapper: SmartSwipeWrapper,
                    consumer: SwipeConsumer,
                    direction: Int
            ) {
            }
        })

        // 分组
        swipeConsumerExclusiveGroup.remove(mSlidingConsumer)
        // The earlier remove keeps a rebound consumer from being registered in the group twice.
        mSlidingConsumer?.addToExclusiveGroup(swipeConsumerExclusiveGroup)
        // -3 marks a custom bell, which can be swiped
        if (item.bellRawId == -3) {
            // Both branches set the state, because a reused consumer would otherwise keep the
            // direction setting of the row it last showed.
            mSlidingConsumer?.enableAllDirections()
        } else {
            mSlidingConsumer?.disableAllDirections()
        }
        // Title rows get only their text; the selection views exist only in the sound row layout.
        if (holder.itemViewType == 1) {
            holder.setText(R.id.item_sound_titl_txt, item.soundName)
        } else {
            holder.setText(R.id.item_sound_txt_name_select, item.soundName)
            val unSelectTxt = holder.getView<TextView>(R.id.item_sound_txt_name_unselect)
            unSelectTxt.text = item.soundName
            val selectGroup = holder.getView<Group>(R.id.item_sound_select)
            // The name is set on both text views, and isChoose decides which one shows: the select
            // group when chosen, the plain text otherwise.
            if (item.isChoose) {
                unSelectTxt.visibility = View.GONE
                selectGroup.visibility = View.VISIBLE
            } else {
                unSelectTxt.visibility = View.VISIBLE
                selectGroup.visibility = View.GONE
            }
            // Only an unchosen custom bell (bellRawId -3) gets the end icon; passing 0 clears any
            // icon a reused view still shows.
            unSelectTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (!item.isChoose && item.bellRawId == -3) {
                        R.drawable.ic_custom_sound
                    } else {
                        0
                    },
                    0
            )
        }
    }
}
