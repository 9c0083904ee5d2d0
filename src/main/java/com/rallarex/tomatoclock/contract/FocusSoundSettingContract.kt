/*
 * Declares the view callback fired after a sound file uploads, and the presenter calls that store
 * an uploaded file's JSON or local path per sound type.
 */
package com.rallarex.tomatoclock.contract

import com.rallarex.basisframe.mvp.view.IBaseView

interface FocusSoundSettingContract {
    interface IView : IBaseView {
        fun uploadSoundFileSuccess()
    }
    interface IPresenter{
        fun saveUploadSoundFileToMkv(json:String, soundType: Int)
        fun saveSoundFileLocalPath(path:String, soundType: Int)
    }
}
