/*
 * Binds a CreateLabelActivity's view fields and click handlers to the views of its layout, and
 * undoes that binding on unbind. The constructor looks up each required view by id inside the
 * source view, casts it and stores it in the activity's field. Six clickable views get a
 * DebouncingOnClickListener that forwards every tap to the activity's single onClick, and the
 * binding keeps its own reference to each of them for unbind. unbind nulls the activity's fields,
 * detaches those listeners and then lets the base binding clean up; a binding can be unbound only
 * once.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class CreateLabelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateLabelActivity target;

  private View view7f0900ad;

  private View view7f0900af;

  private View view7f090300;

  private View view7f0902fe;

  private View view7f0902fc;

  private View view7f0902fa;

  public CreateLabelActivity_ViewBinding(CreateLabelActivity target) {
    // Looks views up across the whole window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreateLabelActivity_ViewBinding(final CreateLabelActivity target, View source) {
    // The same target and source are handed to the base binding before this class binds its own
    // fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has another
    // type; the quoted description names the field in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.clabel_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.clabel_edt_name, "field 'mEdtName'", EditText.class);
    View view;
    // This view is both a field and a click target, so it is found once, cast separately for the
    // field, and kept in view7f0900ad so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.clabel_img_delete, "field 'mImgDelete' and method 'onClick'");
    target.mImgDelete = Utils.castView(view, R.id.clabel_img_delete, "field 'mImgDelete'", ImageView.class);
    view7f0900ad = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwFollowSystem = Utils.findRequiredViewAsType(source, R.id.label_sw_follow_system, "field 'mSwFollowSystem'", Switch.class);
    target.mGroupTomatoSetting = Utils.findRequiredViewAsType(source, R.id.label_group_tomato_setting, "field 'mGroupTomatoSetting'", Group.class);
    target.mTxtTomatotimeValue = Utils.findRequiredViewAsType(source, R.id.label_txt_tomatotime_value, "field 'mTxtTomatotimeValue'", TextView.class);
    target.mTxtResttimeValue = Utils.findRequiredViewAsType(source, R.id.label_txt_resttime_value, "field 'mTxtResttimeValue'", TextView.class);
    target.mTxtLongresttiemValue = Utils.findRequiredViewAsType(source, R.id.label_txt_longresttime_value, "field 'mTxtLongresttiemValue'", TextView.class);
    target.mTxtLongrestintervalValue = Utils.findRequiredViewAsType(source, R.id.label_txt_longrestinterval_value, "field 'mTxtLongrestintervalValue'", TextView.class);
    // Views bound only for clicks are never stored on the activity; the binding's own field is the
    // only reference unbind has to them.
    view = Utils.findRequiredView(source, R.id.clabel_txt_sure, "method 'onClick'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_txt_tomatotime_title, "method 'onClick'");
    view7f090300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_txt_resttime_title, "method 'onClick'");
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_txt_longresttime_title, "method 'onClick'");
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_txt_longrestinterval_title, "method 'onClick'");
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared first, so a second unbind call throws instead of
    // clearing an activity again.
    CreateLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mEdtName = null;
    target.mImgDelete = null;
    target.mSwFollowSystem = null;
    target.mGroupTomatoSetting = null;
    target.mTxtTomatotimeValue = null;
    target.mTxtResttimeValue = null;
    target.mTxtLongresttiemValue = null;
    target.mTxtLongrestintervalValue = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer hold on to the activity.
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f090300.setOnClickListener(null);
    view7f090300 = null;
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
