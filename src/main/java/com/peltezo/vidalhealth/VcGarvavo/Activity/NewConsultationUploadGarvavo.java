/*
 * Builds the list of files to attach to the active consultation and uploads them. Every file lives
 * in the consultation's upload map, keyed by absolute path, and the map is saved through AppUtils
 * after each addition. The chooser dialog is shown after the runtime permission check. It starts
 * either the camera (request 100) or a document picker (request 1311). onActivityResult passes the
 * result to handleSelectedUri, which filters by extension and calls addFile. addFile stores a new
 * EachFileModel and calls refreshFileList, which rebuilds FileListAdapter. Continue starts
 * UploadFilesTask, which compresses images, records each final path, uploads the batch and marks
 * entries uploaded when a SUCCESS reply arrives.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.core.BaseScreenActivity;
import app.call.session.ConsultationFlow;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.EachFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class NewConsultationUploadGarvavo
    extends BaseScreenActivity
{
    public String className = getClass( )
        .getName( );
    /**
     * Counts permission request rounds. showUploadChooser overwrites it with its argument, and
     * onRequestPermissionsResult increments it after each denied round.
     */
    public int permissionAttempts = 0;
    public LinearLayout parentLayout;
    public ListView fileListView;
    public LinearLayout uploadWrapper;
    /**
     * Set to the MediaStore entry just before the camera starts and cleared once onActivityResult
     * consumes it. Being static, it is shared by every instance of this activity.
     */
    public static Uri pendingCaptureUri;
    public LatoRegularText continueButton;
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super
            .onCreate( savedInstanceState );
        setContentView( R.layout.activity_upload_files );

        continueButton = ( LatoRegularText )findViewById( R.id.category_continue );
        LinearLayout fileUploadLayout = ( LinearLayout )findViewById( R.id.fileupload_layout );
        parentLayout = ( LinearLayout )findViewById( R.id.parentlayout_uploadfile );
        fileListView = ( ListView )findViewById( R.id.fileUploadListView );
        LinearLayout fileUploadInfoWrapper = ( LinearLayout )findViewById( R.id.fileUploadInfoWrapper );
        uploadWrapper = ( LinearLayout )findViewById( R.id.uploaddoc_wrapper );
        

        // On entry the list appears when the map holds one or more entries. An empty map
        // shows the empty upload prompt instead.
        if ( AppUtils.getActiveConsultation()
            .upload.size( ) > 0 ) {
            uploadWrapper
                .setVisibility( View.GONE );
            parentLayout
                .setVisibility( View.INVISIBLE );
            fileListView
                .setVisibility( View.VISIBLE );
            // The adapter snapshots the map keys when it is constructed, so it has to be rebuilt
            // whenever the map changes.
            FileListAdapter adapter = new FileListAdapter( NewConsultationUploadGarvavo.this );
            fileListView
                .setAdapter( adapter );
            // The last row is the "Add more files" row, so the list opens scrolled to it.
            try {
                fileListView
                    .setSelection( fileListView.getCount( ) - 1 );

            }
            catch ( Exception e ) {

                e.printStackTrace( );
            }
        }
        else {
            uploadWrapper
                .setVisibility( View.VISIBLE );
            parentLayout
                .setVisibility( View.VISIBLE );
            fileListView
                .setVisibility( View.GONE );
        }
        // Both this prompt and the list's add row start the chooser with 0, which resets the
        // permission attempt count.
        uploadWrapper
            .setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View arg0 ) {

                    showUploadChooser( 0 );
                }
            } );
        continueButton
            .setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View arg0 ) {

                    // With no consultation slug, nothing is uploaded and the flow moves on.
                    // Otherwise the upload task runs on the shared thread pool, so it does not
                    // queue behind other serial AsyncTasks.
                    if ( AppUtils.getActiveConsultation()
                        .consultation_slug == null )
                        ConsultationFlow.navigateFromActivity( NewConsultationUploadGarvavo.this, null );
                    else
                        new UploadFilesTask( ).executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] {} );
                }
            } );
        if ( AppUtils.getActiveConsultation()
            .consultation_type.equals( getString( R.string.consult_type_video ) ) ) {
            String title = getString( R.string.video_consultation );
        }
        else if ( AppUtils.getActiveConsultation()
            .consultation_type.equals( getString( R.string.consult_type_phone ) ) ) {
            String title = getString( R.string.phone_consultation );
        }
        else {
            String title = getString( R.string.text_consultation );
        }

        CommonMethods.setToolbarWithTitle(NewConsultationUploadGarvavo.this, "Upload files");
    }
    

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        // The toolbar up arrow behaves like the back button.
        if ( item
            .getItemId( ) == android.R.id.home )
            onBackPressed( );
        return super
            .onOptionsItemSelected( item );
    }
    /**
     * pendingPaths collects the map keys attempted in this run, and finalPaths collects the paths
     * actually sent, in the same order. The result is the server reply, or "2" when nothing needed
     * sending.
     */
    public class UploadFilesTask
        extends
        AsyncTask
    {
        public ArrayList<String> pendingPaths = new ArrayList<String>( );
        public ArrayList<String> finalPaths = new ArrayList<String>( );
        public ProgressDialog    progressDialog = new ProgressDialog( NewConsultationUploadGarvavo.this, R.style.MyTheme );

        @Override
        public void onPreExecute( ) {

            super
                .onPreExecute( );
            // The dialog cannot be cancelled, so the user stays on this screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog( NewConsultationUploadGarvavo.this, R.style.MyTheme );
            progressDialog
                .setMessage( "Uploading... Please wait..." );
            progressDialog
                .setCancelable( false );
            progressDialog
                .show( );
        }

        @Override
        public Object doInBackground( Object... params ) {

            pendingPaths = new ArrayList<String>( );
            finalPaths = new ArrayList<String>( );
            // Iterates over a copy of the key set taken before the loop starts.
            ArrayList<String> pathList = new ArrayList<String>( AppUtils.getActiveConsultation().upload.keySet( ) );
            for ( String i : pathList ) {
                // Entries already uploaded, or whose value is null, are skipped and never reach
                // pendingPaths.
                if(AppUtils.getActiveConsultation().upload.get( i ) == null || AppUtils.getActiveConsultation().upload.get( i )
                    .is_uploaded == true  ){
                    continue;
                }
                // Every not-yet-uploaded entry is recorded as pending, including ones that already
                // have filepath_final. Those are sent again from filepath_final, and a success
                // reply marks them uploaded.
                pendingPaths
                    .add( i );
                // Defaults to the original path. For images it becomes whatever
                // compressImageIfLarge returns, and if compression throws, the original path is
                // sent instead.
                String entryPath = i;
                if(AppUtils.getActiveConsultation().upload.get( i ) != null && !AppUtils.getActiveConsultation().upload.get( i ).is_uploaded ){
                    if ( AppUtils.getActiveConsultation()
                        .upload.get( i )
                        .filepath_final == null ) {
                        try {
                            if ( AppUtils.getActiveConsultation().upload.get( i ) .isImage ) entryPath = CommonMethods.compressImageIfLarge( i );
                        }
                        catch ( Exception e ) {
    
                            e.printStackTrace( );
                        }
                        finalPaths
                            .add( entryPath );
                        // Storing the final path means a later run does not compress this
                        // entry again.
                        CommonMethods.updateUploadEntry( "FINAL_PATH", i, entryPath );
                    }
                    else
                        finalPaths
                            .add( AppUtils.getActiveConsultation().upload.get( i ).filepath_final );
                }
            }
            // "2" means there was nothing new to upload
            String result = "2";
            // For example, with three entries of which two are already uploaded, finalPaths holds
            // one path and only that one is sent.
            if ( finalPaths
                .size( ) > 0  ){
                result = CommonMethods.uploadConsultationFiles( NewConsultationUploadGarvavo.this, finalPaths );
            }
            return result;
        }

        @Override
        public void onPostExecute( Object param ) {

            super
                .onPostExecute( (String)param );
            // The reply is parsed as a JSON array of objects with SUCCESS and message fields. A
            // single successful object marks every pending path as uploaded, not just one. The
            // navigated flag keeps several successes from opening the next screen more than once.
            // Each failed object shows its message in an alert.
            if ( param != null && !( (String)param ).equals( "" ) && !( (String)param ).equals( "2" ) ) {
                try {
                    JSONArray data = new JSONArray( (String)param );
                    boolean navigated = false;
                    for ( int k = 0; k < data.length( ); k++ ) {
                        try {
                            JSONObject jObj = data
                                .getJSONObject( k );
                            if ( jObj
                                .getBoolean( "SUCCESS" ) ) {
                                for ( String path : pendingPaths )
                                    CommonMethods.updateUploadEntry( "UPLOADED", path, true );
                                Snackbar.make(
                                    findViewById(android.R.id.content),
                                    "Files uploaded Successfully.",
                                    Snackbar.LENGTH_SHORT).show();

                                if ( !navigated ) {
                                    navigated = true;
                                    ConsultationFlow.navigateFromActivity( NewConsultationUploadGarvavo.this, null );
                                }
                            }
                            else
                                CommonMethods.showErrorAlert( NewConsultationUploadGarvavo.this, jObj.getString( "message" ) );
                        }
                        catch ( JSONException e ) {
                            e
                                .printStackTrace( );
                        }

                    }
                }
                catch ( JSONException e ) {
                    e
                        .printStackTrace( );
                }
            }
            else {
                // "2" means nothing new, and the flow moves on. A null or empty reply only shows
                // "No Data" and leaves the user on this screen to retry.
                if ( "2".equals( (String)param ) ) {
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        "No new files added.",
                        Snackbar.LENGTH_SHORT).show();
                    ConsultationFlow.navigateFromActivity( NewConsultationUploadGarvavo.this, null );
                }
                else
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        "No Data",
                        Snackbar.LENGTH_SHORT).show();
            }
            // Dismissal runs after every branch above. Any exception it throws is caught and
            // printed.
            try {
                if ( progressDialog != null && progressDialog
                    .isShowing( ) )
                    progressDialog
                        .dismiss( );
            }
            catch ( Exception e ) {

                e.printStackTrace( );
            }
        }
    }

    /**
     * Turns the upload map into one row per file plus a trailing "Add more files" row. Row
     * positions index the keys list, which is fixed when the adapter is constructed.
     */
    public class FileListAdapter
        extends BaseAdapter
    {
        public Context                         context;

        public HashMap<String, EachFileModel>  uploadMap;

        public ArrayList<String>               keys = new ArrayList<String>( );

        public FileListAdapter( Context context ) {

            this.context = context;
            uploadMap = AppUtils.getActiveConsultation().upload;
            this.keys = new ArrayList<String>( uploadMap.keySet( ) );
        }

        // One extra row for the "Add more files" entry
        public int getCount( ) {

            // For example, two files give three rows: positions 0 and 1 are files and position 2
            // is the add row.
            return uploadMap.size( ) + 1;
        }

        public Object getItem( int position ) {

            return null;
        }

        public long getItemId( int position ) {

            return 0;
        }

        @Override
        public View getView( final int position, View rowView, ViewGroup parent ) {

            // A new row is inflated on every call, and the recycled view passed in is ignored.
            rowView = LayoutInflater.from( context )
                .inflate( R.layout.fileuploadrow_video, null );
            ImageView Img = ( ImageView )rowView.findViewById( R.id.fileThumbNailImg );
            TextView removeFile = ( TextView )rowView.findViewById( R.id.remove_file );
            LinearLayout remove_FileParent = ( LinearLayout )rowView.findViewById( R.id.remove_file_parent );
            TextView fileName = ( TextView )rowView.findViewById( R.id.fileNameTxt );
            TextView fileSize = ( TextView )rowView.findViewById( R.id.file_size );
            // The position equal to the map size is the add row, and every earlier position is a
            // file.
            if ( position != AppUtils.getActiveConsultation().upload.size( ) ) {

                remove_FileParent
                    .setOnClickListener( new View.OnClickListener(){
                        @Override
                        public void onClick( View arg0 ) {

                            // Removes the entry for this row's key, then refreshFileList builds a
                            // new adapter over the changed map.
                            CommonMethods.updateUploadEntry( "REMOVE", FileListAdapter.this.keys
                                .get( position ), null );
                            refreshFileList( );
                        }
                    } );
                fileName
                    .setText( uploadMap.get( keys.get( position ) ).fileName );
                fileSize
                    .setText( uploadMap.get( keys.get( position ) ).file_size_approx );
                // Already uploaded files hide their remove label.
                if ( uploadMap.get( keys.get( position ) ).is_uploaded )
                    removeFile
                        .setVisibility( View.GONE );
                if ( uploadMap.get( keys.get( position ) ).isImage ) {
                    try {
                        // Images get a thumbnail, which falls back to the doc icon if loading
                        // throws. Every non-image gets the pdf icon, whatever its actual type.
                        Img
                            .setImageBitmap( CommonMethods.getImageThumbnail( NewConsultationUploadGarvavo.this, keys
                                .get( position ) ) );

                    }
                    catch ( Exception e ) {

                        Img
                            .setImageResource( R.drawable.doc );
                        e
                            .printStackTrace( );
                    }
                }
                else {
                    Img
                        .setImageResource( R.drawable.pdf );
                }
            }
            else {

                fileName
                    .setText( "Add more files" );
                removeFile
                    .setVisibility( View.GONE );
                fileSize
                    .setVisibility( View.GONE );
                // The add icon is inset by 30dp on each side.
                Img
                    .setPadding( CommonMethods.dipToPx( 30 ), CommonMethods.dipToPx( 30 ), CommonMethods.dipToPx( 30 ), CommonMethods.dipToPx( 30 ) );
                Img
                    .setImageResource( R.drawable.add );
                try {

                    // Uses the ripple drawable, and falls back to a flat color if the resource is
                    // not found.
                    rowView
                        .setBackground( App.appContext.getResources( )
                            .getDrawable( R.drawable.ripple ) );
                }
                catch ( Resources.NotFoundException e ) {

                    rowView
                        .setBackgroundColor( App.appContext.getResources( )
                            .getColor( R.color.profileitem_text_onpress ) );
                }
                rowView
                    .setOnClickListener( new View.OnClickListener(){
                        @Override
                        public void onClick( View v ) {

                            showUploadChooser( 0 );
                        }
                    } );
            }

            return rowView;
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {


        super
            .onActivityResult( requestCode, resultCode, data );
        // For request 100 the photo is read from pendingCaptureUri, not from data, because the
        // camera wrote it to that URI via EXTRA_OUTPUT.
        if ( requestCode == 100 ) {

            if ( resultCode == Activity.RESULT_OK ) {

                if ( pendingCaptureUri != null ) {

                    handleSelectedUri( pendingCaptureUri );
                    pendingCaptureUri = null;
                }
            } else {
                Toast.makeText( App.appContext, "Image not selected", Toast.LENGTH_LONG )
                    .show( );
            }
        }
        else if ( requestCode == 1311 ) {

        
            // For request 1311 the picked document's URI comes from the result intent.
            if ( resultCode == Activity.RESULT_OK )
                handleSelectedUri( data.getData( ) );
            else
                Toast.makeText( App.appContext, "File not selected.", Toast.LENGTH_LONG )
                    .show( );
        }
    }

    /**
     * Resolves the picked Uri to a path and reads its MIME type. The extension registered for the
     * type is used, for example "application/pdf" gives "pdf" and "application/msword" gives "doc".
     */
    public void handleSelectedUri( Uri uri ) {


        // The path is resolved first because the extension check, the sentinel check and addFile
        // all work on a file path, not on the URI.
        String path = AppUtils.getFilePathFromUri( this, uri );
        path.replace( "\\u0020", "%20" );
        Uri filepath = uri;
        File   newFile = new File( path );
        try{
             
            // A content URI is built with the authority package name + ".provider". If
            // getUriForFile throws, for example for a path outside the provider's roots, a plain
            // file URI is used instead.
            filepath = FileProvider.getUriForFile( NewConsultationUploadGarvavo.this, getApplicationContext( )
                .getPackageName( )
                 + ".provider", newFile );
        }catch(Exception e){
            filepath = Uri.fromFile(newFile);
            
        }
        
        // getType can return null, for example for a file URI. In that case, or when no extension
        // is registered for the type, the text after the last dot in the path is used. For
        // example, "/x/scan.final.JPG" gives "JPG", which the case-insensitive checks accept.
        String ext = getContentResolver().getType(filepath);
        // Use the extension registered for the MIME type, else the path's own extension
        ext = ext == null ? null : MimeTypeMap.getSingleton( ).getExtensionFromMimeType( ext );
        if ( ext == null )
            ext = path.substring( path.lastIndexOf( '.' ) + 1 );
        if ( ext.equalsIgnoreCase( "dcm" ) || ext.equalsIgnoreCase( "txt" ) || ext.equals( "rtf" ) || ext.equalsIgnoreCase( "docx" ) || ext.equalsIgnoreCase( "doc" ) || ext.equalsIgnoreCase( "bmp" )
            || ext.equalsIgnoreCase( "pdf" ) || ext.equalsIgnoreCase( "png" ) || ext.equalsIgnoreCase( "jpeg" ) || ext.equalsIgnoreCase( "jpg" ) ) {

            // A path equal to the text "File not supported" is rejected with a toast, even when
            // its extension passed the list.
            if ( path
                .equals( "File not supported" ) )
                Toast.makeText( App.appContext, "Sorry, " + ext + " file is not allowed for upload", Toast.LENGTH_LONG )
                .show( );
            else {
                // Document types are added as non-images. bmp, png, jpeg and jpg are added as
                // images, which later turns on compression, the size estimate and thumbnails.
                if ( ext.equalsIgnoreCase( "pdf" ) || ext.equalsIgnoreCase( "dcm" ) || ext.equalsIgnoreCase( "txt" ) || ext.equalsIgnoreCase( "rtf" ) || ext.equalsIgnoreCase( "docx" ) || ext.equalsIgnoreCase( "doc" ) )
                    addFile( path, false );
                else
                    addFile( path, true );
            }
        }
        else {
            Toast.makeText( App.appContext, "Sorry, " + ext + " file is not allowed for upload", Toast.LENGTH_LONG )
                .show( );
        }
    }

    public void addFile( String fileNameWithPath, Boolean isImage ) {


        // "%20" is turned back into spaces before the existence check. A path that does not exist
        // is dropped without any message.
        File newFile = new File( fileNameWithPath.replace( "%20", " " ) );
        String fileName = newFile
            .getName( );
        if ( newFile
            .exists( ) ) {

            fileNameWithPath = newFile
                .getAbsolutePath( );
            // The absolute path is the map key, so picking the same file twice only shows the
            // already-added toast.
            if ( AppUtils.getActiveConsultation().upload.get( fileNameWithPath ) != null ) {
                AppUtils.showCenteredToast( this, getString( R.string.ALREADY_ADDED ) );
            }
            else {

                int fileCount = CommonMethods.profileCompleteness;
                File file = new File( fileNameWithPath );
                // The size is whole kilobytes from integer division. For example, 3,000,000 bytes
                // gives 2929 KB.
                long length = file
                    .length( ) / 1024;
                int sizeInkb = Integer.parseInt( String.valueOf( length ) );
                // Images are compressed before upload, so estimate the compressed size
                if ( isImage ) {

                    int quality = CommonMethods.getJpegQuality( sizeInkb );
                    // The estimate is scaled by the JPEG quality that compression would use. For
                    // example, a quality of 60 gives round(2929 × 0.6) = 1757 KB, shown as "1MB"
                    // because the division into megabytes truncates.
                    sizeInkb = Math.round( sizeInkb * ( (float)quality / 100 ) );
                }
                String size = sizeInkb + "KB";
                if ( sizeInkb > 1024 )
                    size = sizeInkb / 1024 + "MB";
                // Names longer than 20 characters become the first 14 characters plus "..." plus
                // the text after the last dot. A name that ends in a dot has an empty extension
                // part, so it becomes its first 16 characters plus "...".
                if ( fileName.length( ) > 20 ) {

                    String part1 = fileName.substring( 0, Math.min( fileName.length( ), 14 ) );
                    String part2 = fileName.substring( fileName.lastIndexOf( "." ) + 1, fileName.length( ) );
                    if ( !part2
                        .equals( "" ) ) {
                        fileName = CommonUtils
                            .concatThreeStrings( part1, "...", part2 );
                    }
                    else
                        fileName = fileName.substring( 0, Math.min( fileName.length( ), 16 ) ) + "...";
                }
                // file_size keeps the exact byte count, and file_size_approx holds the label shown
                // in the list.
                EachFileModel fileModel = new EachFileModel( );
                fileModel.fileName = fileName;
                fileModel.filepath = fileNameWithPath;
                fileModel.file_size = file.length( );
                fileModel.file_size_approx = size;
                fileModel.isImage = isImage;
                ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
                consultation.upload.put( fileNameWithPath, fileModel );
                // The changed consultation is saved before the list refreshes, so the new adapter
                // reads the entry just added.
                AppUtils.saveActiveConsultation( consultation );

                refreshFileList( );
            }
        }
    }

    /**
     * Builds a new adapter on each call, because an adapter's key snapshot is fixed at
     * construction.
     */
    public void refreshFileList( ) {

        if ( AppUtils.getActiveConsultation().upload.size( ) > 0 ) {
            FileListAdapter adapter = new FileListAdapter( NewConsultationUploadGarvavo.this );
            fileListView
                .setAdapter( adapter );
            try {
                fileListView
                    .setSelection( fileListView.getCount( ) - 1 );
            }
            catch ( Exception e ) {

                e.printStackTrace( );
            }
            parentLayout
                .setVisibility( View.GONE );
            fileListView
                .setVisibility( View.VISIBLE );
            parentLayout
                .setVisibility( View.INVISIBLE );
        }
        else {

            uploadWrapper
                .setVisibility( View.VISIBLE );
            parentLayout
                .setVisibility( View.VISIBLE );
            fileListView
                .setVisibility( View.GONE );
        }
    }

    /**
     * Checks camera and write-storage permission. Only from API 23 up to, but not including, API
     * 33, and only when one of them is missing, does it request just the missing ones under code
     * 126. In every other case, including API 33 and above with nothing granted, it shows the
     * chooser dialog.
     */
    public void showUploadChooser( int permissionAttemptCount ) {


        permissionAttempts = permissionAttemptCount;
        boolean cameraPermission = false;
        boolean filePermission = false;

        int perm = ContextCompat.checkSelfPermission( NewConsultationUploadGarvavo.this, android.Manifest.permission.CAMERA );
        if ( perm == PackageManager.PERMISSION_GRANTED ) {

            cameraPermission = true;
        }
        perm = ContextCompat.checkSelfPermission( NewConsultationUploadGarvavo.this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE );
        if ( perm == PackageManager.PERMISSION_GRANTED ) {

            filePermission = true;
        }
        // Runtime permissions are only requested between Android 6 and Android 12L
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ( !cameraPermission || !filePermission ) ) {

            if ( cameraPermission == true )
                ActivityCompat.requestPermissions( NewConsultationUploadGarvavo.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 126 );
            else if ( filePermission == true )
                ActivityCompat.requestPermissions( NewConsultationUploadGarvavo.this, new String[] { android.Manifest.permission.CAMERA }, 126 );
            else
                ActivityCompat.requestPermissions( NewConsultationUploadGarvavo.this, new String[] { android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 126 );
        }
        else {

            final Dialog dialog = new Dialog( NewConsultationUploadGarvavo.this );
            dialog
                .requestWindowFeature( Window.FEATURE_NO_TITLE );
            dialog
                .setContentView( R.layout.camera_layout_garvavo );
            TextView btnCaptureImage = ( LatoRegularText )dialog.findViewById( R.id.btnCapturePicture );
            TextView btnFileDirectory = ( LatoRegularText )dialog.findViewById( R.id.btnFileDirectory );
            btnCaptureImage
                .setOnClickListener( new View.OnClickListener(){

                    @Override
                    public void onClick( View v ) {
                        dialog.cancel();

                        // Creates an empty MediaStore image entry so the camera has a URI to write
                        // the full-size photo into.
                        final ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "ClinicApp");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "DEsc");

                        pendingCaptureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  values);

                        Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);

                        intent.putExtra( MediaStore.EXTRA_OUTPUT, pendingCaptureUri );
                        startActivityForResult( intent, 100 );
                    }
                } );
            btnFileDirectory
                .setOnClickListener( new View.OnClickListener(){

                    @Override
                    public void onClick( View v ) {

                        dialog.cancel( );
                        
                        String[] extraMimeTypes = {"image/*","application/vnd.openxmlformats-officedocument.wordprocessingml.document","text/*","application/msword","application/pdf"};
                        Intent intent = new Intent();
                        intent
                            .setType( "*/*" );
                        intent.putExtra( Intent.EXTRA_MIME_TYPES,extraMimeTypes);
                        intent
                            .setAction( Intent.ACTION_GET_CONTENT );
                        startActivityForResult( Intent.createChooser( intent, "Select Documents" ), 1311 );
                    }
                } );
            // Devices without a camera still get the dialog, but only the file button is shown.
            if ( !getPackageManager( ).hasSystemFeature( PackageManager.FEATURE_CAMERA ) ) {

                Toast.makeText( NewConsultationUploadGarvavo.this, "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG )
                    .show( );
                btnCaptureImage
                    .setVisibility( View.GONE );
            }
            dialog
                .show( );
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {

        // Re-reads the actual permission state and does not use grantResults. Starting from 0, the
        // first denial shows a toast and asks again (count 1). The second denial asks again (count
        // 2). The third shows "Permission denied" (count 3).
        switch ( requestCode ) {
            case 126:


                boolean cameraPermission = false;
                boolean filePermission = false;

                int perm = ContextCompat.checkSelfPermission( NewConsultationUploadGarvavo.this, android.Manifest.permission.CAMERA );
                if ( perm == PackageManager.PERMISSION_GRANTED ) {

                    cameraPermission = true;
                }

                perm = ContextCompat.checkSelfPermission( NewConsultationUploadGarvavo.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE );
                if ( perm == PackageManager.PERMISSION_GRANTED ) {

                    filePermission = true;
                }

                if ( cameraPermission == true && filePermission == true ) {

                    // Passing permissionAttempts keeps the count, so a later denial in the same
                    // flow does not start over from zero.
                    showUploadChooser( permissionAttempts );
                }
                else {
                    // Ask again at most twice before giving up
                    if ( permissionAttempts < 2 ) {
                        if ( permissionAttempts == 0 ) {
                            Toast.makeText( NewConsultationUploadGarvavo.this, "Permission is reqired to proceed upload...", Toast.LENGTH_LONG )
                                .show( );
                        }
                        if ( cameraPermission == true )
                            ActivityCompat.requestPermissions( NewConsultationUploadGarvavo.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 126 );
                        else if ( filePermission == true )
                            ActivityCompat.requestPermissions( NewConsultationUploadGarvavo.this, new String[] { android.Manifest.permission.CAMERA }, 126 );
                        else
                            ActivityCompat.requestPermissions( NewConsultationUploadGarvavo.this, new String[] { android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 126 );
                    }
                    else {
                        Toast.makeText( NewConsultationUploadGarvavo.this, "Permission denied by user...", Toast.LENGTH_LONG )
                            .show( );
                    }
                    permissionAttempts++ ;
                }
                break;
        }
    }
}
