/*
 * Drives the label list of a freshly signed-in user through the real screens: the clock page opens
 * LabelActivity, and CreateLabelActivity is built from whatever intent the previous screen
 * started. Each test checks three views of the same labels: the list rows on screen, the local
 * database read off the main thread, and the server's copy of the user. The setup waits for
 * pending HTTP calls before any test raises the VIP state, so a late user refresh cannot undo it.
 * Background work is awaited by polling with AppTestSupport.idleUntil instead of fixed sleeps.
 */
package com.rallarex.tomatoclock.settings;

import static com.rallarex.tomatoclock.settings.Pages.db;
import static com.rallarex.tomatoclock.settings.Pages.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.CreateLabelActivity;
import com.rallarex.tomatoclock.ui.setting.LabelActivity;
import com.rallarex.tomatoclock.widget.dialog.CountFinishDialog;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Labels: list, choose, add and edit (VIP) in CreateLabelActivity, delete. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest {
    /**
     * Both are set again by openLabels before every test, so each test starts from a new signed-in
     * phone number.
     */
    private MainActivity main;
    private LabelActivity labels;

    /** The clock page's label name opens the label list. */
    @Before
    public void openLabels() {
        main = Pages.home().get();
        // The label name on the clock page only starts an activity; the next line picks up that
        // intent and builds the list from it.
        main.clockFragment.fragments.get(1).requireView().findViewById(R.id.v_clock_name).performClick();
        labels = Robolectric.buildActivity(LabelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A fresh user has exactly one label, "专注", as the refusal in the deletion test shows; the
        // list fills asynchronously, so this polls until its row is bound.
        AppTestSupport.idleUntil(() -> row("专注") != null);
        // Waits for the HTTP dispatcher to stay idle, so the refresh that stores the server's
        // user_type 0 lands before a test switches the VIP state on.
        Pages.awaitCalls();
    }

    @Test
    public void aNonMemberCanNeitherAddNorEditLabels() {
        labels.findViewById(R.id.label_img_add).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipNoticeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        row("专注").findViewById(R.id.item_label_txt_edt).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipNoticeDialog);
        // Neither click started CreateLabelActivity, so both were stopped at the membership check.
        assertNull(shadowOf(labels).getNextStartedActivity());
    }

    @Test
    public void aMemberAddsAndEditsALabelAndChoosesIt() {
        // Set after openLabels has awaited the server calls, which would otherwise overwrite it.
        MkvTool.saveUserVIPState(1);
        labels.findViewById(R.id.label_img_add).performClick();
        CreateLabelActivity create = follow(labels);
        ((EditText) create.findViewById(R.id.clabel_edt_name)).setText("阅读");
        RecyclerView colors = create.findViewById(R.id.clabel_recycler);
        // The fourth colour swatch, whose value the test expects back as #4A90E2.
        colors.getChildAt(3).performClick();
        // Turning the follow-system switch off stores follow_app 0 and shows the label's own
        // tomato time row.
        create.findViewById(R.id.label_sw_follow_system).performClick();
        assertEquals(View.VISIBLE, create.findViewById(R.id.label_txt_tomatotime_title).getVisibility());
        create.findViewById(R.id.label_txt_tomatotime_title).performClick();
        // One row below the centre of the minutes wheel moves the value to 30 minutes, as the next
        // assertion checks.
        Pages.tapRows(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sn_wheel), 1);
        // The picker is closed with back, and the assertion below shows the chosen value is still
        // applied.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("30分钟", ((TextView) create.findViewById(R.id.label_txt_tomatotime_value)).getText().toString());
        create.findViewById(R.id.clabel_txt_sure).performClick();
        assertTrue(create.isFinishing());

        // Saving happens in the background; the row only appears once the list is reloaded.
        AppTestSupport.idleUntil(() -> row("阅读") != null);
        LabelTb added = label("阅读");
        assertEquals("#4A90E2", added.getColor());
        assertEquals(0, added.getFollow_app());
        assertEquals(30, added.getTomato_minute());
        AppTestSupport.idleUntil(() -> serverLabel("阅读") != null);
        assertEquals(30, serverLabel("阅读").getTomato_minute());
        // The upload keeps the label_uuid that was created locally, so both sides refer to the
        // same label.
        assertEquals(added.getLabel_uuid(), serverLabel("阅读").getLabel_uuid());

        row("阅读").findViewById(R.id.item_label_txt_edt).performClick();
        CreateLabelActivity edit = follow(labels);
        assertEquals("阅读", ((EditText) edit.findViewById(R.id.clabel_edt_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.clabel_edt_name)).setText("读书");
        edit.findViewById(R.id.clabel_txt_sure).performClick();
        // Both conditions are needed so that an added row cannot pass for a rename.
        AppTestSupport.idleUntil(() -> row("读书") != null && row("阅读") == null);
        // Editing updates the existing record in place and keeps its uuid.
        assertEquals(added.getLabel_uuid(), label("读书").getLabel_uuid());
        AppTestSupport.idleUntil(() -> serverLabel("读书") != null);

        // Tapping the row itself, not its edit button, chooses the label, stores it in MkvTool and
        // closes the list.
        row("读书").findViewById(R.id.item_label_itemgroup).performClick();
        assertEquals(added.getLabel_uuid(), MkvTool.getChooseLabelUuid());
        assertEquals("读书", MkvTool.getChooseLabelName());
        assertTrue(labels.isFinishing());
    }

    @Test
    public void theLastLabelStaysAndDeletingTheChosenOneHandsTheChoiceOn() {
        // With only one label left, deletion is refused with a prompt dialog and no confirm step.
        row("专注").findViewById(R.id.item_label_txt_del).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused instanceof CountFinishDialog);
        assertEquals("无法删除最后一个标签", ((TextView) refused.findViewById(R.id.dialog_prompt_txt_subtitle)).getText().toString());
        refused.dismiss();

        MkvTool.saveUserVIPState(1);
        labels.findViewById(R.id.label_img_add).performClick();
        CreateLabelActivity create = follow(labels);
        ((EditText) create.findViewById(R.id.clabel_edt_name)).setText("运动");
        create.findViewById(R.id.clabel_txt_sure).performClick();
        AppTestSupport.idleUntil(() -> row("运动") != null);
        String chosen = MkvTool.getChooseLabelUuid();
        // Adding a second label leaves the choice on the label that was already chosen.
        assertEquals(label("专注").getLabel_uuid(), chosen);

        row("专注").findViewById(R.id.item_label_txt_del).performClick();
        // The right button of the prompt confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_right).performClick();
        AppTestSupport.idleUntil(() -> row("专注") == null);
        // Deleting the chosen label passes the choice, uuid and name, to the label that remains.
        assertEquals(label("运动").getLabel_uuid(), MkvTool.getChooseLabelUuid());
        assertEquals("运动", MkvTool.getChooseLabelName());
        AppTestSupport.idleUntil(() -> serverLabel("专注") == null);
        assertFalse(serverUser().getLabels().isEmpty());
    }

    /** The row of the list that shows this label name, or null. */
    private View row(String name) {
        // Lets pending adapter updates lay out first. Only rows attached to the RecyclerView are
        // searched, so a row scrolled out of sight also yields null.
        ShadowLooper.idleMainLooper();
        RecyclerView list = labels.findViewById(R.id.label_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_label_txt_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private LabelTb label(String name) {
        // Reads through Pages.db because Room refuses queries on the main thread.
        List<LabelTb> rows = db(() -> new DBSelectTool(labels).selectLabelAllData());
        return find(rows, name);
    }

    private static LabelTb serverLabel(String name) {
        // Fetches the user from the server on every call, so it can be polled inside idleUntil.
        return find(serverUser().getLabels(), name);
    }

    /**
     * Returns the first row with an equal name, or null when there is none.
     */
    private static LabelTb find(List<LabelTb> rows, String name) {
        for (LabelTb row : rows) {
            if (name.equals(row.getName())) {
                return row;
            }
        }
        return null;
    }

    private static CreateLabelActivity follow(Activity from) {
        // Consumes the intent the activity started; a second call returns a later intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CreateLabelActivity.class, next).setup().get();
    }
}
