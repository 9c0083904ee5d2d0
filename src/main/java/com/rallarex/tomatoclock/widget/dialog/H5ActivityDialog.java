/*
 * Shows a promotional image loaded from a URL with Glide. On a tap, it closes and opens a web
 * address either in an in-app page or through an external app, chosen by openType. The back key
 * and outside touches cannot cancel it, so only the close icon or the image dismisses it.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.ui.setting.H5Activity;

public class H5ActivityDialog extends Dialog {
    private Context context;
    private String imgUrl;
    private String h5Url;
    private int openType;

    public H5ActivityDialog(Context context, String imgUrl, String h5Url, int openType) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        this.imgUrl = imgUrl;
        this.h5Url = h5Url;
        this.openType = openType;
        // Because this is set in the constructor, the restriction holds from the very first show.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_letter);
        findViewById(R.id.dialog_letter_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView activityImg = findViewById(R.id.dialog_activity_img);
        // Glide loads the image asynchronously into the view, using the given context.
        Glide.with(context).load(imgUrl).into(activityImg);

        activityImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog is closed whichever branch runs; an openType
                // other than 1 or 2 only closes it.
                dismiss();
                // 1: open in the in-app web page, 2: open in an external browser
                if(openType == 1) {
                    Intent h5 = new Intent(context, H5Activity.class);
                    // The address is passed to H5Activity under the "showUrl" extra key.
                    h5.putExtra("showUrl", h5Url);
                    context.startActivity(h5);
                } else if(openType == 2) {
                    Uri uri = Uri.parse(h5Url);
                    // ACTION_VIEW with the parsed URI lets the system pick an app to open the
                    // address.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });
    }
}
