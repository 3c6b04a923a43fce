/*
 * Collects photos of the patient's ID document and shows them in four fixed slots. Tapping a slot
 * opens a camera-or-gallery dialog. launchCamera and pickFromGallery check or request permissions,
 * then start an activity for result. onActivityResult resolves the returned file path and
 * recompresses large images into the app folder. It then adds a 200-pixel thumbnail to images and
 * calls refreshImages. refreshImages is the only place the slot views are set, and it draws them
 * from the size of images and maxImages. photoUri links the camera launch to its result and
 * survives instance-state saving.
 */
package app.diagnostics.ui;

import android.Manifest;
import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PatientIdProofFragment extends Fragment {
    public View rootView;
    public String className = getClass().getName();
    /**
     * Upper limit on photos. refreshImages shows an add tile after n photos only while maxImages >
     * n. It is set to 3 in onCreateView.
     */
    public int maxImages = 0;
    /**
     * MediaStore Uri that the camera writes the full image to. It is set in launchCamera, then
     * read and cleared in onActivityResult.
     */
    public Uri photoUri;

    public ImageView imageView1, imageView2, imageView3, imageView4;
    public TextView titleView;
    public FrameLayout slotParent1, slotParent2, slotParent3, slotParent4;
    public LinearLayout removeButton1, removeButton2, removeButton3, removeButton4, cameraLayout, galleryLayout, optionsLayout;
    public View arrowButtonLayout;
    public Drawable addImageDrawable;
    /**
     * Ordered photos: entry i is shown in slot i + 1, and the remove button for slot i + 1 deletes
     * index i.
     */
    public ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri only if this instance has none. This lets a camera
        // result that arrives after the fragment is recreated still find its output file.
        if (savedInstanceState != null && photoUri == null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_camera, container, false);
        // Drops touches that arrive while another visible window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        View rootView_child = this.rootView;

        arrowButtonLayout = rootView_child.findViewById(R.id.button_arrow_ly);
        titleView = rootView_child.findViewById(com.appsflyer.R.id.title);

        // With 3, once three photos exist the fourth slot stays hidden, so no add tile is left.
        maxImages = 3;
        addImageDrawable = getActivity().getResources().getDrawable(R.drawable.add_another);

        imageView1 = rootView_child.findViewById(R.id.img_1);
        imageView2 = rootView_child.findViewById(R.id.img_2);
        imageView3 = rootView_child.findViewById(R.id.img_3);
        imageView4 = rootView_child.findViewById(R.id.img_4);

        slotParent1 = rootView_child.findViewById(R.id.img_1_parent);
        slotParent2 = rootView_child.findViewById(R.id.img_2_parent);
        slotParent3 = rootView_child.findViewById(R.id.img_3_parent);
        slotParent4 = rootView_child.findViewById(R.id.img_4_parent);

        removeButton1 = rootView_child.findViewById(R.id.img_1_remove);
        removeButton2 = rootView_child.findViewById(R.id.img_2_remove);
        removeButton3 = rootView_child.findViewById(R.id.img_3_remove);
        removeButton4 = rootView_child.findViewById(R.id.img_4_remove);

        optionsLayout = rootView_child.findViewById(R.id.choose_options_ly);
        cameraLayout = rootView_child.findViewById(R.id.camera_ly);
        galleryLayout = rootView_child.findViewById(R.id.gallery_ly);

        // Runs before the listeners are attached to set the first state. On a fresh screen images
        // is empty, so only the add tile and the camera/gallery options show.
        refreshImages();

        // The title depends on the flow's "id_type". For example, "Passport" gives "Photo of
        // Passport", and "Driving Licence" gives "Driving Licence Photo". The check is
        // case-insensitive.
        String idType = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("id_type");
        if (idType.toLowerCase().contains("passport")) {
            CommonUtils.setTextConcat("Photo of ", idType, titleView);
        } else {
            CommonUtils.setTextConcat(idType, " Photo", titleView);
        }

        CommonMethods.hideKeyboard(getActivity());

        // Every image view opens the same picker, because a new photo is always appended to the
        // end of images whichever slot was tapped.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerDialog();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerDialog();
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerDialog();
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerDialog();
            }
        });

        // Each remove button passes its fixed list index, 0 to 3, to removeImage.
        removeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeImage(0);
            }
        });
        removeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeImage(1);
            }
        });
        removeButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeImage(2);
            }
        });
        removeButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeImage(3);
            }
        });

        // These inline options are the same actions as the dialog. refreshImages shows them only
        // while no photo has been added.
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCamera();
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
            }
        });

        arrowButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(PatientIdProofFragment.this, "false");
            }
        });
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    /**
     * Opens a dialog with camera and gallery rows. Each row dismisses the dialog before starting
     * its flow, so the dialog is gone when the other activity returns.
     */
    public void showPickerDialog() {
        Dialog dialog1 = new Dialog(getActivity(), R.style.NewDialog);
        // setupDialogView returns the camera row, and the gallery row is then looked up in the
        // same dialog.
        LinearLayout cameraLy = (LinearLayout) CommonUtils.setupDialogView(dialog1, 1, R.layout.camera_layout, R.id.camera_ly);
        LinearLayout galleryLy = dialog1.findViewById(R.id.gallery_ly);
        cameraLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                launchCamera();
            }
        });
        galleryLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                pickFromGallery();
            }
        });

        dialog1.show();
    }

    /**
     * One added photo: the file path used (the recompressed copy when one was made) and the
     * downsampled thumbnail shown in its slot.
     */
    public class ImageItem {
        public String path;
        public Bitmap bitmap;
        public ImageItem(String path, Bitmap bitmap) {
            this.path = path;
            this.bitmap = bitmap;
        }
    }

    /**
     * Starts the camera when the permissions for this API level are held; otherwise it requests
     * Constants.CAMERA_PERMISSIONS with code 100. onRequestPermissionsResult then calls this
     * method again. The photo's result comes back with code 1011.
     */
    public void launchCamera() {
        int REQUEST_CAMERA = 1011;
        int PERMISSION_REQUEST_CODE = 100;
        int storagePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        // From API 33 only CAMERA is checked. From API 23 up to 32, both CAMERA and
        // WRITE_EXTERNAL_STORAGE must be granted; a value of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            // Inserts an empty MediaStore image entry and passes its Uri as EXTRA_OUTPUT. The
            // camera writes the full-size image there instead of returning only a small thumbnail.
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.TITLE, getActivity().getResources().getString(R.string.app_name));
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "Profile Records");
            photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            // Also reached on API 33+ when CAMERA is missing, and there it too requests the camera
            // permission set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(Constants.CAMERA_PERMISSIONS, PERMISSION_REQUEST_CODE);
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.TITLE, getActivity().getResources().getString(R.string.app_name));
                    contentValues.put(MediaStore.Images.Media.DESCRIPTION, "Profile Records");
                    photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
            } else {
                // Below API 23, permissions are granted at install time, so the camera starts
                // directly.
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.TITLE, getActivity().getResources().getString(R.string.app_name));
                contentValues.put(MediaStore.Images.Media.DESCRIPTION, "Profile Records");
                photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }
    /**
     * Opens a content picker for any MIME type with result code 1311. Only paths containing ".jpg"
     * or ".png" are kept later in onActivityResult. Before API 33, from API 23 up, both storage
     * permissions are required, and a missing one triggers a request with code 101.
     */
    public void pickFromGallery() {
        int GALLERY_REQUEST_CODE = 1311;
        int PERMISSION_REQUEST_CODE_GALLERY = 101;
        int storagePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        // On API 33 and up the picker opens with no permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(i, GALLERY_REQUEST_CODE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (storagePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(Constants.STORAGE_PERMISSIONS, PERMISSION_REQUEST_CODE_GALLERY);
                } else {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.setType("*/*");
                    startActivityForResult(i, GALLERY_REQUEST_CODE);
                }
            } else {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                startActivityForResult(i, GALLERY_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int PERMISSION_REQUEST_CODE = 100;
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // On API 33+ only CAMERA must be granted for the camera retry. Below that,
            // WRITE_EXTERNAL_STORAGE is needed too, matching launchCamera's own check.
            if ((cameraPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                launchCamera();
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 101) {
            // The gallery retry needs both read and write storage permissions.
            if ((readPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED)) {
                pickFromGallery();
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The index is a list position: removing index 0 of three photos shifts the other two into
     * slots 1 and 2 on the redraw.
     */
    public void removeImage(int index) {
        images.remove(index);
        refreshImages();
    }
    /**
     * Redraws the four slots from images.size(). Filled slots show their thumbnail and a remove
     * button and have their parent disabled. The slot after the last photo shows the add drawable
     * if maxImages allows one more. Sizes above 4 match no branch and leave the views as they
     * were.
     */
    public void refreshImages() {
        int n = images.size();

        // The camera/gallery option row shows only while no photos exist.
        if (n == 0) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }
        if (n == 0) {
            imageView1.setImageDrawable(addImageDrawable);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            removeButton1.setVisibility(View.GONE);
            removeButton2.setVisibility(View.GONE);
            removeButton3.setVisibility(View.GONE);
            removeButton4.setVisibility(View.GONE);
            slotParent1.setEnabled(true);
            slotParent2.setEnabled(true);
            slotParent3.setEnabled(true);
            slotParent4.setEnabled(true);
            slotParent1.setVisibility(View.VISIBLE);
            slotParent2.setVisibility(View.GONE);
            slotParent3.setVisibility(View.GONE);
            slotParent4.setVisibility(View.GONE);
        } else if (n == 1) {
            imageView1.setImageBitmap(images.get(0).bitmap);
            imageView2.setImageDrawable(addImageDrawable);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            removeButton1.setVisibility(View.VISIBLE);
            removeButton2.setVisibility(View.GONE);
            removeButton3.setVisibility(View.GONE);
            removeButton4.setVisibility(View.GONE);
            slotParent1.setEnabled(false);
            slotParent2.setEnabled(true);
            slotParent3.setEnabled(true);
            slotParent4.setEnabled(true);

            slotParent1.setVisibility(View.VISIBLE);
            // Checks like this hide the add tile once the limit is reached; with maxImages 1, slot
            // 2 would stay hidden.
            if (maxImages > 1) {
                slotParent2.setVisibility(View.VISIBLE);
            } else {
                slotParent2.setVisibility(View.GONE);
            }
            slotParent3.setVisibility(View.GONE);
            slotParent4.setVisibility(View.GONE);
        } else if (n == 2) {
            imageView1.setImageBitmap(images.get(0).bitmap);
            imageView2.setImageBitmap(images.get(1).bitmap);
            imageView3.setImageDrawable(addImageDrawable);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.GONE);
            removeButton1.setVisibility(View.VISIBLE);
            removeButton2.setVisibility(View.VISIBLE);
            removeButton3.setVisibility(View.GONE);
            removeButton4.setVisibility(View.GONE);
            slotParent1.setEnabled(false);
            slotParent2.setEnabled(false);
            slotParent3.setEnabled(true);
            slotParent4.setEnabled(true);

            slotParent1.setVisibility(View.VISIBLE);
            if (maxImages > 1) {
                slotParent2.setVisibility(View.VISIBLE);
            } else {
                slotParent2.setVisibility(View.GONE);
            }
            if (maxImages > 2) {
                slotParent3.setVisibility(View.VISIBLE);
            } else {
                slotParent3.setVisibility(View.GONE);
            }
            slotParent4.setVisibility(View.GONE);
        } else if (n == 3) {
            imageView1.setImageBitmap(images.get(0).bitmap);
            imageView2.setImageBitmap(images.get(1).bitmap);
            imageView3.setImageBitmap(images.get(2).bitmap);
            imageView4.setImageDrawable(addImageDrawable);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            removeButton1.setVisibility(View.VISIBLE);
            removeButton2.setVisibility(View.VISIBLE);
            removeButton3.setVisibility(View.VISIBLE);
            removeButton4.setVisibility(View.GONE);
            slotParent1.setEnabled(false);
            slotParent2.setEnabled(false);
            slotParent3.setEnabled(false);
            slotParent4.setEnabled(true);

            slotParent1.setVisibility(View.VISIBLE);
            if (maxImages > 1) {
                slotParent2.setVisibility(View.VISIBLE);
            } else {
                slotParent2.setVisibility(View.GONE);
            }
            if (maxImages > 2) {
                slotParent3.setVisibility(View.VISIBLE);
            } else {
                slotParent3.setVisibility(View.GONE);
            }
            if (maxImages > 3) {
                slotParent4.setVisibility(View.VISIBLE);
            } else {
                slotParent4.setVisibility(View.GONE);
            }
        } else if (n == 4) {
            imageView1.setImageBitmap(images.get(0).bitmap);
            imageView2.setImageBitmap(images.get(1).bitmap);
            imageView3.setImageBitmap(images.get(2).bitmap);
            imageView4.setImageBitmap(images.get(3).bitmap);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            removeButton1.setVisibility(View.VISIBLE);
            removeButton2.setVisibility(View.VISIBLE);
            removeButton3.setVisibility(View.VISIBLE);
            removeButton4.setVisibility(View.VISIBLE);
            slotParent1.setEnabled(false);
            slotParent2.setEnabled(false);
            slotParent3.setEnabled(false);
            slotParent4.setEnabled(false);

            slotParent1.setVisibility(View.VISIBLE);
            slotParent2.setVisibility(View.VISIBLE);
            slotParent3.setVisibility(View.VISIBLE);
            slotParent4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // Sentinel path; it stays in place when a camera result arrives with no photoUri, which
        // leads to the unsupported-format message.
        String path = "File not supported";

        if (resultCode == Activity.RESULT_OK) {
            // 1011 is the camera request code from launchCamera. Every other OK result is read
            // from the returned intent's data Uri.
            if (requestCode == 1011) {
                if (photoUri != null) {
                    path = CommonMethods.getPathFromUri(photoUri, getActivity());
                    // Cleared after use, so a later result can't pick up the same camera entry.
                    photoUri = null;
                }

            } else {
                path = CommonMethods.getPathFromUri(data.getData(), getActivity());
            }
            if (!path.contains("File not supported")) {
                // Only paths containing ".jpg" or ".png" go on. Other supported files are dropped
                // without a message.
                if (path.contains(".jpg") || path.contains(".png")) {
                    String fileName = CommonUtils.substringAfterLast(path, "/", 1);
                    OutputStream fos = null;
                    File file = new File(path);
                    // Integer division in KB: 150,000 bytes gives 146, which is over 100, so the
                    // image is recompressed. 102,400 bytes gives exactly 100 and is kept as it is.
                    long fileSizeInKB = file.length() / 1024;
                    // Larger images are recompressed into the app's image folder
                    if (fileSizeInKB > 100) {
                        // CommonMethods picks the JPEG quality from the size in KB, and the copy
                        // keeps the original file name in the app image folder.
                        int icom = CommonMethods.getJpegQuality(fileSizeInKB);
                        String foldername = Constants.getImageFolderPath(false);
                        File destinationFolder = new File(foldername, fileName);
                        try {
                            fos = new FileOutputStream(destinationFolder);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With both densities set, BitmapFactory scales each side by 2/5 while
                            // decoding, so a 2000-pixel-wide photo decodes to 800 pixels.
                            options.inDensity = 5;
                            options.inTargetDensity = 2;
                            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, icom, fos);
                            fos.close();
                            fos.flush();
                            // The path switches to the copy only after compression succeeds. On
                            // any exception it keeps the original path.
                            foldername = Constants.getImageFolderPath(true);
                            foldername += fileName;
                            path = foldername;
                        } catch (Exception ignored) {
                        }
                    }
                    Map<String, String> prescFile = new HashMap<>();
                    prescFile.put("local_file", path);
                    file = new File(path);
                    // The thumbnail is decoded downsampled toward 200×200, so full-size bitmaps
                    // are not held in images.
                    int mImageSize = 200;

                    // A missing file at the final path adds nothing and leaves the slots
                    // unchanged.
                    if (file.exists()) {
                        Bitmap mImageBitmap = CommonMethods.decodeSampledBitmap(file, mImageSize, mImageSize);
                        images.add(new ImageItem(path, mImageBitmap));
                        refreshImages();
                    }
                }
            } else {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "File format not supported", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
        }
    }
}
