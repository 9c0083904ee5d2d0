/*
 * Lists labels from the database, marks the chosen one and lets the user pick, edit, add or delete
 * labels. The chosen label's uuid is read from MkvTool at start and kept in chooseLabelUuid.
 * Picking a label, or deleting the chosen one, writes the new choice's data, uuid and name back
 * through MkvTool. Editing and adding open CreateLabelActivity and only go ahead when
 * AppTool.isvip returns true. Deletes run on a background executor, and the adapter's list is
 * replaced whenever the observed label list changes.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.tool.DBDeleteTool;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.setting.adapter.LabelAdapter;
import com.rallarex.tomatoclock.widget.dialog.CountFinishDialog;
import com.rallarex.tomatoclock.widget.dialog.PromptDialog;

import java.util.List;

public class LabelActivity extends BaseActivity {

    @BindView(R.id.label_recycler)
    RecyclerView mRecycler;

    LabelAdapter labelAdapter;

    /**
     * Created in initParams: the select tool feeds the observed label list, and the delete tool is
     * called from a background thread.
     */
    DBSelectTool selectTool;
    DBDeleteTool deleteTool;

    //已选中标签uuid
    private String chooseLabelUuid;

    /**
     * Both dialogs are created on first use and then reused; deleteNoticeDialog appears only when
     * a single label remains.
     */
    PromptDialog deleteDialog;

    CountFinishDialog deleteNoticeDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_label;
    }

    @Override
    protected void initParams() {
        setTitle("标签");
        labelAdapter = new LabelAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(labelAdapter);

        selectTool = new DBSelectTool(this);
        deleteTool = new DBDeleteTool(this);

        // Read once here; after that, the click handler below is what changes it on this screen.
        chooseLabelUuid = MkvTool.getChooseLabelUuid();

        selectTool.selectLabelAll().observe(this, new Observer<List<LabelTb>>() {
            @Override
            public void onChanged(List<LabelTb> labelTbs) {
                // Marks only the first label whose uuid equals the chosen one; if none match, no
                // row shows as selected. Each time the list changes, it goes straight to the
                // adapter.
                for (int i = 0; i < labelTbs.size(); i++) {
                    if (TextUtils.equals(labelTbs.get(i).getLabel_uuid(), chooseLabelUuid)) {
                        labelTbs.get(i).setChoose(true);
                        break;
                    }
                }
                labelAdapter.setList(labelTbs);
            }
        });

        labelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_label_txt_edt: {
                        //编辑
                        if(!AppTool.isvip(LabelActivity.this)){
                            return;
                        }
                        String labelUuid = labelAdapter.getData().get(position).getLabel_uuid();
                        String labelName = labelAdapter.getData().get(position).getName();
                        String labelColor = labelAdapter.getData().get(position).getColor();
                        String labelGradientColor = labelAdapter.getData().get(position).getGradient_color();
                        // The row's LabelTb is passed to CreateLabelActivity for editing, and the
                        // row is then redrawn.
                        CreateLabelActivity.start(LabelActivity.this, labelAdapter.getData().get(position));
                        adapter.notifyItemChanged(position);
                        break;
                    }
                    case R.id.item_label_txt_del:
                        // A single remaining label cannot be deleted, so this screen never empties
                        // the list.
                        if (adapter.getData().size() <= 1) {
                            if (deleteNoticeDialog == null) {
                                deleteNoticeDialog = new CountFinishDialog(LabelActivity.this);
                            }
                            deleteNoticeDialog.show();
                            deleteNoticeDialog.setDialogIcon(R.drawable.ic_dialog_cant_delete_label);
                            deleteNoticeDialog.setDialogTitle("无法删除");
                            deleteNoticeDialog.setDialogSubTitle("无法删除最后一个标签");
                            adapter.notifyItemChanged(position);
                        } else {
                            if (deleteDialog == null) {
                                deleteDialog = new PromptDialog(LabelActivity.this);
                            }
                            // The reused dialog gets a fresh listener on each tap, so confirming
                            // acts on the row tapped last.
                            deleteDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                                @Override
                                public void onRightClick() {
                                    String labelUuid = labelAdapter.getData().get(position).getLabel_uuid();
                                    // If the deleted label is the chosen one, the choice moves
                                    // before the delete runs. This branch only runs with at least
                                    // two labels, so the new index always exists: deleting row 0
                                    // picks row 1, and deleting any other row picks row 0. With
                                    // three labels and the chosen one at row 2, row 0 becomes
                                    // chosen.
                                    if (TextUtils.equals(labelUuid, chooseLabelUuid)) {
                                        //当前选中标签被删除
                                        //设置选中标签为第一个未被删除的标签
                                        int newIndex = position == 0 ? 1 : 0;
                                        chooseLabelUuid = labelAdapter.getData().get(newIndex).getLabel_uuid();
                                        String labelName = labelAdapter.getData().get(newIndex).getName();
                                        MkvTool.saveChooseLabelData(labelAdapter.getData().get(newIndex));
                                        MkvTool.saveChooseLabelUuid(chooseLabelUuid);
                                        MkvTool.saveChooseLabelName(labelName);
                                        MkvTool.saveChooseLabelData(labelAdapter.getData().get(newIndex));
                                    }
                                    // The uuid is read on the UI thread, and only the database
                                    // delete runs on the networkIO pool; the adapter's list is not
                                    // edited here.
                                    AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            deleteTool.deleteLabel(labelUuid);
                                        }
                                    });
                                }

                                // Cancelling leaves the labels and the choice unchanged.
                                @Override
                                public void onLeftClick() {

                                }
                            });
                            deleteDialog.show();
                            deleteDialog.setDialogIcon(R.drawable.ic_dialog_delete_label);
                            deleteDialog.setDialogTitle("是否要删除标签？");
                            deleteDialog.setDialogSubTitle("标签关联的番茄数据将被一并删除");
                            deleteDialog.setDialogLeftBtn("取消");
                            deleteDialog.setDialogRightBtn("确认删除");
                        }
                        break;
                    case R.id.item_label_itemgroup://选择
                        //选中发生改变
                        chooseLabelUuid = labelAdapter.getData().get(position).getLabel_uuid();
                        String labelName = labelAdapter.getData().get(position).getName();
                        // The choice is saved as data, uuid and name before finish returns to the
                        // previous screen.
                        MkvTool.saveChooseLabelData(labelAdapter.getData().get(position));
                        MkvTool.saveChooseLabelUuid(chooseLabelUuid);
                        MkvTool.saveChooseLabelName(labelName);
                        MkvTool.saveChooseLabelData(labelAdapter.getData().get(position));
                        finish();
                        break;
                }

            }
        });
    }

    @OnClick({R.id.label_img_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_img_add:
                // Adding also needs VIP; CreateLabelActivity gets null instead of an existing
                // label.
                if(!AppTool.isvip(this)){
                    return;
                }
                CreateLabelActivity.start(this, null);
                break;
        }
    }

}
