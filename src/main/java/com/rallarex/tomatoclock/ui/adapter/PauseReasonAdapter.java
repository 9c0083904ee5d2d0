/*
 * Lists pause records, each showing when the paused session began and the reason entered for the
 * pause.
 */
package com.rallarex.tomatoclock.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * @Description: 暂停原因适配器
 */
public class PauseReasonAdapter extends BaseQuickAdapter<TomatosChildTb, BaseViewHolder> implements LoadMoreModule {
    /**
     * Parses begin times stored as yyyy-MM-dd HH:mm:ss; one immutable Joda formatter serves every
     * bind.
     */
    DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    public PauseReasonAdapter() {
        super(R.layout.item_pausereason);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TomatosChildTb element) {
        // The displayed time drops the seconds and uses Chinese year, month and day markers; a
        // begin time in any other pattern makes parseDateTime throw.
        baseViewHolder.setText(R.id.item_pauser_txt_date, format.parseDateTime(element.getBegin_time()).toString
                ("yyyy年MM月dd日 HH:mm")) .setText(R.id.item_pauser_txt_content,element.getPause_reason());
    }

}
