/*
 * Shows a settings screen that lists four groups of sounds, each under a header row: focus
 * background, rest background, focus-complete bell and rest-complete bell. The user can pick one
 * sound per group, preview it, or upload and rename a custom sound for a group. getSoundModelList
 * builds every row from the parallel key, raw-id and name arrays. It marks the row whose key
 * matches the choice stored in MkvTool and remembers that row's adapter position. The click
 * handler uses those positions to unmark the old row, save the new key and start a preview.
 * playSound and playSoundFromUri share one player field, each releasing the previous player first,
 * and onDestroy releases it.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.FocusSoundSettingContract;
import com.rallarex.tomatoclock.model.SoundModel;
import com.rallarex.tomatoclock.model.UploadSoundTypeModel;
import com.rallarex.tomatoclock.presenter.FocusSoundSettingPresenter;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.tool.download.AppDownLoadHelper;
import com.rallarex.tomatoclock.tool.download.AppProgressListener;
import com.rallarex.tomatoclock.ui.setting.adapter.SoundAdapter;
import com.rallarex.tomatoclock.widget.dialog.UpdateSoundFileNameDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FocusSoundSettingActivity extends RxBaseActivity<FocusSoundSettingPresenter> implements FocusSoundSettingContract.IView {

    public static final String KEY_SOUND_TYPE = "key_sound_type";
    public static final String TAG = "FocusSoundSettingActivity";

    /**
     * The three arrays of a group are parallel: index i gives the stored key, the raw resource id
     * and the display name, so they must keep the same length and order. -1 marks the "none"
     * entry, which plays nothing, and -2 marks the upload slot, which getSoundModelList turns into
     * -3 once a custom sound is stored.
     */
    String[] bell = new String[]{"", "bell_clock", "bell_rain", "bell_cicada", "bell_summer", "bell_drop", "bell_wind", "bell_breath", "upload"};
    int[] bellRawId = new int[]{-1, R.raw.bell_clock, R.raw.bell_rain, R.raw.bell_cicada, R.raw.bell_summer, R.raw.bell_drop, R.raw.bell_wind, R.raw.bell_breath, -2};
    /**
     * The names are resolved from resources when the field is initialised; the last entry is the
     * upload label for the upload slot.
     */
    String[] bellName = new String[]{"无", "钟表", "雨声", "知了", "夏夜", "滴水", "风声", "气息", MyApplication.getInstance().getString(R.string.upload_sound)};

    String[] restBell = new String[]{"", "bell_forest", "bell_aeolian", "bell_lake", "bell_wave", "bell_bubble", "upload"};
    int[] restBellRawId = new int[]{-1, R.raw.bell_forest, R.raw.bell_aeolian, R.raw.bell_lake, R.raw.bell_wave, R.raw.bell_bubble, -2};
    String[] restBellName = new String[]{"无", "森林", "风铃", "湖泊", "海浪声", "水泡声", MyApplication.getInstance().getString(R.string.upload_sound)};

    /**
     * Unlike the background groups, the completion groups have no empty "none" entry, so their
     * first key is a real bundled sound.
     */
    String[] focusComplateBell = new String[]{"focus_complete", "complete_dingdong", "complete_dingding", "complete_success", "complete_happy", "complete_radio", "upload"};
    int[] focusComplateBellRawId = new int[]{R.raw.focus_complete, R.raw.complete_dingdong, R.raw.complete_dingding, R.raw.complete_success, R.raw.complete_happy, R.raw.complete_radio, -2};
    String[] focusComplateBellName = new String[]{"专注完成", "叮咚", "叮叮", "成功", "欢快", "广播", MyApplication.getInstance().getString(R.string.upload_sound)};

    String[] restComplateBell = new String[]{"rest_complete", "complete_dingdong", "complete_dingding", "complete_success", "complete_happy", "complete_radio", "complete_cuckoo", "complete_memory", "complete_xylophone", "complete_victory", "complete_relieve", "complete_harp", "complete_water", "complete_message", "complete_bell", "upload"};
    int[] restComplateBellRawId = new int[]{R.raw.rest_complete, R.raw.complete_dingdong, R.raw.complete_dingding, R.raw.complete_success, R.raw.complete_happy, R.raw.complete_radio, R.raw.complete_cuckoo, R.raw.complete_memory, R.raw.complete_xylophone, R.raw.complete_victory, R.raw.complete_relieve, R.raw.complete_harp, R.raw.complete_water, R.raw.complete_message, R.raw.complete_bell, -2};
    String[] restComplateBellName = new String[]{"休息完成", "叮咚", "叮叮", "成功", "欢快", "广播", "杜鹃", "记忆", "木琴", "胜利", "舒缓", "竖琴", "水滴", "消息", "钟声", MyApplication.getInstance().getString(R.string.upload_sound)};
    @BindView(R.id.sounds_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.sounds_sw_open)
    Switch mSwOpen;

    /**
     * The Choose strings hold the stored keys read at the last list build. The ChoosePostion
     * fields hold, per group, the adapter index of the marked row, with header rows counted, and
     * are used to unmark that row when another one is picked.
     */
    private String clockBellChoose, restComplateBellChoose, restBellChoose, focusComplateBellChoose;
    SoundAdapter soundAdapter;
    private int clockChoosePostion, restChoosePostion, restComplateChoosePostion, focusComplateChoosePostion;
    /**
     * Single preview player, null until the first preview and again after onDestroy.
     */
    MediaPlayer player;

    @Override
    protected void initParams() {
        setTitle("专注音效");
        ((FocusSoundSettingPresenter) mPresenter).getActivityResultLauncher(this, -1);
        // The switch starts from the stored flag, and each toggle is saved immediately,
        // independent of the row choices.
        mSwOpen.setChecked(MkvTool.getSoundOpenStatus());
        mSwOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MkvTool.saveSoundOpenStatus(isChecked);
            }
        });
        soundAdapter = new SoundAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(soundAdapter);
        // Only taps on these three child ids reach the child click listener below.
        soundAdapter.addChildClickViewIds(R.id.cl_item, R.id.tv_update_name, R.id.tv_reupload);
        soundAdapter.setOnItemChildClickListener((baseQuickAdapter, view, pos) -> {
            // pos counts rows across all four groups, header rows included, so it can be used
            // directly with the stored positions.
            SoundModel model = soundAdapter.getData().get(pos);
            switch (view.getId()) {
                case R.id.cl_item:
                    // When AppTool.isvip returns false, a row tap is ignored entirely: nothing is
                    // selected, played or uploaded.
                    if (!AppTool.isvip(this)) {
                        return;
                    }
                    // Selectable sound rows have multiType 0 and are not an empty upload slot;
                    // this includes the "none" row (-1) and a stored custom sound (-3).
                    if (model.getMultiType() == 0 && model.getBellRawId() != -2) {
                        // Tapping the already chosen row skips reselection but still plays a
                        // preview below.
                        if (!model.isChoose()) {
                            // The sound type, 1 to 4, picks which group's stored position and
                            // MkvTool key to update. For example, with "钟表" chosen at position 2,
                            // tapping "雨声" at position 3 unmarks row 2, sets clockChoosePostion to
                            // 3 and saves "bell_rain".
                            switch (model.getSountType()) {
                                case 1:
                                    // If no row in this group matched the stored key at the last
                                    // build, the position still holds its earlier value; on the
                                    // first build that is 0, the header row.
                                    soundAdapter.getData().get(clockChoosePostion).setChoose(false);
                                    soundAdapter.notifyItemChanged(clockChoosePostion);
                                    clockChoosePostion = pos;
                                    MkvTool.saveClockBell(model.getSoundBell());
                                    break;
                                case 2:
                                    soundAdapter.getData().get(restChoosePostion).setChoose(false);
                                    soundAdapter.notifyItemChanged(restChoosePostion);
                                    restChoosePostion = pos;
                                    MkvTool.saveRestBell(model.getSoundBell());
                                    break;
                                case 3:
                                    soundAdapter.getData().get(focusComplateChoosePostion).setChoose(false);
                                    soundAdapter.notifyItemChanged(focusComplateChoosePostion);
                                    focusComplateChoosePostion = pos;
                                    MkvTool.saveFocusComplateBell(model.getSoundBell());
                                    break;
                                case 4:
                                    soundAdapter.getData().get(restComplateChoosePostion).setChoose(false);
                                    soundAdapter.notifyItemChanged(restComplateChoosePostion);
                                    restComplateChoosePostion = pos;
                                    MkvTool.saveRestComplateBell(model.getSoundBell());
                                    break;
                            }
                            model.setChoose(true);
                            soundAdapter.notifyItemChanged(pos);
                        }
                        // Rows with a path are custom uploads and play from a local copy under
                        // filesDir/audio, which is downloaded first if absent; rows without a path
                        // use their bundled raw resource.
                        if (!TextUtils.isEmpty(model.getPath())) {
                            File file = new File(MyApplication.getInstance().getFilesDir() + "/audio/" + model.getPath());
                            if (file.exists()) {
                                playSoundFromUri(Uri.parse(file.getAbsolutePath()));
                            } else {
                                File dir = new File(MyApplication.getInstance().getFilesDir() + "/audio/");
                                // The audio directory is created before the download so the file
                                // has a place to be written.
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // Download the uploaded sound first, then play it
                                new AppDownLoadHelper.Builder().setPath(MyApplication.getInstance().getFilesDir() + "/audio/" + model.getPath())
                                        .setTag("sound_file")
                                        .setUrl("https://storage.example/tomato/upload/" + model.getPath()).setDownLoadListener(new AppProgressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void update(long totalSize, long size, boolean done) {

                                            }

                                            @Override
                                            public void onCompleted() {
                                                // Plays the file just downloaded to the same path
                                                // that the existence check above used.
                                                Uri uri = Uri.fromFile(file);
                                                playSoundFromUri(uri);
                                            }

                                            @Override
                                            public void onError(String message) {
                                                // A partial file is removed so that the existence
                                                // check finds nothing on the next tap and downloads
                                                // again, instead of trying to play a broken copy.
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                                // The toast is posted through runOnUiThread, so this
                                                // callback may be called from any thread.
                                                runOnUiThread(() -> ToastManager.shortShow("音频下载失败"));
                                            }
                                        }).create().execute();
                            }
                        } else {
                            // playSound returns at once for -1, so tapping "none" selects it
                            // silently.
                            playSound(model.getBellRawId());
                        }
                    } else if (model.getMultiType() == 0 && model.getBellRawId() == -2) {
                        if (TextUtils.isEmpty(model.getPath())) {
                            uploadSoundFile(model.getSountType());
                        }
                    }
                    break;
                // Re-upload always opens the picker for the row's group, whether or not a custom
                // sound already exists.
                case R.id.tv_reupload:
                    uploadSoundFile(model.getSountType());
                    break;
                case R.id.tv_update_name:
                    UpdateSoundFileNameDialog updateSoundFileNameDialog = new UpdateSoundFileNameDialog(this, model.getSoundName());
                    // Renaming keeps the existing path, saves the new name and path as JSON for
                    // this sound type through the presenter, and then rebuilds the whole list from
                    // storage. The lambda returns null to satisfy the callback's return type.
                    updateSoundFileNameDialog.setUpdateNameCallBack(name -> {
                        model.setSoundName(name);
                        UploadSoundTypeModel uploadSoundTypeModel = new UploadSoundTypeModel(name, model.getPath());
                        ((FocusSoundSettingPresenter) mPresenter).saveUploadSoundFileToMkv(new Gson().toJson(uploadSoundTypeModel), model.getSountType());
                        getSoundModelList();
                        return null;
                    });
                    updateSoundFileNameDialog.show();
                    break;
            }
        });
        // The first build runs after the listeners are attached, so the stored choice is marked
        // before any tap.
        getSoundModelList();

    }

    /**
     * Shows the loading indicator, then asks for any openable audio file through the launcher the
     * presenter returns for this sound type. If the presenter returns no launcher, no picker
     * opens.
     */
    private void uploadSoundFile(int type) {
        showLoadingProgress();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        ActivityResultLauncher<Intent> activityResultLauncher = ((FocusSoundSettingPresenter) mPresenter).getActivityResultLauncher(FocusSoundSettingActivity.this, type);
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(intent);

        }
    }


    private void getSoundModelList() {
        // The saved choices are read first, because the rows are marked by comparing against them.
        clockBellChoose = MkvTool.getClockBell();
        restBellChoose = MkvTool.getRestBell();
        focusComplateBellChoose = MkvTool.getFocusComplateBell();
        restComplateBellChoose = MkvTool.getRestComplateBell();
        // The rows are laid out as a header and then its group's entries, for all four groups in
        // turn. With the current arrays the headers sit at 0, 10, 18 and 26, and the last row is
        // at 42.
        List<SoundModel> models = new ArrayList<>();
        SoundModel clockModel = new SoundModel();
        clockModel.setSoundName("番茄背景音");
        clockModel.setMultiType(1);
        models.add(clockModel);
        for (int i = 0; i < bell.length; i++) {
            SoundModel soundModel = new SoundModel();
            soundModel.setSountType(1);
            soundModel.setSoundBell(bell[i]);
            soundModel.setBellRawId(bellRawId[i]);
            soundModel.setSoundName(bellName[i]);
            if (TextUtils.equals(clockBellChoose, soundModel.getSoundBell())) {
                soundModel.setChoose(true);
                // Read before the add, models.size() is the index this row will get; for example,
                // the first focus-background row after the header gets 1.
                clockChoosePostion = models.size();
            }
            // For the upload slot, a stored custom sound that parses to an object gives the row
            // its name and path and changes the id to -3, making it selectable and playable. When
            // the parse yields null, the row stays -2 and opens the picker when tapped.
            if (soundModel.getBellRawId() == -2) {
                UploadSoundTypeModel uploadSoundTypeModel = new Gson().fromJson(MkvTool.getCustomFocusSound(), UploadSoundTypeModel.class);
                if (uploadSoundTypeModel != null) {
                    soundModel.setSoundName(uploadSoundTypeModel.getName());
                    soundModel.setPath(uploadSoundTypeModel.getPath());
                    soundModel.setBellRawId(-3);
                }
            }
            models.add(soundModel);
        }
        SoundModel restMusicModel = new SoundModel();
        restMusicModel.setSoundName("休息背景音");
        restMusicModel.setMultiType(1);
        models.add(restMusicModel);
        for (int i = 0; i < restBell.length; i++) {
            SoundModel soundModel = new SoundModel();
            soundModel.setSountType(2);
            soundModel.setSoundBell(restBell[i]);
            soundModel.setBellRawId(restBellRawId[i]);
            soundModel.setSoundName(restBellName[i]);
            if (TextUtils.equals(restBellChoose, soundModel.getSoundBell())) {
                soundModel.setChoose(true);
                restChoosePostion = models.size();
            }
            if (soundModel.getBellRawId() == -2) {
                UploadSoundTypeModel uploadSoundTypeModel = new Gson().fromJson(MkvTool.getCustomRestSound(), UploadSoundTypeModel.class);
                if (uploadSoundTypeModel != null) {
                    soundModel.setSoundName(uploadSoundTypeModel.getName());
                    soundModel.setPath(uploadSoundTypeModel.getPath());
                    soundModel.setBellRawId(-3);
                }
            }
            models.add(soundModel);
        }
        SoundModel focusComplate = new SoundModel();
        focusComplate.setSoundName("番茄完成铃声");
        focusComplate.setMultiType(1);
        models.add(focusComplate);
        for (int i = 0; i < focusComplateBell.length; i++) {
            SoundModel soundModel = new SoundModel();
            soundModel.setSountType(3);
            soundModel.setSoundBell(focusComplateBell[i]);
            soundModel.setBellRawId(focusComplateBellRawId[i]);
            soundModel.setSoundName(focusComplateBellName[i]);
            if (TextUtils.equals(focusComplateBellChoose, soundModel.getSoundBell())) {
                soundModel.setChoose(true);
                focusComplateChoosePostion = models.size();
            }
            if (soundModel.getBellRawId() == -2) {
                UploadSoundTypeModel uploadSoundTypeModel = new Gson().fromJson(MkvTool.getCustomFocusCompleteSound(), UploadSoundTypeModel.class);
                if (uploadSoundTypeModel != null) {
                    soundModel.setSoundName(uploadSoundTypeModel.getName());
                    soundModel.setPath(uploadSoundTypeModel.getPath());
                    soundModel.setBellRawId(-3);
                }
            }
            models.add(soundModel);
        }

        SoundModel restComplate = new SoundModel();
        restComplate.setSoundName("休息完成铃声");
        restComplate.setMultiType(1);
        models.add(restComplate);
        for (int i = 0; i < restComplateBell.length; i++) {
            SoundModel soundModel = new SoundModel();
            soundModel.setSountType(4);
            soundModel.setSoundBell(restComplateBell[i]);
            soundModel.setBellRawId(restComplateBellRawId[i]);
            soundModel.setSoundName(restComplateBellName[i]);
            if (TextUtils.equals(restComplateBellChoose, soundModel.getSoundBell())) {
                soundModel.setChoose(true);
                restComplateChoosePostion = models.size();
            }
            if (soundModel.getBellRawId() == -2) {
                UploadSoundTypeModel uploadSoundTypeModel = new Gson().fromJson(MkvTool.getCustomRestCompleteSound(), UploadSoundTypeModel.class);
                if (uploadSoundTypeModel != null) {
                    soundModel.setSoundName(uploadSoundTypeModel.getName());
                    soundModel.setPath(uploadSoundTypeModel.getPath());
                    soundModel.setBellRawId(-3);
                }
            }
            models.add(soundModel);
        }
        // setList replaces all rows, so any selection state from earlier taps is rebuilt from the
        // values just read from MkvTool.
        soundAdapter.setList(models);

    }

    private void playSound(int id) {
        // -1 ("none"), -2 (empty upload slot) and -3 (custom file) have no raw resource to play.
        if (id == -1 || id == -2 || id == -3) {
            return;
        }
        // The previous player is stopped and released first, so only one preview sounds at a time
        // and its native resources are freed.
        if (player != null) {
            player.stop();
            player.release();
        }
        // MediaPlayer.create returns an already prepared player, so start can be called directly.
        player = MediaPlayer.create(this, id);
        player.setLooping(false);
        player.start();
    }

    final void playSoundFromUri(Uri uri) {
        if (player != null) {
            player.stop();
            player.release();
        }

        player = MediaPlayer.create(this, uri);
        // create returns null when the Uri cannot be opened; nothing plays then, and player stays
        // null.
        if (player == null) {
            return;
        }

        player.setLooping(false); // Set looping
        player.start();
    }

    @Override
    protected void inject() {
        // Builds the activity's Dagger component from an ActivityModule for this activity and the
        // global app component, and injects this activity's fields.
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(GlobalAppComponent.getAppComponent()).build().inject(this);
    }

    @Override
    protected int setContentViewId() {
        // This layout must contain sounds_recycler and sounds_sw_open for the @BindView fields.
        return R.layout.activity_focus_soundsetting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases any preview so it does not keep playing after the screen closes.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void uploadSoundFileSuccess() {
        // The upload result can arrive after the screen has closed; in that case it is dropped.
        if (isDestroyed()) {
            return;
        }
        // Rebuilding the list shows the uploaded sound's name and path in its group's upload slot,
        // and hides the loading indicator that uploadSoundFile showed.
        runOnUiThread(() -> {
            ToastManager.shortShow("音频上传成功！");
            getSoundModelList();
            hideLoadingProgress();
        });
    }
}
