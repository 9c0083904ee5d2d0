/*
 * Lets the user pick a sound file through an activity-result launcher, rejects it if it is over
 * the size limit for its sound type, and uploads it under a random name. The chosen type is kept
 * in a field, so the one registered callback knows which of four slots the file belongs to. After
 * a successful upload, JSON holding the server and local names is stored for that slot, the file
 * is copied under the app's files directory, and the view is notified.
 */
package com.rallarex.tomatoclock.presenter

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.rallarex.basisframe.mvp.presenter.RxPresenter
import com.rallarex.tomatoclock.contract.FocusSoundSettingContract
import com.rallarex.tomatoclock.model.UploadSoundTypeModel
import com.rallarex.tomatoclock.tool.GetFilePathFromUri
import com.rallarex.tomatoclock.tool.LogTool
import com.rallarex.tomatoclock.tool.MkvTool
import com.rallarex.tomatoclock.tool.ToastManager
import com.rallarex.tomatoclock.tool.UUIDTool
import com.rallarex.tomatoclock.tool.UploadFileTool
import com.google.gson.Gson
import com.rallarex.basisframe.MyApplication
import com.rallarex.tomatoclock.ui.setting.FocusSoundSettingActivity
import java.io.File
import javax.inject.Inject

class FocusSoundSettingPresenter @Inject constructor() : RxPresenter<FocusSoundSettingContract.IView>(),
    FocusSoundSettingContract.IPresenter {

    /**
     * Created on the first call only and bound to the activity passed then; later calls return
     * this same launcher.
     */
    private var uploadSoundFileActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Starts at -1, which matches no slot; the callback reads it when the result arrives, so the
     * type from the latest call wins.
     */
    private var soundType = -1
    fun getActivityResultLauncher(activity: ComponentActivity, soundType: Int): ActivityResultLauncher<Intent> {
        this.soundType = soundType
        // Registering only once stops repeated calls from adding more result callbacks.
        if(uploadSoundFileActivityResultLauncher == null){
            uploadSoundFileActivityResultLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                // A cancelled pick or one that returns no Intent does nothing, and the loading
                // state is left unchanged.
                if (it.data != null) {
                    it.data?.data.let { data ->
                        val path = GetFilePathFromUri.getFileAbsolutePath(activity, data)
                        val file = File(path)
                        // Background sounds (types 1 and 2) are capped at 10,000,000 bytes, so a
                        // 12,000,000-byte file is rejected with a toast and uploads nothing.
                        if (this.soundType == 1 || this.soundType == 2){
                            if (file.length() > 10000000L) {
                                ToastManager.shortShow("上传背景音文件不得超过10M！")
                                mView?.hideLoadingProgress()
                                return@registerForActivityResult
                            }
                        }
                        if (this.soundType == 3 || this.soundType == 4){
                            // Completion sounds (types 3 and 4) have a tenfold smaller cap, so a
                            // 1,500,000-byte ringtone is refused.
                            if (file.length() > 1000000L) {
                                ToastManager.shortShow("上传完成铃声文件不得超过1M！")
                                mView?.hideLoadingProgress()
                                return@registerForActivityResult
                            }
                        }
                        // Logs the size in decimal megabytes, so 2,500,000 bytes shows as 2.5.
                        LogTool.e("文件大小：" + file.length() / 1000f / 1000)
                        // The text after the last dot becomes the suffix, and trailing empty
                        // pieces are dropped, so "/a/song.mp3." still gives "mp3".
                        val split = path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        // The random name keeps the original suffix and serves as both the remote
                        // file name and the name of the local copy.
                        val nameLocal = UUIDTool.createUUID() + "." + split.last()
                        uploadFile(
                            nameLocal,
                            path,
                            this.soundType
                        )
                    }
                }
            }
        }
        // Non-null here, because the branch above assigns the launcher whenever it is missing.
        return uploadSoundFileActivityResultLauncher as ActivityResultLauncher<Intent>
    }

    /**
     * Types 1 to 4 map to focus, rest, focus-complete and rest-complete storage; any other type
     * stores nothing.
     */
    override fun saveUploadSoundFileToMkv(json: String, soundType: Int) {
        when(soundType){
            1 ->{
                MkvTool.saveCustomFocusSound(json)
            }
            2 ->{
                MkvTool.saveCustomRestSound(json)
            }
            3 ->{
                MkvTool.saveCustomFocusCompleteSound(json)
            }
            4 ->{
                MkvTool.saveCustomRestCompleteSound(json)
            }
        }
    }

    /**
     * Uses the same type-to-slot mapping as the JSON store, but keeps a file path instead.
     */
    override fun saveSoundFileLocalPath(path: String, soundType: Int) {
        when(soundType){
            1 ->{
                MkvTool.saveCustomFocusSoundPath(path)
            }
            2 ->{
                MkvTool.saveCustomRestSoundPath(path)
            }
            3 ->{
                MkvTool.saveCustomFocusCompleteSoundPath(path)
            }
            4 ->{
                MkvTool.saveCustomRestCompleteSoundPath(path)
            }
        }
    }

    private fun uploadFile(localUrlName: String, filePath: String,type: Int) {
        // For example, a local name of "ab12.mp3" is uploaded to "tomato/upload/ab12.mp3".
        val url = "tomato/upload/$localUrlName"
        UploadFileTool.getInstance()
            .uploadFile(url, filePath, 0, object : UploadFileTool.OnUploadFileCallback {
                override fun onFile(fileType: Int, fileName: String, fileUrl: String, size: Long) {
                    // Pairs the name reported by the upload with the random local name, so the
                    // stored JSON ties the upload result to the local copy.
                    val custom = UploadSoundTypeModel(fileName, localUrlName)
                    val json = Gson().toJson(custom)
                    saveUploadSoundFileToMkv(json,type)
                    LogTool.e("音效文件上传成功，json:$json")
                    val file = File(filePath)
                    // The audio folder is created if it is missing, because the copy below fails
                    // when its parent directory is absent.
                    val cacheDir = File(MyApplication.getInstance().filesDir.toString()+"/audio/")
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                    }
                    // Overwrites any earlier file with the same name.
                    file.copyTo(File("${MyApplication.getInstance().filesDir}/audio/" +localUrlName),true)
                    LogTool.e("文件缓存路径："+ file.absolutePath)
                    // Fires only after the JSON is stored and the copy is made.
                    mView?.uploadSoundFileSuccess()
                }

                // Progress is only logged and never reaches the view.
                override fun onProgress(progress: Int) {
                    LogTool.e(FocusSoundSettingActivity.TAG, "上传音效文件进度。$progress")

                }
                // Upload results arrive off the main thread, so the view and the toast are
                // handled on it.
                override fun onFail() {
                    // A failed upload stores no JSON and makes no copy.
                    Handler(Looper.getMainLooper()).post {
                        mView?.hideLoadingProgress()
                        ToastManager.shortShow("上传音效文件失败！")
                    }
                }
            })
    }
}
