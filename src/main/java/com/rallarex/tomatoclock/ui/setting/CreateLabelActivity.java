/*
 * Screen that creates a new label or edits one passed in through start. initParams fills a
 * LabelTb, with defaults when none is passed, and binds the name, a one-row colour palette, the
 * follow-app switch and the four timer values to it. It also observes all labels for the delete
 * checks. save writes that object to the database on a background executor and delete removes it
 * by uuid. Both finish the screen at once, and both keep MkvTool's chosen-label cache in step when
 * the label involved is the chosen one.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.db.tool.DBDeleteTool;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.db.tool.DBUpdateTool;
import com.rallarex.tomatoclock.model.ColorModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.tool.UUIDTool;
import com.rallarex.tomatoclock.ui.setting.adapter.ColorAdapter;
import com.rallarex.tomatoclock.widget.dialog.CountFinishDialog;
import com.rallarex.tomatoclock.widget.dialog.PromptDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectNumberDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a label (started with null) or edits one: name, colour, and whether it follows the app's
 * timer settings (follow_app 1) or uses its own tomato, rest, long rest and interval.
 */
public class CreateLabelActivity extends BaseActivity {
    @BindView(R.id.clabel_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.clabel_edt_name)
    EditText mEdtName;
    @BindView(R.id.clabel_img_delete)
    ImageView mImgDelete;
    @BindView(R.id.label_sw_follow_system)
    Switch mSwFollowSystem;
    @BindView(R.id.label_group_tomato_setting)
    Group mGroupTomatoSetting;
    @BindView(R.id.label_txt_tomatotime_value)
    TextView mTxtTomatotimeValue;
    @BindView(R.id.label_txt_resttime_value)
    TextView mTxtResttimeValue;
    @BindView(R.id.label_txt_longresttime_value)
    TextView mTxtLongresttiemValue;
    @BindView(R.id.label_txt_longrestinterval_value)
    TextView mTxtLongrestintervalValue;

    //调色板: 颜色, 渐变色
    private static final String[][] COLORS = {{"#FF6A6A", "#FFA26A"}, {"#FFB347", "#FFD86A"},
            {"#2ECC71", "#7FE0C2"}, {"#4A90E2", "#6AC8FF"}, {"#9B59B6", "#C79BFF"}, {"#FF6A9E", "#FFA2C8"}};

    ColorAdapter colorAdapter;
    /**
     * The label being edited; every listener and dialog writes straight into this object, and save
     * stores it as it is.
     */
    private LabelTb labelTb;
    /**
     * True when start received null; it decides between insert and update and hides the delete
     * button.
     */
    private boolean isNew;
    /**
     * Filled by the label query observer. Until its first result arrives it stays empty, so delete
     * then shows the cannot-delete notice.
     */
    private List<LabelTb> labels = new ArrayList<>();
    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    PromptDialog deleteDialog;
    CountFinishDialog deleteNoticeDialog;

    public static void start(Activity activity, LabelTb labelTb) {
        Intent intent = new Intent(activity, CreateLabelActivity.class);
        // LabelTb travels as a Serializable extra; passing null opens the screen for a new label.
        intent.putExtra("labelTb", labelTb);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_create_label;
    }

    @Override
    protected void initParams() {
        labelTb = (LabelTb) getIntent().getSerializableExtra("labelTb");
        isNew = labelTb == null;
        if (isNew) {
            // A new label gets a fresh uuid and the first palette colour and follows the app. It
            // also copies the app's current timer values, so turning following off starts from
            // them.
            labelTb = new LabelTb();
            labelTb.setLabel_uuid(UUIDTool.createUUID());
            labelTb.setColor(COLORS[0][0]);
            labelTb.setGradient_color(COLORS[0][1]);
            labelTb.setFollow_app(1);
            labelTb.setTomato_minute(MkvTool.getTomatoTime());
            labelTb.setRest_minute(MkvTool.getRestTime());
            labelTb.setLongrest_minute(MkvTool.getLongRestTime());
            labelTb.setLongrest_interval(MkvTool.getLongRestInterva());
        }
        setTitle(isNew ? "新建标签" : "编辑标签");
        mImgDelete.setVisibility(isNew ? View.GONE : View.VISIBLE);
        mEdtName.setText(labelTb.getName());

        List<ColorModel> colorModels = new ArrayList<>();
        for (String[] color : COLORS) {
            ColorModel model = new ColorModel();
            model.setColor(color[0]);
            model.setGradientColor(color[1]);
            // A stored colour that is not in the palette leaves no swatch marked.
            model.setChoose(TextUtils.equals(color[0], labelTb.getColor()));
            colorModels.add(model);
        }
        colorAdapter = new ColorAdapter();
        // One column per palette entry puts all six swatches in a single row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, COLORS.length));
        mRecycler.setAdapter(colorAdapter);
        colorAdapter.setList(colorModels);
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < colorModels.size(); i++) {
                colorModels.get(i).setChoose(i == position);
            }
            labelTb.setColor(colorModels.get(position).getColor());
            labelTb.setGradient_color(colorModels.get(position).getGradientColor());
            adapter.notifyDataSetChanged();
        });

        mSwFollowSystem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            labelTb.setFollow_app(isChecked ? 1 : 0);
            mGroupTomatoSetting.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
        mSwFollowSystem.setChecked(labelTb.getFollow_app() == 1);
        // setChecked fires the listener only when the state changes, so the group's visibility is
        // also set here for a label with follow_app 0.
        mGroupTomatoSetting.setVisibility(labelTb.getFollow_app() == 1 ? View.GONE : View.VISIBLE);
        showSettings();

        // Delete needs the other labels: the last one can't go, and a deleted chosen label hands the
        // choice on.
        new DBSelectTool(this).selectLabelAll().observe(this, labelTbs -> labels = labelTbs);
    }

    private void showSettings() {
        mTxtTomatotimeValue.setText(labelTb.getTomato_minute() + "分钟");
        mTxtResttimeValue.setText(labelTb.getRest_minute() + "分钟");
        mTxtLongresttiemValue.setText(labelTb.getLongrest_minute() + "分钟");
        // The interval is a count, so it is shown without the minute suffix the other three values
        // carry.
        mTxtLongrestintervalValue.setText(labelTb.getLongrest_interval() + "");
    }

    private void selectNumber(int showType) {
        SelectNumberDialog dialog = new SelectNumberDialog(this, showType);
        dialog.setOnChooseListener(value -> {
            // showType picks the field: 1 tomato, 2 rest, 3 long rest, and any other value the
            // long-rest interval. The new value shows at once through showSettings.
            if (showType == 1) {
                labelTb.setTomato_minute(value);
            } else if (showType == 2) {
                labelTb.setRest_minute(value);
            } else if (showType == 3) {
                labelTb.setLongrest_minute(value);
            } else {
                labelTb.setLongrest_interval(value);
            }
            showSettings();
        });
        dialog.show();
    }

    @OnClick({R.id.clabel_img_delete, R.id.clabel_txt_sure, R.id.label_txt_tomatotime_title, R.id.label_txt_resttime_title,
            R.id.label_txt_longresttime_title, R.id.label_txt_longrestinterval_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_txt_tomatotime_title:
                selectNumber(1);
                break;
            case R.id.label_txt_resttime_title:
                selectNumber(2);
                break;
            case R.id.label_txt_longresttime_title:
                selectNumber(3);
                break;
            case R.id.label_txt_longrestinterval_title:
                selectNumber(4);
                break;
            case R.id.clabel_txt_sure:
                save();
                break;
            case R.id.clabel_img_delete:
                delete();
                break;
        }
    }

    private void save() {
        String name = mEdtName.getText().toString().trim();
        // A name that is blank after trimming stops the save with a toast, and the screen stays
        // open.
        if (TextUtils.isEmpty(name)) {
            ToastManager.shortShow("请输入标签名称");
            return;
        }
        labelTb.setName(name);
        // The stored label always has its choose flag cleared.
        labelTb.setChoose(false);
        //编辑的是已选中标签时，时钟读取的缓存一并更新
        if (TextUtils.equals(labelTb.getLabel_uuid(), MkvTool.getChooseLabelUuid())) {
            MkvTool.saveChooseLabelName(name);
            MkvTool.saveChooseLabelData(labelTb);
        }
        LabelTb label = labelTb;
        // The insert or update runs on a background executor, and finish is called without waiting
        // for it.
        AppExecutors.getInstance().networkIO().execute(() -> {
            if (isNew) {
                new DBAddTool(this).addLabel(label);
            } else {
                new DBUpdateTool(this).updateLabel(label);
            }
        });
        finish();
    }

    private void delete() {
        // labels includes the label being edited, so a size of one or less means it is the last
        // one, or the list has not loaded yet.
        if (labels.size() <= 1) {
            if (deleteNoticeDialog == null) {
                deleteNoticeDialog = new CountFinishDialog(this);
            }
            deleteNoticeDialog.show();
            deleteNoticeDialog.setDialogIcon(R.drawable.ic_dialog_cant_delete_label);
            deleteNoticeDialog.setDialogTitle("无法删除");
            deleteNoticeDialog.setDialogSubTitle("无法删除最后一个标签");
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(this);
        }
        deleteDialog.setOnClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onRightClick() {
                String labelUuid = labelTb.getLabel_uuid();
                if (TextUtils.equals(labelUuid, MkvTool.getChooseLabelUuid())) {
                    //当前选中标签被删除，改选第一个其他标签
                    for (LabelTb other : labels) {
                        // The label being deleted is skipped by uuid; labels held at least two
                        // entries when the dialog opened.
                        if (!TextUtils.equals(other.getLabel_uuid(), labelUuid)) {
                            MkvTool.saveChooseLabelUuid(other.getLabel_uuid());
                            MkvTool.saveChooseLabelName(other.getName());
                            MkvTool.saveChooseLabelData(other);
                            break;
                        }
                    }
                }
                // Only the uuid is captured. The delete runs on a background executor while the
                // screen finishes straight away.
                AppExecutors.getInstance().networkIO().execute(() -> new DBDeleteTool(CreateLabelActivity.this).deleteLabel(labelUuid));
                finish();
            }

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
}
