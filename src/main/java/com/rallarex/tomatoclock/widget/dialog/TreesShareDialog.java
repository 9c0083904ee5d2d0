/*
 * Builds a share picture for the tree feature and lets the user send it through WXShareTool or
 * save it to the photo album. In onCreate, a QR code for a share link carrying the user's share
 * token is placed into an off-screen layout. getBitmap then measures, lays out and renders that
 * layout. The result is stored in shareBitmap, shown as a preview, and reused by the share and
 * save buttons in onClick.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ViewToBitmapTool;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.king.zxing.util.CodeUtils;

public class TreesShareDialog extends Dialog implements View.OnClickListener{
    Activity context;
    private Point screenPoint;
    /**
     * Rendered once in onCreate and used as-is by the save and both share buttons.
     */
    Bitmap shareBitmap;

    public TreesShareDialog(@NonNull Activity context) {
        super(context,R.style.LoadingDialog);
        this.context = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_treesshare);
        initWindow();
        String url = "http://share.example/web/tomato/mobile/#/tomato/agent?token="+ MkvTool.getUserShareToken();
        findViewById(R.id.dialog_treesshare_txt_sharedwx).setOnClickListener(this);
        findViewById(R.id.dialog_treesshare_txt_sharedwxmoment).setOnClickListener(this);
        findViewById(R.id.dialog_treesshare_txt_sharedsavelocal).setOnClickListener(this);
        findViewById(R.id.dialog_treesshare_txt_cancel).setOnClickListener(this);

        // The QR image is 600 px, with the app logo overlaid at a 0.25 ratio of its size.
        Bitmap bitmap = CodeUtils.createQRCode(url, 600, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_logo), 0.25F);

        // Inflated with no parent, so the view is never attached to a window and must be measured
        // and laid out by hand in getBitmap.
        View view = this.getLayoutInflater().inflate(R.layout.layout_treesshare,null);
        ImageView imageView = view.findViewById(R.id.sharetrees_img_ewm);
        imageView.setImageBitmap(bitmap);
        shareBitmap = getBitmap(view);

        ImageView iv = findViewById(R.id.dialog_treesshare_img_sharepic);
        iv.setImageBitmap(shareBitmap);
    }


    /**
     * 对需要截图的View进行测量和布局，最大不超过屏幕尺寸
     * 必须手动调用测量和布局，否则宽高值为0，生成的图片是黑屏
     */
    public Bitmap getBitmap(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // AT_MOST lets the view take its wrap size but caps it at the screen's pixel size. For
        // example, a 1080x2340 screen limits the picture to 1080 px wide and 2340 px high.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so areas the view leaves
        // transparent stay black. A zero measured width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            display.getSize(screenPoint);
            // The window covers the whole display, and the background behind it is dimmed to half.
            params.width = screenPoint.x;
            params.height = screenPoint.y;
            window.setAttributes(params);
            window.setDimAmount(0.5f);
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.dialog_treesshare_txt_cancel:
                dismiss();
                break;
            case R.id.dialog_treesshare_txt_sharedsavelocal:
                ViewToBitmapTool.saveBitmapToPhoto(context,shareBitmap);
                break;
            case R.id.dialog_treesshare_txt_sharedwx:
                // The two share buttons differ only in the boolean passed to sharePic: true for
                // the sharedwx button and false for the sharedwxmoment button.
                WXShareTool.sharePic(context, true, shareBitmap);
                break;
            case R.id.dialog_treesshare_txt_sharedwxmoment:
                WXShareTool.sharePic(context, false, shareBitmap);
                break;
        }
    }

    public void setImgUrl(String imgUrl){

    }
}
