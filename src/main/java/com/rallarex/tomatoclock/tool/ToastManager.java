/*
 * Shows toasts through the application context: a short one centred on screen, and a long one at
 * the default position.
 */
package com.rallarex.tomatoclock.tool;

import android.view.Gravity;
import android.widget.Toast;

import com.rallarex.basisframe.MyApplication;

public class ToastManager {
    //屏幕居中显示短吐司
    public static void shortShow(String content){
        Toast toast=Toast.makeText(MyApplication.getContext(),content,Toast.LENGTH_SHORT);
        // Centres the short toast instead of using its default bottom position.
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    //显示长吐司
    public static void longshow(String content){
        Toast.makeText(MyApplication.getContext(),content,Toast.LENGTH_LONG).show();
    }
}
