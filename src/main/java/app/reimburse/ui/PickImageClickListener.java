/*
 * Opens a full-width upload-source dialog when a shortfall row is tapped, offering camera, gallery
 * or PDF. onClick first records the row position on the hosting UploadDocumentActivity, so the
 * upload listener that runs later can tell which shortfall item the chosen file belongs to. Each
 * icon and each caption gets its own listener, and all of them, including the back button's,
 * receive the activity and the dialog.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.ShorfallDetailsResult;
import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

import java.util.ArrayList;

public class PickImageClickListener implements View.OnClickListener {
    public final ShortfallAdapter holder;
    public final int position;

    public PickImageClickListener(ShortfallAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // shortfallCallback must actually be an UploadDocumentActivity. Any other implementation
        // fails this cast with a ClassCastException.
        ShortfallCallback callback = holder.shortfallCallback;
        int position = this.position;
        ArrayList<ShorfallDetailsResult> items = holder.shortfallResultList;

        UploadDocumentActivity activity = ((UploadDocumentActivity) callback);
        // This is set before the dialog opens because the listeners below are not given the
        // position.
        activity.position = position;



        final Dialog dialog = new Dialog(((UploadDocumentActivity)callback), R.style.NewDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pick_image);
        ImageView imgCamera = (ImageView) dialog.findViewById(R.id.img_camera);
        ImageView imgGallery = (ImageView) dialog.findViewById(R.id.img_gallery);
        ImageView imgPdf = (ImageView) dialog.findViewById(R.id.img_pdf);
        ImageView imgBack = (ImageView) dialog.findViewById(R.id.backButton);
        TextView txtFirst = (TextView) dialog.findViewById(R.id.txt);
        LatoRegularText cameraTxt = (LatoRegularText) dialog.findViewById(R.id.cameraTxt);
        LatoRegularText txtImageUpload = (LatoRegularText) dialog.findViewById(R.id.txt_file_upload);
        LatoRegularText txtPdfUpload = (LatoRegularText) dialog.findViewById(R.id.txt_pdf_file_upload);

        txtFirst.setText("Upload File");


        imgCamera.setOnClickListener(new CameraIconUploadListener(activity, dialog));
        imgGallery.setOnClickListener(new GalleryUploadListener(activity, dialog));
        imgPdf.setOnClickListener(new PdfIconUploadListener(activity, dialog));
        cameraTxt.setOnClickListener(new CameraUploadListener(activity, dialog));
        txtImageUpload.setOnClickListener(new GalleryTextUploadListener(activity, dialog));
        txtPdfUpload.setOnClickListener(new PdfTextUploadListener(activity, dialog));
        imgBack.setOnClickListener(new DialogDismissListener(activity, dialog));

        dialog.show();
        // setLayout comes after show(), when the window exists, so the dialog spans the screen
        // width and wraps its content height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); //Controlling width and height.

    }
}
