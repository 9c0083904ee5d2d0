/*
 * Connects MineTreesActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each view by id under a root view, checks its type, and assigns it to the
 * matching field. unbind nulls the same fields and may be called only once.
 */
package com.rallarex.tomatoclock.ui.trees;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.TreesLevelView;

public class MineTreesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private MineTreesActivity target;

  public MineTreesActivity_ViewBinding(MineTreesActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MineTreesActivity_ViewBinding(MineTreesActivity target, View source) {
    // The superclass binds its own fields first, using the same target and root.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing under the root or the view has the wrong type; the
    // quoted name identifies the field in that error.
    target.mRgTop = Utils.findRequiredViewAsType(source, R.id.minetrees_rg, "field 'mRgTop'", RadioGroup.class);
    target.mImgTrees = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees, "field 'mImgTrees'", ImageView.class);
    target.mGoupPlanting = Utils.findRequiredViewAsType(source, R.id.minetrees_group_planting, "field 'mGoupPlanting'", ConstraintLayout.class);
    target.mRecyclerFinish = Utils.findRequiredViewAsType(source, R.id.minetrees_recycler_finish, "field 'mRecyclerFinish'", RecyclerView.class);
    target.mTxtPlantingNum = Utils.findRequiredViewAsType(source, R.id.minetrees_txt_title, "field 'mTxtPlantingNum'", TextView.class);
    target.mImgTLevel1 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level1, "field 'mImgTLevel1'", TreesLevelView.class);
    target.mImgTLevel2 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level2, "field 'mImgTLevel2'", TreesLevelView.class);
    target.mImgTLevel3 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level3, "field 'mImgTLevel3'", TreesLevelView.class);
    target.mImgTLevel4 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level4, "field 'mImgTLevel4'", TreesLevelView.class);
    target.mImgTLevel5 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level5, "field 'mImgTLevel5'", TreesLevelView.class);
    target.mImgTLevel6 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level6, "field 'mImgTLevel6'", TreesLevelView.class);
    target.mImgTLevel7 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level7, "field 'mImgTLevel7'", TreesLevelView.class);
    target.mImgTLevel8 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level8, "field 'mImgTLevel8'", TreesLevelView.class);
    target.mImgTLevel9 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level9, "field 'mImgTLevel9'", TreesLevelView.class);
    target.mImgTLevel10 = Utils.findRequiredViewAsType(source, R.id.minetrees_img_trees_level10, "field 'mImgTLevel10'", TreesLevelView.class);
  }

  @Override
  public void unbind() {
    MineTreesActivity target = this.target;
    // A second unbind fails loudly rather than clearing an already-released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any later unbind hits the check above.
    this.target = null;

    target.mRgTop = null;
    target.mImgTrees = null;
    target.mGoupPlanting = null;
    target.mRecyclerFinish = null;
    target.mTxtPlantingNum = null;
    target.mImgTLevel1 = null;
    target.mImgTLevel2 = null;
    target.mImgTLevel3 = null;
    target.mImgTLevel4 = null;
    target.mImgTLevel5 = null;
    target.mImgTLevel6 = null;
    target.mImgTLevel7 = null;
    target.mImgTLevel8 = null;
    target.mImgTLevel9 = null;
    target.mImgTLevel10 = null;

    // This class's fields are cleared before the superclass releases its own bindings.
    super.unbind();
  }
}
