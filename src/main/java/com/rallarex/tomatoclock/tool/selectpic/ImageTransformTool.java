/*
 * Converts a picked image file into a JPEG saved in an "imgs" folder under the app's private files
 * directory. imgToJpg makes sure that folder exists and asks FileTypeTool for the source's type.
 * It sends "png" sources to png2Jpg and every other type to saveJpg. Both helpers decode the
 * source, paint it over an opaque white background and compress it as JPEG at quality 100. The
 * output file carries exactly the name the caller passed, and that File is returned whether or not
 * the write succeeded.
 */
package com.rallarex.tomatoclock.tool.selectpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.tomatoclock.tool.LogTool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTransformTool {

    private static final String JPG = "jpg";
    private static final String PNG = "png";

    /**
     * The caller's imgFileName is used unchanged as the output name, so no extension is added, and
     * reusing a name overwrites the earlier output.
     */
    public static File imgToJpg(File file, String imgFileName) {
        File jpgFile = null;
        String filePath = file.getPath();
        String fileType = FileTypeTool.getFileType(filePath);
        File dir = new File(MyApplication.getContext().getFilesDir() + "/imgs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // TextUtils.equals is case-sensitive, so a type reported as "PNG" takes the saveJpg
        // branch, which performs the same conversion.
        if (!TextUtils.isEmpty(fileType) && TextUtils.equals(fileType, PNG)) {
            jpgFile = png2Jpg(filePath, imgFileName);
        } else {
            jpgFile = saveJpg(filePath, imgFileName);
        }

        return jpgFile;
    }

    private static File png2Jpg(String filePath, String fileName) {

        String FileName = new File(filePath).getName();
        File jpgFile = new File(MyApplication.getContext().getFilesDir() + "/imgs", fileName);
        LogTool.e("jpgFile", jpgFile.getAbsolutePath());
        BufferedOutputStream outStream;
        Bitmap pngBitmap = BitmapFactory.decodeFile(filePath);
        // When BitmapFactory cannot decode the source, nothing is written, so callers cannot rely
        // on the returned File existing.
        if (pngBitmap == null) {
            return jpgFile;
        }
        Bitmap jpgBitmap = pngBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(jpgBitmap);
        // The white fill covers the whole copy first and the original is then drawn over it, so
        // transparent pixels become white before JPEG, which cannot store alpha, flattens them.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(pngBitmap, 0, 0, null);
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(jpgFile));
            if (jpgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                outStream.flush();
            }
            outStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the decoded source bitmap is recycled here; an IOException is just printed and
            // the File is still returned.
            pngBitmap.recycle();
        }

        return jpgFile;
    }

    /**
     * Runs the same pipeline as png2Jpg; for opaque sources such as JPEGs the white fill is fully
     * covered by the drawn image.
     */
    private static File saveJpg(String filePath, String fileName) {

        File jpgFile = new File(MyApplication.getContext().getFilesDir() + "/imgs", fileName);
        LogTool.e("jpgFile", jpgFile.getAbsolutePath());
        BufferedOutputStream outStream;
        Bitmap pngBitmap = BitmapFactory.decodeFile(filePath);
        if (pngBitmap == null) {
            return jpgFile;
        }
        Bitmap jpgBitmap = pngBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(jpgBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(pngBitmap, 0, 0, null);
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(jpgFile));
            if (jpgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                outStream.flush();
            }
            outStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            pngBitmap.recycle();
        }

        return jpgFile;
    }
}
