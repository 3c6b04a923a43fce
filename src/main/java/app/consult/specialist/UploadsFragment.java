/*
 * Lists the records attached to a consultation and lets the user open, download or add them.
 * onViewCreated parses the records JSON from the arguments, fills the list and keeps downloadIds
 * parallel to it, with 0 meaning no download was started here. A tap on a record opens the cached
 * file through openFile, checks a running download's status, or starts a new download.
 * showUploadPicker and onRequestPermissionsResult work as a pair: missing camera or storage
 * permissions are requested and retried a limited number of times before a dialog offers camera
 * capture or file choice.
 */
package app.consult.specialist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.call.session.SpecialistUtils;
import app.garvavo.adapters.AttachedRecordsAdapter;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/** To load the Attached Records History Fragment. */
public class UploadsFragment extends Fragment {

  /**
   * Static reference to a fragment instance; onViewCreated reads the arguments of the fragment
   * being shown.
   */
  public static UploadsFragment instance;

  /**Array of patient's records*/
  public JSONArray recordsArray;

  /**
   * Enables the upload controls; it is read from the arguments twice in onViewCreated.
   */
  public Boolean isConsultationActive;

  public ProgressDialog progressDialog;

  public ListView recordListView;

  public String className = this.getClass().getName();

  /**
   * Defaults to true and is replaced by the argument value; when true the loading dialog is shown.
   */
  public Boolean isLocalData = Boolean.TRUE;

  /**
   * Download id per record index, filled with 0 for each record in onViewCreated and replaced by
   * the id from CommonMethods.downloadFile.
   */
  public ArrayList<Long> downloadIds = new ArrayList<>();

  /**
   * Counts denied permission rounds; onRequestPermissionsResult stops re-asking once it reaches 2.
   */
  public int permissionRetries = 0;

	/**
	 * Method to get the file extension to display the preview of a file.
	 *
	 * @param       patientRecordsFileName File name
	 * @return  File extension, or null when the name has no extension
	 */
  public final String getFileExtension(String patientRecordsFileName)
  {
    // Drops any query string first, so "scan.pdf?x=1" is treated as "scan.pdf".
    if(patientRecordsFileName.indexOf("?")>-1) {
      patientRecordsFileName = patientRecordsFileName.substring(0, patientRecordsFileName.indexOf("?"));
    }
    if (patientRecordsFileName.lastIndexOf(".") == -1) {
      return null;
    }
    String fileType = CommonUtils.substringAfterLast(patientRecordsFileName, ".", 1);
    // Cuts at the first percent sign, so a part like "PDF%3F" becomes "PDF" before lowercasing
    // gives "pdf".
    if(fileType.indexOf("%")>-1){
      fileType = fileType.substring(0,fileType.indexOf("%"));
    }
    return (fileType.indexOf("/")>-1 ? fileType.substring(0,fileType.indexOf("/")) : fileType).toLowerCase();
  }

	/**
	 * To call the file to open it using default application which is available on device
	 * @param recordsFile File name
	 */
  public void openFile(File recordsFile) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);


    String fileExtension = getFileExtension(recordsFile.toString());
    // The content URI comes from FileProvider, and the read-permission flag lets the viewer app
    // open it.
    Uri uri = FileProvider.getUriForFile(getActivity(), "com.peltezo.vidalhealth.provider", recordsFile);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Add URI permission

    try {
      // The extension is already lowercased, so png, jpg and jpeg all get the generic image type.
      if (fileExtension.equalsIgnoreCase("png") || fileExtension.equals("jpg") || fileExtension.equals("jpeg")) {
        intent.setDataAndType(uri, "image/*"); //Set File type
        startActivity(intent);  // start activity to open file

      } else {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        startActivity(intent);

      }
    } catch (Exception e) {
      // A failed startActivity, such as no app matching the type, is shown as a toast.
      Toast.makeText(getActivity(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }

  /** Method to show upload file picker for medical document, asking for the needed permissions first */
  public final void showUploadPicker(int permissionRetries) {
    // Stored so onRequestPermissionsResult can continue the same retry count.
    this.permissionRetries = permissionRetries;
    int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
    int permissionStorage = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
    int sdkInt = Build.VERSION.SDK_INT;
    // Runtime requests happen only from API 23 up to below API 33; on other versions the dialog
    // opens without checking permissions.
    if (sdkInt < Build.VERSION_CODES.TIRAMISU && sdkInt >= Build.VERSION_CODES.M && (permissionCamera != PackageManager.PERMISSION_GRANTED || permissionStorage != PackageManager.PERMISSION_GRANTED)) {
      if (permissionStorage == PackageManager.PERMISSION_GRANTED) {
        // Asks only for the permission that is still missing; the answer arrives in
        // onRequestPermissionsResult under request code 126.
        requestPermissions(new String[]{"android.permission.CAMERA"}, 126);
      } else if (permissionCamera == PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 126);
      } else {
        requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 126);
      }
    } else {
      final Dialog dialog = new Dialog(getActivity());
      TextView capturePicture = (TextView) CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.camera_layout_garvavo, R.id.btnCapturePicture);

      TextView chooseFile = (TextView) dialog.findViewById(R.id.btnFileDirectory);

      capturePicture.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.cancel();
          ContentValues values = new ContentValues();
          values.put("title", "Sample App");
          values.put("description", "DEsc");
          // The MediaStore URI is kept in a static field of ConsultationGarvavo and passed as the
          // capture output; the hosting activity starts the capture, so that activity receives the
          // result.
          ConsultationGarvavo.fileUri = getActivity().getContentResolver()
                  .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
          intent.putExtra("output", ConsultationGarvavo.fileUri);
          getActivity().startActivityForResult(intent, 1011);
        }
      });
      chooseFile.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.cancel();
          Intent intent = new Intent("android.intent.action.GET_CONTENT");
          intent.setType("*/*");
          // Started from the fragment, so this result returns to the fragment rather than the
          // activity.
          startActivityForResult(intent, 1311);
        }
      });
      dialog.show();
    }
  }

@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    return inflater.inflate(R.layout.uploads_frag, container, false);
  }

  /** Handles the user remits for cam permission  */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    // Real permission state is read again instead of relying on grantResults.
    int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
    int permissionStorage = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");

    if (requestCode == 126) {
      if (permissionCamera == PackageManager.PERMISSION_GRANTED && permissionStorage == PackageManager.PERMISSION_GRANTED) {
        // With both granted, the picker is reopened with the same retry count.
        showUploadPicker(this.permissionRetries);
      } else {
        int retries = this.permissionRetries;
        // Starting from 0, the first denial shows the "required" toast and asks again, the second
        // asks again silently, and the third gives the denied toast; the count rises after each
        // denial.
        if (retries < 2) {
          if (retries == 0) {
            Toast.makeText(getActivity(), "Permission is reqired to proceed upload...", Toast.LENGTH_LONG).show();
          }
          if (permissionStorage == PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 126);
          } else if (permissionCamera == PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 126);
          } else {
            requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 126);
          }
        } else {
          Toast.makeText(getActivity(), "Permission denied by user...", Toast.LENGTH_LONG).show();
        }
        this.permissionRetries++;
      }
    }
  }

  @Override
  public void onViewCreated(View uploadsview, Bundle savedInstanceState) {
    super.onViewCreated(uploadsview, savedInstanceState);

    try {
      // progressDialog is null the first time, so the exception is caught and logged.
      progressDialog.dismiss();
    } catch (Exception e) {
      CommonUtils.logExceptionWithPrefix("dia :", e);
    }
    progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
    progressDialog.setMessage("Loading...");
    progressDialog.setCancelable(true);

    isConsultationActive = getArguments().getBoolean("isConsultationActive");
    // Only active consultations get a working upload tap on the wrapper.
    if (isConsultationActive) {
      uploadsview.findViewById(R.id.notadded_text).setVisibility(View.GONE);
      uploadsview.findViewById(R.id.uploaddoc_wrapper).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showUploadPicker(0);
        }
      });
    }

    try {
      isLocalData = getArguments().getBoolean("isLocalData");
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // A JSONException is ignored, leaving recordsArray and downloadIds unchanged.
      recordsArray = new JSONArray(getArguments().getString("patient_records"));
      isConsultationActive = getArguments().getBoolean("isConsultationActive");
      int length = recordsArray.length();
      for (int j = 0; j < length; j++) {
        // One 0 per record, so index positions in downloadIds match the list rows.
        downloadIds.add(j, Long.valueOf(0L));
      }
    } catch (JSONException e) { }

    if (isLocalData) progressDialog.show();

    recordListView = (ListView) uploadsview.findViewById(R.id.attachedRecordList);
    // With no records, the list is hidden and the "not added" and upload views keep their state.
    if (recordsArray.length() <= 0) {
      recordListView.setVisibility(View.GONE);
    } else {
      uploadsview.findViewById(R.id.notadded_text).setVisibility(View.GONE);
      uploadsview.findViewById(R.id.uploaddoc_wrapper).setVisibility(View.GONE);
      recordListView.setVisibility(View.VISIBLE);
      recordListView.setAdapter(new AttachedRecordsAdapter(recordsArray, getActivity(), isConsultationActive));
    }
    recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tap at the index just past the last record opens the upload picker instead, and only
        // for active consultations.
        if (position != recordsArray.length()) {

          String status = "" + String.valueOf(downloadIds.get(position));

          try {

            JSONObject recordDetails = recordsArray.getJSONObject(position);
            String recordUrl = recordDetails.getString("records");
            String fileNameOnly = recordDetails.getString("file_name");

            File recordsFile = new File(SpecialistUtils.cacheDirectory + "/" + fileNameOnly);

            // The record is looked up by file name in SpecialistUtils.cacheDirectory.
            if (recordsFile.exists()) {

              // An id of 0 means no download was started here, so an existing file is opened at
              // once.
              if (downloadIds.get(position).longValue() == 0L) {
                openFile(recordsFile);
              } else {

                status = "2" + downloadIds;

                // Only a successful download opens the file; paused, pending, running and failed
                // states show the same notification hint.
                switch (CommonMethods.getDownloadStatus(getActivity(), downloadIds.get(position).longValue())) {

                  case "STATUS_PAUSED":
                    Toast.makeText(getActivity(), "Download is not complete. kindly check your notification bar.", Toast.LENGTH_SHORT).show();
                    break;

                  case "STATUS_PENDING":
                    Toast.makeText(getActivity(), "Download is not complete. kindly check your notification bar.", Toast.LENGTH_SHORT).show();
                    break;

                  case "STATUS_RUNNING":
                    Toast.makeText(getActivity(), "Download is not complete. kindly check your notification bar.", Toast.LENGTH_SHORT).show();
                    break;

                  case "STATUS_SUCCESSFUL":
                    openFile(recordsFile);
                    break;

                  case "STATUS_FAILED":
                    Toast.makeText(getActivity(), "Download is not complete. kindly check your notification bar.", Toast.LENGTH_SHORT).show();
                    break;

                  default:

                    break;
                }
              }
            }

            /* Record is not available in local cache */
            else {
              progressDialog.setMessage("Loading");
              progressDialog.setCancelable(false);
              // Not cancelable while the download request is made.
              progressDialog.show();

              String fileExtension = getFileExtension(recordsFile.toString());

              // The returned id replaces 0, so later taps on this record go through the status
              // check.
              downloadIds.set(position, CommonMethods.downloadFile(getActivity(),
                      "https://files.example:7744/" + recordUrl));

              // After 2000 ms the dialog is dismissed and the user is pointed to the notification
              // bar.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  Toast.makeText(getActivity(), "Kindly check the download status in notification bar.", Toast.LENGTH_SHORT).show();
                  progressDialog.dismiss();
                }
              }, 2000L);
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }

        } else {
          if (isConsultationActive) showUploadPicker(0);
        }
      }
    });
  }
}
