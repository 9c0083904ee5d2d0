package com.rallarex.tomatoclock.tool;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.OutputStream;

/**
 * Draws views into bitmaps and saves bitmaps into the device's pictures.
 */
public class ViewToBitmapTool {

    /**
     * Draws the view into a new bitmap. A width or height above 0 lays the view out at that size
     * first (for views not on screen); 0 keeps the view's own size. A backgroundColor other than 0
     * fills the bitmap before the view is drawn.
     */
    public static Bitmap shotBitmap(View view, int width, int height, int backgroundColor) {
        if (width > 0 || height > 0) {
            int w = width > 0 ? width : view.getWidth();
            int h = height > 0 ? height : view.getHeight();
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG into the device's Pictures through MediaStore and says so in a
     * toast. Returns the new image's Uri, or null when it could not be saved.
     */
    public static Uri saveBitmapToPhoto(Context context, Bitmap bitmap) {
        Uri uri = null;
        if (bitmap != null) {
            ContentValues values = new ContentValues();
            String name = "tomato_" + System.currentTimeMillis() + ".png";
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                values.put(MediaStore.Images.Media.DATA, new File(dir, name).getAbsolutePath());
            }
            try {
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            throw new IllegalStateException("not written");
                        }
                    }
                }
            } catch (Exception e) {
                LogTool.e("ViewToBitmapTool", "save failed: " + e);
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                }
                uri = null;
            }
        }
        ToastManager.shortShow(uri != null ? "已保存到相册" : "保存失败");
        return uri;
    }
}
