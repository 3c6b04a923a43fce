/*
 * Edits a patient's ID proof: a proof number, a nationality, a proof type and up to four image
 * slots. Slot images come from two lists kept in one combined order, server scans first and then
 * locally picked images. removeImage, showSlotImage and refreshImageViews all index into that
 * order, and refreshImageViews redraws every slot after each change. Local images arrive from the
 * camera or a gallery picker through onActivityResult, which may recompress them before adding a
 * thumbnail. Form values go through CommonMethods' per-activity value store, on this fragment's
 * activity and on EditProfileActivity.activity; saveFields writes them, and refreshCountryAndType
 * reads them when the view is created and on every resume.
 */
package app.patient.basicinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientIdProofModel;

import app.database.LocalDbHelper;
import app.text.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class IdProofFragment extends Fragment {

    public View rootView;
    public String tag = getClass().getName();

    public EditText proofNumberField;

    /**
     * Pairs a local image path with its thumbnail. saveFields sends the path, and
     * refreshImageViews and showSlotImage draw the thumbnail.
     */
    public class ProofImage {
        public String path;
        public Bitmap thumbnail;

        public ProofImage(String path, Bitmap thumbnail) {
            this.path = path;
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Images picked on this screen, in the order they were added. In the combined slot order they
     * follow every server scan, so local image i sits at slot serverScanPaths.size() + i.
     */
    public ArrayList<ProofImage> proofImages = new ArrayList<>();
    /**
     * Relative scan paths read from the stored patient record in onViewCreated. Each is appended
     * to a fixed scans host prefix for Picasso to load, and together they always fill the first
     * slots.
     */
    public ArrayList<String> serverScanPaths = new ArrayList<>();

    /**
     * Slot containers 1 to 4. refreshImageViews disables the filled slots and enables the rest.
     * Slots 2 to 4 are shown only up to the first empty one, and only when maxImageCount exceeds
     * the slot's zero-based index; with four images all four are shown.
     */
    public FrameLayout slot1Layout, slot2Layout, slot3Layout, slot4Layout;
    public ImageView image1, image2, image3, image4;
    /**
     * Background views for slots 1 to 3. Only the three-image layout in refreshImageViews changes
     * their visibility.
     */
    public ImageView placeholder1, placeholder2, placeholder3;

    /**
     * Remove buttons for slots 1 to 4, shown only on filled slots.
     */
    public LinearLayout remove1Layout, remove2Layout, remove3Layout, remove4Layout;

    public LocalDbHelper patientRepository;
    public PatientIdProofModel patientModel;
    public FrameLayout countrySelectLayout;
    public ImageView proofTypeIcon;
    public FrameLayout proofSelectLayout;
    public TextView countryText, proofTypeText;
    public ArrayList<String> countryList;

    public Boolean loading = false;

    /**
     * Icon drawn in the first empty slot, where a new photo is added. It must be loaded before the
     * first refreshImageViews.
     */
    public Drawable addPhotoDrawable;

    /**
     * Limit on visible slots that refreshImageViews reads. It is 0 until onViewCreated sets it.
     */
    public int maxImageCount = 0;

    /**
     * Offers camera or gallery in a title-less dialog. The camera row is found through
     * CommonUtils.setupDialogView and the gallery row inside the same dialog, and each row's
     * listener is built with this fragment and the dialog.
     */
    public void showImageSourceDialog(int position) {
        Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
        LinearLayout cameraOption = (LinearLayout) CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.camera_layout, R.id.camera_ly);
        LinearLayout galleryOption = (LinearLayout) dialog.findViewById(R.id.gallery_ly);

        cameraOption.setOnClickListener(new ProofDismissDoneListener(this, dialog));
        galleryOption.setOnClickListener(new ProofDismissFooterListener(this, dialog));

        dialog.show();
    }

    /**
     * Content Uri the camera writes its full image to. It is saved across recreation in
     * onSaveInstanceState, then used and cleared in onActivityResult for request code 1011.
     */
    public Uri cameraImageUri;

    /**
     * Starts a capture into a new MediaStore image entry, or asks for permissions first. Below API
     * 23 it captures directly. From 23 to 32 it needs both CAMERA and WRITE_EXTERNAL_STORAGE;
     * otherwise it asks with code 100, and onRequestPermissionsResult calls back here.
     */
    public void openCamera() {
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int externalPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // From API 33 only the camera permission is checked before the capture starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, getActivity().getResources().getString(R.string.app_name));
            values.put(MediaStore.Images.Media.DESCRIPTION, "Profile Records");
            // The new entry's Uri is passed as EXTRA_OUTPUT, so the camera saves the photo there
            // and onActivityResult reads the path from cameraImageUri rather than from the result
            // Intent.
            cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 1011);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (externalPermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED)) {
            // On API 33 and above, this branch is reached exactly when CAMERA is not granted.
            requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, getActivity().getResources().getString(R.string.app_name));
            values.put(MediaStore.Images.Media.DESCRIPTION, "Profile Records");
            cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 1011);
        }
    }

    /**
     * Opens a system picker for any content type with request code 1311. From API 33 no permission
     * is checked. From 23 to 32 both storage permissions must be granted, or they are requested
     * with code 101. Below 23 the picker opens directly. Type filtering happens later, in
     * onActivityResult.
     */
    public void openGallery() {
        int externalPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 1311);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (externalPermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(Constants.STORAGE_PERMISSIONS, 101);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 1311);
        }
    }

    public void removeImage(int index) {
        // The index is a position in the combined order. With two server scans and one local
        // image, index 2 is past serverScanPaths, so proofImages.remove(0) runs, while index 1
        // removes the second server path. Only the in-memory lists change.
        if(index < serverScanPaths.size()) {
            serverScanPaths.remove(index);
        } else {
            proofImages.remove(index - serverScanPaths.size());
        }

        refreshImageViews();
    }

    /**
     * Redraws the four slots from the current server and local counts. Filled slots show their
     * image and remove button and are disabled, the next slot shows addPhotoDrawable and stays
     * enabled, and later slots are hidden. A total above four matches no branch, so the views keep
     * their previous state.
     */
    public void refreshImageViews() {
        int localCount = proofImages.size();
        int serverCount = serverScanPaths.size();

        int totalCount = localCount + serverCount;

        // With no images, only slot 1 is visible and it shows the add icon, whatever maxImageCount
        // is.
        if (totalCount == 0) {
            image1.setImageDrawable(addPhotoDrawable);
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.GONE);
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);

            remove1Layout.setVisibility(View.GONE);
            remove2Layout.setVisibility(View.GONE);
            remove3Layout.setVisibility(View.GONE);
            remove4Layout.setVisibility(View.GONE);

            slot1Layout.setEnabled(true);
            slot2Layout.setEnabled(true);
            slot3Layout.setEnabled(true);
            slot4Layout.setEnabled(true);

            slot1Layout.setVisibility(View.VISIBLE);
            slot2Layout.setVisibility(View.GONE);
            slot3Layout.setVisibility(View.GONE);
            slot4Layout.setVisibility(View.GONE);
        } else if (totalCount == 1) {
            // A single image is a server scan if any exists, because server scans come first.
            if(serverScanPaths.size() > 0) {
                String imagePath = "";
                try {
                    imagePath = "https://scans.example:7744/" + serverScanPaths.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The id_proof drawable is shown while the scan loads and again if the load fails.
                RequestCreator builder = Picasso.get().load(imagePath);
                builder.error(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.placeholder(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.into(image1, null);
            } else {
                image1.setImageBitmap(proofImages.get(0).thumbnail);
            }

            image2.setImageDrawable(addPhotoDrawable);
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);

            remove1Layout.setVisibility(View.VISIBLE);
            remove2Layout.setVisibility(View.GONE);
            remove3Layout.setVisibility(View.GONE);
            remove4Layout.setVisibility(View.GONE);

            // Slot 1 now holds an image and is disabled; the enabled slot 2 is where the next
            // image is added.
            slot1Layout.setEnabled(false);
            slot2Layout.setEnabled(true);
            slot3Layout.setEnabled(true);
            slot4Layout.setEnabled(true);

            slot1Layout.setVisibility(View.VISIBLE);
            // Example: with maxImageCount 1, slot 2 is hidden, so no add slot appears after the
            // first image.
            if(maxImageCount > 1) {
                slot2Layout.setVisibility(View.VISIBLE);
            } else {
                slot2Layout.setVisibility(View.GONE);
            }

            slot3Layout.setVisibility(View.GONE);
            slot4Layout.setVisibility(View.GONE);
        } else if(totalCount == 2) {
            if (serverScanPaths.size() > 0) {
                image1.setImageDrawable(null);
                String imagePath = "";
                try {
                    imagePath = "https://scans.example:7744/" + serverScanPaths.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestCreator builder = Picasso.get().load(imagePath);
                builder.error(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.placeholder(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.into(image1, null);
            } else {
                image1.setImageBitmap(proofImages.get(0).thumbnail);
            }

            // Slot 2 takes the second server scan when there are two. Otherwise it takes the first
            // local image when slot 1 is a server scan, or the second local image when both images
            // are local.
            if (serverScanPaths.size() > 1) {
                image2.setImageDrawable(null);
                String imagePath = "";
                try {
                    imagePath = "https://scans.example:7744/" + serverScanPaths.get(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestCreator builder = Picasso.get().load(imagePath);
                builder.error(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.placeholder(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.into(image2, null);
            } else {
                if(serverScanPaths.size() > 0) {
                    image2.setImageBitmap(proofImages.get(0).thumbnail);
                } else {
                    image2.setImageBitmap(proofImages.get(1).thumbnail);
                }
            }

            image3.setImageDrawable(addPhotoDrawable);
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image4.setVisibility(View.GONE);

            remove1Layout.setVisibility(View.VISIBLE);
            remove2Layout.setVisibility(View.VISIBLE);
            remove3Layout.setVisibility(View.GONE);
            remove4Layout.setVisibility(View.GONE);

            slot1Layout.setEnabled(false);
            slot2Layout.setEnabled(false);
            slot3Layout.setEnabled(true);
            slot4Layout.setEnabled(true);

            slot1Layout.setVisibility(View.VISIBLE);
            if(maxImageCount > 1) {
                slot2Layout.setVisibility(View.VISIBLE);
            } else {
                slot2Layout.setVisibility(View.GONE);
            }

            if(maxImageCount > 2) {
                slot3Layout.setVisibility(View.VISIBLE);
            } else {
                slot3Layout.setVisibility(View.GONE);
            }

            slot4Layout.setVisibility(View.GONE);
        } else if (totalCount == 3) {
            // With three images, slots 1 and 2 are chosen as in the two-image case. Slot 3 takes
            // the last local image, or the last server scan when there are no local images.
            // Tracing two scans plus one local image gives scan 0, scan 1, local 0.
            if(serverScanPaths.size() > 0) {
                image1.setImageDrawable(null);
                // Placeholder 1 is hidden behind a server scan and shown behind a local thumbnail.
                // Placeholders change only in this three-image branch.
                placeholder1.setVisibility(View.GONE);
                String imagePath = "";
                try {
                    imagePath = "https://scans.example:7744/" + serverScanPaths.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestCreator builder = Picasso.get().load(imagePath);
                builder.error(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.placeholder(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.into(image1, null);
            } else {
                placeholder1.setVisibility(View.VISIBLE);
                image1.setImageBitmap(proofImages.get(0).thumbnail);
            }

            if (serverScanPaths.size() > 1) {
                image2.setImageDrawable(null);
                placeholder2.setVisibility(View.GONE);
                String imagePath = "";
                try {
                    imagePath = "https://scans.example:7744/" + serverScanPaths.get(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestCreator builder = Picasso.get().load(imagePath);
                builder.placeholder(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.error(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.into(image2, null);
            } else {
                if(serverScanPaths.size() > 0) {
                    placeholder2.setVisibility(View.GONE);
                    image2.setImageBitmap(proofImages.get(0).thumbnail);
                } else {
                    placeholder2.setVisibility(View.VISIBLE);
                    image2.setImageBitmap(proofImages.get(1).thumbnail);
                }
            }

            // Placeholder 3 is hidden when slot 3 holds the last local image and shown when it
            // holds the last server scan.
            if (proofImages.size() > 0) {
                placeholder3.setVisibility(View.GONE);
                image3.setImageBitmap(proofImages.get(proofImages.size()-1).thumbnail);
            } else {
                placeholder3.setVisibility(View.VISIBLE);
                image3.setImageDrawable(null);
                String imagePath = "";
                try {
                    imagePath = "https://scans.example:7744/" + serverScanPaths.get(serverScanPaths.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestCreator builder = Picasso.get().load(imagePath);
                builder.error(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.placeholder(getActivity().getResources().getDrawable(R.drawable.id_proof));
                builder.into(image3, null);
            }

            image4.setImageDrawable(addPhotoDrawable);
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image4.setVisibility(View.VISIBLE);

            remove1Layout.setVisibility(View.VISIBLE);
            remove2Layout.setVisibility(View.VISIBLE);
            remove3Layout.setVisibility(View.VISIBLE);
            remove4Layout.setVisibility(View.GONE);

            slot1Layout.setEnabled(false);
            slot2Layout.setEnabled(false);
            slot3Layout.setEnabled(false);
            slot4Layout.setEnabled(true);

            slot1Layout.setVisibility(View.VISIBLE);
            if(maxImageCount > 1) {
                slot2Layout.setVisibility(View.VISIBLE);
            } else {
                slot2Layout.setVisibility(View.GONE);
            }
            if(maxImageCount > 2) {
                slot3Layout.setVisibility(View.VISIBLE);
            } else {
                slot3Layout.setVisibility(View.GONE);
            }

            // With maxImageCount 3 from onViewCreated, slot 4 stays hidden here, so no add slot
            // appears once three images are present.
            if(maxImageCount > 3) {
                slot4Layout.setVisibility(View.VISIBLE);
            } else {
                slot4Layout.setVisibility(View.GONE);
            }
        } else if (totalCount == 4) {
            // With all four slots filled, each is drawn by position through showSlotImage. Every
            // slot is then visible, disabled and removable, whatever maxImageCount is.
            showSlotImage(image1, 0);
            showSlotImage(image2, 1);
            showSlotImage(image3, 2);
            showSlotImage(image4, 3);

            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image4.setVisibility(View.VISIBLE);

            remove1Layout.setVisibility(View.VISIBLE);
            remove2Layout.setVisibility(View.VISIBLE);
            remove3Layout.setVisibility(View.VISIBLE);
            remove4Layout.setVisibility(View.VISIBLE);

            slot1Layout.setEnabled(false);
            slot2Layout.setEnabled(false);
            slot3Layout.setEnabled(false);
            slot4Layout.setEnabled(false);

            slot1Layout.setVisibility(View.VISIBLE);
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only inflates the layout. View lookups wait for onViewCreated, which reads from rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_id_proof, container, false);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending capture Uri if the activity is recreated while the camera app is in
        // front, so the result can still find the file.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");

        View root = rootView;

        CommonMethods.setToolbar(getActivity(), "ID Proof", true);
        proofTypeText = (TextView) root.findViewById(R.id.id_proof_tv);
        TextView chooseFileText = (TextView) root.findViewById(R.id.id_proof_photo_tv);
        TextView addPhotoText = (TextView) root.findViewById(R.id.id_proof_title_tv);
        countryText = (TextView) root.findViewById(R.id.country_tv);
        proofNumberField = (EditText) root.findViewById(R.id.proof_et);
        CommonMethods.setAsciiFilter(proofNumberField);
        LinearLayout idProofLayout = (LinearLayout) root.findViewById(R.id.id_proof_ly);

        // Set before the first refreshImageViews, which reads it to decide which slots may show.
        maxImageCount = 3;

        addPhotoDrawable = getActivity().getResources().getDrawable(R.drawable.add_photo_icon);
        image1 = (ImageView) root.findViewById(R.id.img_1);
        image2 = (ImageView) root.findViewById(R.id.img_2);
        image3 = (ImageView) root.findViewById(R.id.img_3);
        image4 = (ImageView) root.findViewById(R.id.img_4);
        placeholder1 = (ImageView) root.findViewById(R.id.img_bg1);
        placeholder2 = (ImageView) root.findViewById(R.id.img_bg2);
        placeholder3 = (ImageView) root.findViewById(R.id.img_bg3);
        ImageView placeholder4 = (ImageView) root.findViewById(R.id.img_bg4);
        proofTypeIcon = (ImageView) root.findViewById(R.id.select_proof_type_iv);
        slot1Layout = (FrameLayout) root.findViewById(R.id.img_1_parent);
        slot2Layout = (FrameLayout) root.findViewById(R.id.img_2_parent);
        slot3Layout = (FrameLayout) root.findViewById(R.id.img_3_parent);
        slot4Layout = (FrameLayout) root.findViewById(R.id.img_4_parent);
        proofSelectLayout = (FrameLayout) root.findViewById(R.id.id_proof_select_ly);
        countrySelectLayout = (FrameLayout) root.findViewById(R.id.country_select_ly);

        remove1Layout = (LinearLayout) root.findViewById(R.id.img_1_remove);
        remove2Layout = (LinearLayout) root.findViewById(R.id.img_2_remove);
        remove3Layout = (LinearLayout) root.findViewById(R.id.img_3_remove);
        remove4Layout = (LinearLayout) root.findViewById(R.id.img_4_remove);

        patientRepository = Constants.getDbHelper(getActivity());
        String patientSlug = CommonMethods.getActivityValue(getActivity(), "patient_slug");
        // The stored record for the current patient_slug supplies the server scans. A null record
        // or an invalid scans string leaves serverScanPaths unchanged.
        patientModel = patientRepository.getPatientIdProof(patientSlug);

        if(patientModel != null && CommonMethods.isValidString(patientModel.id_proof_scans)) {
            try {
                // id_proof_scans is read as a JSON array of strings; for example,
                // ["a.jpg","b.jpg"] adds two paths in that order. A parse error is printed, and
                // any paths already added stay.
                JSONArray array = new JSONArray(patientModel.id_proof_scans);
                for(int i = 0; i < array.length(); i++) {
                    serverScanPaths.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        countryList = CommonMethods.toItemList(Constants.COUNTRY_NAMES);
        // Inserting at index 0 puts India first, ahead of the names from Constants.COUNTRY_NAMES.
        countryList.add(0, "India");

        // Runs after serverScanPaths is loaded, so server scans take the first slots.
        refreshImageViews();

        // Slot image clicks and remove-button clicks get one listener class per position 0 to 3,
        // each built with this fragment.
        image1.setOnClickListener(new ProofSlot0Listener(this));
        image2.setOnClickListener(new ProofSlot1Listener(this));
        image3.setOnClickListener(new ProofSlot2Listener(this));
        image4.setOnClickListener(new ProofSlot3Listener(this));

        remove1Layout.setOnClickListener(new ProofPickZeroListener(this));
        remove2Layout.setOnClickListener(new ProofPickOneListener(this));
        remove3Layout.setOnClickListener(new ProofPickTwoListener(this));
        remove4Layout.setOnClickListener(new ProofPickThreeListener(this));

        // The number is read from EditProfileActivity.activity, where saveFields writes it.
        proofNumberField.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "id_number"));
        // Sets the nationality and proof type labels from the stored values once the views exist;
        // onResume repeats this.
        refreshCountryAndType();

        proofSelectLayout.setOnClickListener(new IdProofDialogOpener(this));

        countrySelectLayout.setOnClickListener(new NationalityDialogClickListener(this));
    }

    /**
     * Writes the form into EditProfileActivity.activity with the values trimmed. Only local image
     * paths go into patient_id_proof as a JSON array. Null entries are skipped and server scans
     * are not included.
     */
    public void saveFields() {
        CommonMethods.putActivityValue(EditProfileActivity.activity, "id_number", proofNumberField.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_nationality", countryText.getText().toString().trim());
        JSONArray array = new JSONArray();
        for(int i = 0; i < proofImages.size(); i++) {
            ProofImage image = proofImages.get(i);
            if(image != null) {
                // Each path is the compressedPath stored by onActivityResult, which is the
                // original file when no compression happened.
                array.put(image.path);
            }
        }
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_id_proof", array.toString());
    }

    /**
     * Draws the image at a position in the combined order. Positions below serverScanPaths.size()
     * load a server scan through Picasso, with the id_proof drawable as placeholder and error
     * image; higher ones use the local thumbnail. Example: with one server scan, index 3 shows
     * proofImages.get(2).
     */
    private void showSlotImage(ImageView view, int index) {
        if (index < serverScanPaths.size()) {
            view.setImageDrawable(null);
            RequestCreator builder = Picasso.get().load("https://scans.example:7744/" + serverScanPaths.get(index));
            builder.error(getActivity().getResources().getDrawable(R.drawable.id_proof));
            builder.placeholder(getActivity().getResources().getDrawable(R.drawable.id_proof));
            builder.into(view, null);
        } else {
            view.setImageBitmap(proofImages.get(index - serverScanPaths.size()).thumbnail);
        }
    }

    public void reset() {

    }

    /**
     * Turns a camera or gallery result into a local ProofImage. Code 1011 reads the file behind
     * cameraImageUri; any other code reads the Uri in the result Intent. The path must contain
     * .jpg or .png, larger files are recompressed, and only a file that exists afterwards is
     * thumbnailed, added to proofImages and drawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectedFilePath = "";

        if (resultCode == getActivity().RESULT_OK) {

            if (requestCode == 1011) {
                // camera option is clicked
                if (cameraImageUri != null) {
                    selectedFilePath = CommonMethods.getPathFromUri(cameraImageUri, getActivity());
                    // Cleared once used, so a later 1011 result with no new capture Uri takes the
                    // not-supported path.
                    cameraImageUri = null;
                } else {
                    // This marker string is what the check below turns into the unsupported-format
                    // message.
                    selectedFilePath = "File not supported";
                }

            } else {
                Uri selectedFileUri = data.getData();
                selectedFilePath = CommonMethods.getPathFromUri(selectedFileUri, getActivity());
            }

            if (!selectedFilePath.contains("File not supported")) {
                // This is a substring test anywhere in the path: /pics/scan.png passes, while
                // /docs/file.pdf is dropped without a message, and so is /pics/photo.jpeg, which
                // lacks .jpg.
                if (!(selectedFilePath.contains(".jpg") || selectedFilePath.contains(".png"))) {
                    // only .jpg and .png files are used
                    selectedFilePath = "";
                }
            } else {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "File format not supported",
                        0).show();
                selectedFilePath = "";
            }
        } else {

            // Any result other than RESULT_OK, including a cancelled picker, shows this message.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Cannot retreive the file",
                    0).show();
            selectedFilePath = "";
        }

        // An empty path means nothing usable was chosen, so no list or view changes.
        if(selectedFilePath.equals("")) {
            return;
        }

        String filePath = selectedFilePath;
        String picName;

        // picName comes from filePath through CommonUtils.substringAfterLast with "/", and it
        // names the compressed copy.
        String str_file_path = CommonUtils.substringAfterLast(filePath, "/", 1);
        picName = str_file_path;
        long fileLength = new File(filePath).length();
        // Integer division gives whole kilobytes: 250,000 bytes becomes 244 and is compressed,
        // while 102,400 bytes becomes exactly 100 and is kept as is. A missing file has length 0
        // and is not compressed.
        fileLength = fileLength / 1024;

        String compressedPath;

        if (fileLength > 100) {
            int quality = CommonMethods.getJpegQuality(fileLength);
            File f = new File(Constants.getImageFolderPath(false), picName);
            OutputStream outStream = null;

            try {
                outStream = new FileOutputStream(f);
                BitmapFactory.Options o = new BitmapFactory.Options();
                // With inScaled left at its default, decoding scales each side by 2/5, so a
                // 4000x3000 photo decodes to 1600x1200. It is then written as JPEG at the quality
                // from getJpegQuality, even if the source was a PNG.
                o.inDensity = 5;
                o.inTargetDensity = 2;
                Bitmap bitMapImage = BitmapFactory.decodeFile(filePath, o);
                bitMapImage.compress(Bitmap.CompressFormat.JPEG, quality,
                        outStream);
                outStream.close();
                outStream.flush();
                // The kept path is built from getImageFolderPath(true) and the same name. Whether
                // a file exists at it decides below whether the image is added.
                compressedPath = Constants.getImageFolderPath(true) + picName;
            } catch (Exception e) {
                // keep the original file if compression fails
                compressedPath = filePath;
            }
        } else {
            compressedPath = filePath;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("local_file", compressedPath);

        // set image
        File imageFile = new File(compressedPath);
        // If no file exists at compressedPath, nothing is added and no message is shown.
        if (imageFile.exists()) {
            // The thumbnail is sampled against a 200 by 200 target by
            // CommonMethods.decodeSampledBitmap.
            Bitmap decodedBitmap = CommonMethods.decodeSampledBitmap(imageFile, 200, 200);
            proofImages.add(new ProofImage(compressedPath, decodedBitmap));
            refreshImageViews();
        }
    }

    /**
     * Ignores grantResults and rechecks the current permission state. Code 100 retries openCamera
     * only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted, and code 101 retries
     * openGallery only when both storage permissions are granted; otherwise a toast is shown.
     * Other codes do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int externalPermission = ContextCompat.checkSelfPermission(getActivity() ,Manifest.permission.READ_EXTERNAL_STORAGE);
        int externalWritePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (requestCode == 100) {
            if (cameraPermission == PackageManager.PERMISSION_GRANTED
                    && externalWritePermission == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.",
                        Toast.LENGTH_LONG).show();
            }
        } else if(requestCode == 101) {
            if (externalPermission == PackageManager.PERMISSION_GRANTED && externalWritePermission == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * India keeps the stored id_type and shows the type selector icon. Any other nationality
     * forces id_type to Visa, writes it back, and hides the icon while keeping its space.
     * Nationality is read from this fragment's activity and id_type from
     * EditProfileActivity.activity.
     */
    public void refreshCountryAndType() {
        if (CommonMethods.isValidString(CommonMethods.getActivityValue(getActivity(), "patient_nationality"))) {
            countryText.setText(CommonMethods.getActivityValue(getActivity(), "patient_nationality"));
            if(CommonMethods.getActivityValue(getActivity(), "patient_nationality").equals("India")) {
                proofTypeText.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "id_type"));
                proofTypeIcon.setVisibility(View.VISIBLE);
            } else {
                proofTypeText.setText("Visa");
                proofTypeIcon.setVisibility(View.INVISIBLE);
                CommonMethods.putActivityValue(EditProfileActivity.activity, "id_type", "Visa");
            }
        } else {
            // With no nationality stored, the label is set only when a valid id_type exists;
            // otherwise it keeps its current text, and the icon stays visible.
            if(CommonMethods.isValidString(CommonMethods.getActivityValue(EditProfileActivity.activity, "id_type"))) {
                proofTypeText.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "id_type"));
            }
            proofTypeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads nationality and proof type each time the fragment resumes, so values changed while
     * it was paused are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCountryAndType();
    }
}
