/*
 * Click handler that opens the fuel form's upload chooser. It inflates layout_pick_image into a
 * dialog without a title. Camera, gallery and PDF each have an icon and a text label, and each of
 * these six views gets its own listener, built from the activity and this same dialog. The back
 * button closes the dialog through DismissDialogListener.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

public class ImagePickDialogListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;

    public ImagePickDialogListener(FuelReimbursementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FuelReimbursementActivity activity = this.activity;
        // requestWindowFeature must come before setContentView, because window features cannot be
        // changed once content is set.
        Dialog dialog = new Dialog(activity, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pick_image);
        // The casts expect these ids in layout_pick_image with these view types; a missing id
        // returns null and the matching setOnClickListener call below would throw.
        ImageView imgCamera = (ImageView) dialog.findViewById(R.id.img_camera);
        ImageView imgGallery = (ImageView) dialog.findViewById(R.id.img_gallery);
        ImageView imgPdf = (ImageView) dialog.findViewById(R.id.img_pdf);
        ImageView backButton = (ImageView) dialog.findViewById(R.id.backButton);
        TextView title = (TextView) dialog.findViewById(R.id.txt);
        LatoRegularText cameraText = (LatoRegularText) dialog.findViewById(R.id.cameraTxt);
        LatoRegularText fileUploadText = (LatoRegularText) dialog.findViewById(R.id.txt_file_upload);
        LatoRegularText pdfUploadText = (LatoRegularText) dialog.findViewById(R.id.txt_pdf_file_upload);
        title.setText("Upload File");
        imgCamera.setOnClickListener(new FuelCameraIconListener(activity, dialog));
        imgGallery.setOnClickListener(new FuelGalleryIconListener(activity, dialog));
        imgPdf.setOnClickListener(new FuelPdfIconListener(activity, dialog));
        cameraText.setOnClickListener(new FuelCameraTextListener(activity, dialog));
        fileUploadText.setOnClickListener(new FuelGalleryTextListener(activity, dialog));
        pdfUploadText.setOnClickListener(new FuelPdfPickListener(activity, dialog));
        backButton.setOnClickListener(new DismissDialogListener(activity, dialog));
        dialog.show();
        // Called after show() so the full-width, content-height size applies to the window now on
        // screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
