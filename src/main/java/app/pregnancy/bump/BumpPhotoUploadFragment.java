/*
 * Shows one row per month with a stock drawable, a month message and an upload area, and turns a
 * picked or captured image into that month's photo. Tapping a row stores its index in
 * selectedPosition and opens a camera/gallery dialog; the listeners on that dialog start
 * activities from this fragment. onActivityResult then resolves the file path, writes a JPEG copy
 * named after the stored index, decodes it into photos under bump_<index>, and refreshes the list.
 * On view creation, photos is filled from any existing bump_0.jpg to bump_9.jpg, so rows show
 * earlier uploads.
 */
package app.pregnancy.bump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class BumpPhotoUploadFragment extends Fragment {

    public String tag = getClass().getName();
    public View rootView;
    public ListView listView;
    /**
     * Starts empty, so the adapter reports zero rows until onViewCreated points this at
     * Constants.MONTHS.
     */
    public ArrayList<String> months = new ArrayList<>();
    /**
     * Indexed by zero-based row; a row at or past its size (nine entries are added) keeps the
     * layout's default sub_content text.
     */
    public ArrayList<String> messages;
    /**
     * Keys are "bump_" plus the zero-based row index, the same number used in the saved file name;
     * values hold the decoded bitmaps the rows display.
     */
    public HashMap<String, UploadPhoto> photos = new HashMap<>();
    public UploadAdapter adapter;
    /**
     * Written by a row click before the chooser dialog opens; onActivityResult reads it to name
     * the copied file and the photos key.
     */
    public int selectedPosition;
    /**
     * Static so the output URI set by CameraClickListener before launching the camera is still
     * here when the result arrives; cleared once read.
     */
    public static Uri cameraImageUri;

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        getActivity();
        // Any result other than RESULT_OK shows the "Cannot retreive the file" message.
        if (resultCode == Activity.RESULT_OK) {
            String absolutePath;
            // Request 1011 is the camera launch. The result intent is not read; the path comes
            // from the stored output URI, and without one the "File not supported" marker sends
            // control to the format snackbar.
            if (requestCode == 1011) {
                Uri imageUri = cameraImageUri;
                if (imageUri != null) {
                    absolutePath = CommonMethods.getPathFromUri(imageUri, getActivity());
                    cameraImageUri = null;
                } else {
                    absolutePath = "File not supported";
                }
            } else {
                // Every other request code, such as 1311 from the gallery picker, reads the picked
                // content URI from the result intent.
                absolutePath = CommonMethods.getPathFromUri(intent.getData(), getActivity());
            }
            if (absolutePath.contains("File not supported")) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "File format not supported", Snackbar.LENGTH_LONG).show();
                return;
            } else if (absolutePath.contains(".jpg") || absolutePath.contains(".jpeg") || absolutePath.contains(".png")) {
                // the copy is always re-encoded as JPEG and reloaded as bump_<n>.jpg
                String fileName = CommonUtils.newBuilderWithString("bump_").append(this.selectedPosition).append(".jpg").toString();
                // The source size is passed in whole kilobytes; for example 2,048,000 bytes
                // becomes 2000 before getJpegQuality picks the compression quality.
                int quality = CommonMethods.getJpegQuality(new File(absolutePath).length() / 1024L);
                File file = new File(Constants.getImageFolderPath(Boolean.FALSE), fileName);
                try {
                    OutputStream fileOutputStream = new FileOutputStream(file);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With the default inScaled, the decode scales each side by
                    // inTargetDensity/inDensity = 2/5; a 4000×3000 image becomes 1600×1200 before
                    // compression.
                    options.inDensity = 5;
                    options.inTargetDensity = 2;
                    BitmapFactory.decodeFile(absolutePath, options).compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                    fileOutputStream.close();
                    fileOutputStream.flush();
                    // absolutePath switches to the copy only after the write completes; if
                    // anything above throws, it still holds the source path used below.
                    absolutePath = Constants.getImageFolderPath(Boolean.TRUE) + fileName;
                } catch (Exception e) {
                    // keep the original file when the copy cannot be written
                }
                File savedFile = new File(absolutePath);
                if (savedFile.exists()) {
                    // Decoded at full stored size here, while onViewCreated samples to about
                    // 300×300.
                    Bitmap bitmap = BitmapFactory.decodeFile(savedFile.getAbsolutePath());
                    // put replaces any earlier photo for the same row, so "CHANGE PHOTO" shows the
                    // newest image.
                    this.photos.put(CommonUtils.newBuilderWithString("bump_").append(this.selectedPosition).toString(), new UploadPhoto(absolutePath, bitmap));
                }
                // Runs even when no file was found, so the list redraws either way.
                this.adapter.notifyDataSetChanged();
                return;
            } else {
                return;
            }
        }
        Snackbar.make(getActivity().findViewById(android.R.id.content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_bump_tracker_photo_upload, viewGroup, false);
        // Touches are dropped while another visible window covers this view.
        this.rootView.setFilterTouchesWhenObscured(true);
        return this.rootView;
    }

    /**
     * messages and the adapter are set up before the disk scan, and the scan fills photos after
     * setAdapter, so getView reads photos only when rows are drawn.
     */
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.listView = (ListView) this.rootView.findViewById(R.id.photo_upload_lv);
        this.messages = new ArrayList<>();
        ArrayList<String> arrayList = this.messages;
        arrayList.add("Congratulations! you have found out that you are pregnant.");
        arrayList.add("By the end of month 2 you will probably observe that your bra is getting tight.");
        arrayList.add("By the end of month 3 you will find that your uterus has grown in size");
        arrayList.add("By the end of month 4 you will notice you have less nausea and fewer mood swings");
        arrayList.add("Congratulations, you are now a little ahead of the halfway mark");
        arrayList.add("By the end of month 6 your growing uterus is now above your belly button");
        arrayList.add("This month marks the beginning of your third and final trimester!");
        arrayList.add("By the end of this month you will find your uterus pushing up against your diaphragm");
        arrayList.add("Your due date is just around the corner. Congratulations again!");
        this.months = Constants.MONTHS;
        this.adapter = new UploadAdapter(getActivity());
        this.listView.setAdapter(this.adapter);
        // Checks the ten slots 0 to 9; rows only exist for as many entries as months holds.
        for (int i = 0; i < 10; i++) {
            String str = Constants.getImageFolderPath(Boolean.TRUE) + "bump_" + i + ".jpg";
            File file = new File(str);
            if (file.exists()) {
                // Sampled to about 300×300 to limit memory for up to ten bitmaps.
                Bitmap bitmap = CommonMethods.decodeSampledBitmap(file, 300, 300);
                this.photos.put(CommonUtils.concatStringInt("bump_", i), new UploadPhoto(str, bitmap));
            }
        }
    }

    /**
     * Wraps the bitmap a row shows in its upload_iv2 image; the path argument is not stored.
     */
    public class UploadPhoto {
        public Bitmap bitmap;

        public UploadPhoto(String str, Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Rows read the fragment's months, messages and photos directly; getItem and getItemId return
     * fixed placeholders.
     */
    public class UploadAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;

        public UploadAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return BumpPhotoUploadFragment.this.months.size();
        }

        public Object getItem(int index) {
            return null;
        }

        public long getItemId(int index) {
            return 0;
        }

        public View getView(final int index, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the convertView passed in is not reused.
            view = this.inflater.inflate(R.layout.item_baby_bump_uoload, null);
            TextView textView = view.findViewById(R.id.title_tv);
            TextView textView2 = view.findViewById(R.id.upload_tv);
            TextView textView3 = view.findViewById(R.id.sub_content);
            ImageView imageView = view.findViewById(R.id.upload_iv);
            ImageView imageView2 = view.findViewById(R.id.upload_iv2);
            if (index < BumpPhotoUploadFragment.this.messages.size()) {
                textView3.setText(BumpPhotoUploadFragment.this.messages.get(index));
            }
            // The drawable name is one-based (row 0 uses bump_1), while the photos key below is
            // zero-based.
            String imageName = CommonUtils.newBuilderWithString("bump_").append(index + 1).toString();
            // getIdentifier returns 0 when no drawable has that name.
            imageView.setImageResource(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
            textView2.setText("UPLOAD PHOTO");
            if (BumpPhotoUploadFragment.this.photos.containsKey("bump_" + index)) {
                imageView2.setImageBitmap(BumpPhotoUploadFragment.this.photos.get("bump_" + index).bitmap);
                textView2.setText("CHANGE PHOTO");
            }
            LinearLayout bumpLayout = (LinearLayout) view.findViewById(R.id.upload_ly);
            // Adding " Month" turns the Spanned from Html.fromHtml into a plain String, so any
            // markup styling is lost and only its text is shown.
            textView.setText(Html.fromHtml(BumpPhotoUploadFragment.this.months.get(index)) + " Month");
            bumpLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // index is final and captured per row, so each row's click stores its own
                    // position.
                    BumpPhotoUploadFragment.this.selectedPosition = index;
                    Dialog dialog = new Dialog(BumpPhotoUploadFragment.this.getActivity(), R.style.NewDialog);
                    LinearLayout cameraLayout = (LinearLayout) CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.camera_layout, R.id.camera_ly);
                    LinearLayout galleryLayout = (LinearLayout) dialog.findViewById(R.id.gallery_ly);
                    cameraLayout.setOnClickListener(new CameraClickListener(BumpPhotoUploadFragment.this, dialog));
                    galleryLayout.setOnClickListener(new GalleryClickListener(BumpPhotoUploadFragment.this, dialog));
                    dialog.show();
                }
            });
            return view;
        }
    }
}
