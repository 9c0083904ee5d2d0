/*
 * Lets the user pick the clock face skin from two rows in a list. The stored skin type is read
 * once to mark the current row. A tap moves the mark, saves the tapped row's id through MkvTool
 * and redraws the list.
 */
package com.rallarex.tomatoclock.ui.setting;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.SkinModel;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.setting.adapter.ClockSkinAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Clock face skin: the round dial (type 1) or the LCD digits (type 2). A tap saves the type the
 * clock and the Mine page read.
 */
public class ClockSkinActivity extends BaseActivity {

    ClockSkinAdapter skinAdapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_clockskin;
    }

    @Override
    protected void initParams() {
        setTitle("主界面皮肤");
        // Any stored value other than 1 counts as 2, so LCD is marked unless the round dial was
        // saved.
        int showType = MkvTool.getClockSkinShowType() == 1 ? 1 : 2;
        List<SkinModel> skins = new ArrayList<>();
        skins.add(skin(1, "圆形", R.drawable.ic_clockskin_round, showType));
        skins.add(skin(2, "LCD", R.drawable.ic_clockskin_lcd, showType));

        RecyclerView recycler = findViewById(R.id.clockskin_recycler);
        skinAdapter = new ClockSkinAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(skinAdapter);
        skinAdapter.setList(skins);
        skinAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the tapped row stays marked, and the saved id is 1 or 2 because it comes from
            // that row.
            for (int i = 0; i < skins.size(); i++) {
                skins.get(i).setChoose(i == position);
            }
            MkvTool.saveClockSkinShowType(skins.get(position).getId());
            adapter.notifyDataSetChanged();
        });
    }

    private SkinModel skin(int id, String name, int imgId, int showType) {
        SkinModel model = new SkinModel();
        model.setId(id);
        model.setSkinName(name);
        model.setImgId(imgId);
        model.setNamebgId(R.color.colorBackground);
        // A row starts marked when its id matches the normalized type.
        model.setChoose(id == showType);
        return model;
    }
}
