/*
 * Renders the project rows (view type 1) of an expandable node list and turns their arrow to show
 * whether the row is expanded or collapsed. A full bind sets the title, total time with count,
 * arrow icon and an unanimated rotation. A click expands or collapses the node and passes
 * PAYLOAD_ARROW, so the partial bind animates only the arrow. Rotation 0 means expanded and -90
 * means collapsed.
 */
package com.rallarex.tomatoclock.ui.todo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.todo.TodoProjectModel;

import java.util.List;

public class TodoProjectProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_todo_project;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        TodoProjectModel entity = (TodoProjectModel) item;
        helper.setText(R.id.item_todop_txt_title, entity.getName());
        helper.setText(R.id.item_todop_txt_totaltime, getTotalTimeStr(entity.getTotal_second()) + entity.getTodo_count());
        // An empty p_uuid picks the regular arrow, and any other value picks the small one.
        if (TextUtils.isEmpty(entity.getP_uuid()))
            helper.setImageResource(R.id.item_todop_img_arrow, R.drawable.ic_arrow_todo_down);
        else
            helper.setImageResource(R.id.item_todop_img_arrow, R.drawable.ic_arrow_todo_down_small);
        setArrowSpin(helper, item, false);

    }

    private String getTotalTimeStr(int totalSecond) {
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        if(hour>0)
            return hour + "h " + minute + "m ";
        else
            return minute + "m ";
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item, @NonNull List<?> payloads) {
        // A partial rebind touches only the arrow. Payloads other than PAYLOAD_ARROW are ignored,
        // and the text is not refreshed here.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == PAYLOAD_ARROW) {
                setArrowSpin(helper, item, true);
            }
        }
    }

    /**
     * Rotation follows the node's current isExpanded flag; the animated path turns over 200 ms and
     * decelerates into place.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode item, boolean isAnimate) {
        TodoProjectModel entity = (TodoProjectModel) item;
        ImageView arrow = helper.getView(R.id.item_todop_img_arrow);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(arrow).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator()).rotation(0f)
                        .start();
            } else {
                arrow.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrow).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator()).rotation(-90)
                        .start();
            } else {
                arrow.setRotation(-90f);
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // Animates the expand or collapse and notifies the row with PAYLOAD_ARROW, which sends its
        // rebind to the payload convert instead of a full one.
        getAdapter().expandOrCollapse(position, true, true, PAYLOAD_ARROW);
    }

    /**
     * Tag that the payload convert matches to recognise an arrow-only update.
     */
    private static final int PAYLOAD_ARROW = 110;
}
