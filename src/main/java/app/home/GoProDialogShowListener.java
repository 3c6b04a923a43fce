/*
 * Resizes the dialog's goProDialogImage when the dialog is shown. The image keeps its current
 * width and gets a height that preserves the aspect ratio of the login_bg drawable.
 */
package app.home;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;

public class GoProDialogShowListener implements DialogInterface.OnShowListener {
    public final HomeActivity activity;
    public final View view;
    public GoProDialogShowListener(HomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    public void onShow(DialogInterface dialog) {
        ImageView image = (ImageView) this.view.findViewById(R.id.goProDialogImage);
        // The drawable is decoded again on every show, only to read its pixel size.
        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.hostActivity.getResources(), R.drawable.login_bg);
        float width = (float) image.getWidth();
        // The height is bitmapHeight × width / bitmapWidth in float, then rounded. For example, a
        // 1080×720 bitmap in a 540-pixel-wide image gives 360. An image that reports width 0 ends
        // up 0 by 0.
        image.setLayoutParams(new LinearLayout.LayoutParams(Math.round(width), Math.round((((float) bitmap.getHeight()) * width) / ((float) bitmap.getWidth()))));
    }
}
