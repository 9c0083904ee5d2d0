/*
 * Gives one short vibration on Android 8.0 (API 26) and above and does nothing on older versions
 * or when no vibrator service is returned.
 */
package com.rallarex.tomatoclock.tool;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrateTool {
    public static void startVibrate(Context context){
        if (Build.VERSION.SDK_INT >= 26) {
            // A 45 ms one-shot at amplitude 5 on the 1–255 scale, a light tap.
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(45, 5);
            Vibrator vibrator = ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE));
            if (vibrator != null) {
                vibrator.vibrate(vibrationEffect);
            }
        }
    }
}
