/*
 * Exercises the sound settings of a freshly signed-in user, from the Mine page through
 * SoundSettingActivity into FocusSoundSettingActivity. Playback is observed through Robolectric's
 * MediaPlayer shadow, whose info provider records every data source the app plays. The focus sound
 * list holds four groups, and rows are found by group and name in the adapter's data, then
 * scrolled into view to be tapped. Custom sounds go through a file picker result, are copied under
 * the app's files directory, uploaded to the local test server and recorded as JSON in MkvTool and
 * in the server's settings. Membership gates picking and uploading, and the setup awaits server
 * calls before a test sets it.
 */
package com.rallarex.tomatoclock.settings;

import static com.rallarex.tomatoclock.settings.Pages.serverUser;
import static com.rallarex.tomatoclock.settings.Pages.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.SoundModel;
import com.rallarex.tomatoclock.model.UploadSoundTypeModel;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.FocusSoundSettingActivity;
import com.rallarex.tomatoclock.ui.setting.SoundSettingActivity;
import com.rallarex.tomatoclock.ui.setting.adapter.SoundAdapter;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Sound settings: switches, bells (VIP), a custom sound uploaded and renamed. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {
    /**
     * Each data source handed to the media player, in order, so the tests can check what played
     * and how often.
     */
    private final List<DataSource> played = new ArrayList<>();
    private SoundSettingActivity sounds;

    /** Mine page → sound settings. */
    @Before
    public void openSoundSettings() {
        // Gives every source a 1000 ms length and no preparation delay, so playback can start for
        // any file the app plays, and records each source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The settings list is on the Mine tab, which has to be shown before its rows can be
        // clicked.
        MainActivity main = Pages.home().get();
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.minef_txt_soundsetting_title).performClick();
        sounds = follow(main, SoundSettingActivity.class);
        // The user refresh storing user_type 0 must finish before a test makes the user a member.
        Pages.awaitCalls();
    }

    @Test
    public void theSwitchesAreStored() {
        // These four switches start checked, and one click on each turns it off.
        int[] switches = {R.id.sound_sw_leave_phone_start, R.id.sound_sw_leave_phone_end, R.id.sound_sw_sleep_start, R.id.sound_sw_sleep_end};
        for (int id : switches) {
            assertTrue(((Switch) sounds.findViewById(id)).isChecked());
            sounds.findViewById(id).performClick();
        }
        assertFalse(MkvTool.getLeavePhoneStartSoundOpenStatus());
        assertFalse(MkvTool.getLeavePhoneEndSoundOpenStatus());
        assertFalse(MkvTool.getSleepStartSoundOpenStatus());
        assertFalse(MkvTool.getSleepEndSoundOpenStatus());

        FocusSoundSettingActivity focus = openFocusSounds();
        // The master switch for focus sounds is on the next screen, not on this one.
        focus.findViewById(R.id.sounds_sw_open).performClick();
        assertFalse(MkvTool.getSoundOpenStatus());
    }

    @Test
    public void aBellIsPickedPerGroupByAMemberOnlyAndPlayed() {
        FocusSoundSettingActivity focus = openFocusSounds();
        // Group 1 holds focus bells; a non-member's tap only brings up the VIP notice.
        tap(focus, 1, "雨声");
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipNoticeDialog);
        assertEquals("bell_clock", MkvTool.getClockBell());
        // The refused tap neither changes the bell nor plays anything.
        assertTrue(played.isEmpty());

        MkvTool.saveUserVIPState(1);
        tap(focus, 1, "雨声");
        // One tap per group: 2 is rest, 3 is focus done, 4 is rest done, and each group stores its
        // own key.
        tap(focus, 2, "湖泊");
        tap(focus, 3, "叮咚");
        tap(focus, 4, "杜鹃");
        assertEquals("bell_rain", MkvTool.getClockBell());
        assertEquals("bell_lake", MkvTool.getRestBell());
        assertEquals("complete_dingdong", MkvTool.getFocusComplateBell());
        assertEquals("complete_cuckoo", MkvTool.getRestComplateBell());
        // Each of the four choices played its sound once.
        assertEquals(4, played.size());
        assertTrue(row(focus, 1, "雨声").isChoose());
        // Choosing 雨声 clears the mark from 钟表 in the same group.
        assertFalse(row(focus, 1, "钟表").isChoose());
        assertTrue(row(focus, 3, "叮咚").isChoose());
    }

    @Test
    public void aCustomSoundIsUploadedKeptRenamedAndPlayed() throws Exception {
        MkvTool.saveUserVIPState(1);
        FocusSoundSettingActivity focus = openFocusSounds();
        // Stands in as the user's chosen file; its name becomes the row's name.
        File picked = new File(focus.getCacheDir(), "rain-night.wav");
        try (InputStream in = focus.getResources().openRawResource(R.raw.bell_rain)) {
            Files.copy(in, picked.toPath());
        }
        // The upload row in group 1 opens a system picker for audio content instead of choosing a
        // bell.
        tap(focus, 1, focus.getString(R.string.upload_sound));
        ShadowActivity.IntentForResult pick = shadowOf(focus).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        // Returns the picked file to the activity as the picker's result.
        shadowOf(focus).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        AppTestSupport.idleUntil(() -> row(focus, 1, "rain-night.wav") != null);
        // The custom sound is stored as JSON holding the display name and the path it is saved
        // under.
        UploadSoundTypeModel custom = new Gson().fromJson(MkvTool.getCustomFocusSound(), UploadSoundTypeModel.class);
        assertEquals("rain-night.wav", custom.getName());
        File kept = new File(focus.getFilesDir(), "audio/" + custom.getPath());
        // The copy under files/audio has the same bytes as the picked file.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(kept.toPath()));
        // The upload is checked by reading the file back from the test server under
        // /tomato/upload/ and its stored path.
        URL onServer = new URL("http://127.0.0.1:" + AppTestSupport.server().port() + "/tomato/upload/" + custom.getPath());
        try (InputStream in = onServer.openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        // The server's setting holds the same JSON text that is stored locally.
        AppTestSupport.idleUntil(() -> MkvTool.getCustomFocusSound().equals(value(serverUser().getSettings(), "focusBackgroundCustomMusic")));

        view(focus, 1, "rain-night.wav").findViewById(R.id.tv_update_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("雨夜");
        // Renaming changes only the name; the stored path stays the same.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("雨夜", row(focus, 1, "雨夜").getSoundName());
        assertEquals(custom.getPath(), new Gson().fromJson(MkvTool.getCustomFocusSound(), UploadSoundTypeModel.class).getPath());
        // The renamed JSON reaches the server as well.
        AppTestSupport.idleUntil(() -> value(serverUser().getSettings(), "focusBackgroundCustomMusic").contains("雨夜"));

        tap(focus, 1, "雨夜");
        // Choosing a custom sound stores the bell as "upload" and plays the local copy by its
        // absolute path.
        assertEquals("upload", MkvTool.getClockBell());
        assertEquals(DataSource.toDataSource(kept.getAbsolutePath()), played.get(played.size() - 1));
    }

    @Test
    public void aCustomSoundMissingHereIsFetchedFromTheServerBeforeItPlays() throws Exception {
        MkvTool.saveUserVIPState(1);
        FocusSoundSettingActivity focus = openFocusSounds();
        File picked = new File(focus.getCacheDir(), "bubbles.wav");
        try (InputStream in = focus.getResources().openRawResource(R.raw.bell_bubble)) {
            Files.copy(in, picked.toPath());
        }
        // Group 2 is the rest sounds, so this upload is stored as the custom rest sound.
        tap(focus, 2, focus.getString(R.string.upload_sound));
        Intent pick = shadowOf(focus).getNextStartedActivityForResult().intent;
        shadowOf(focus).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppTestSupport.idleUntil(() -> row(focus, 2, "bubbles.wav") != null);
        File kept = new File(focus.getFilesDir(), "audio/" + new Gson().fromJson(MkvTool.getCustomRestSound(), UploadSoundTypeModel.class).getPath());
        // as on a phone where the app was installed again
        assertTrue(kept.delete());

        tap(focus, 2, "bubbles.wav");
        // Playback waits until the file has been downloaded again to the same path and is played
        // from that file's Uri.
        AppTestSupport.idleUntil(() -> played.contains(DataSource.toDataSource(focus, Uri.fromFile(kept))));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(kept.toPath()));
        assertEquals("upload", MkvTool.getRestBell());
    }

    @Test
    public void aRingOverOneMegabyteIsRefusedBeforeUpload() throws Exception {
        MkvTool.saveUserVIPState(1);
        FocusSoundSettingActivity focus = openFocusSounds();
        File picked = new File(focus.getCacheDir(), "long-ring.wav");
        // One byte over 1,000,000, which is enough to trigger the size limit message.
        Files.write(picked.toPath(), new byte[1_000_001]);
        tap(focus, 3, focus.getString(R.string.upload_sound));
        Intent pick = shadowOf(focus).getNextStartedActivityForResult().intent;
        shadowOf(focus).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
        assertEquals("上传完成铃声文件不得超过1M！", ShadowToast.getTextOfLatestToast());
        // The refused file is stored nowhere: the setting stays empty and the row keeps its upload
        // label.
        assertEquals("", MkvTool.getCustomFocusCompleteSound());
        assertEquals(focus.getString(R.string.upload_sound), row(focus, 3, focus.getString(R.string.upload_sound)).getSoundName());
    }

    private FocusSoundSettingActivity openFocusSounds() {
        sounds.findViewById(R.id.sound_focus_title).performClick();
        // The focus sound screen is started by the sound settings, so its intent comes from that
        // activity.
        return follow(sounds, FocusSoundSettingActivity.class);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Builds the next screen from the intent the given activity last started and runs it to
        // the resumed state.
        return Robolectric.buildActivity(next, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The list row of this name in a group (1 focus, 2 rest, 3 focus done, 4 rest done), or null. */
    private static SoundModel row(FocusSoundSettingActivity focus, int group, String name) {
        // Searches the adapter's data rather than its views, so rows out of sight are found; the
        // first row matching both group and name is returned.
        ShadowLooper.idleMainLooper();
        RecyclerView list = focus.findViewById(R.id.sounds_recycler);
        for (SoundModel row : ((SoundAdapter) list.getAdapter()).getData()) {
            if (row.getSountType() == group && name.equals(row.getSoundName())) {
                return row;
            }
        }
        return null;
    }

    /** The shown view of that row, scrolled into sight. */
    private static View view(FocusSoundSettingActivity focus, int group, String name) {
        RecyclerView list = focus.findViewById(R.id.sounds_recycler);
        // Positions in the adapter's data match adapter positions, so the row's index can be
        // scrolled to.
        int position = ((SoundAdapter) list.getAdapter()).getData().indexOf(row(focus, group, name));
        list.scrollToPosition(position);
        // The layout pass bound by idling creates the view holder that is read next.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(FocusSoundSettingActivity focus, int group, String name) {
        // The click goes to the row's whole item area; the idle lets the choice, any dialog and
        // playback run.
        view(focus, group, name).findViewById(R.id.cl_item).performClick();
        ShadowLooper.idleMainLooper();
    }
}
