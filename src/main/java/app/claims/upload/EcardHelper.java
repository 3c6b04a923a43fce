/*
 * Static helpers for the e-card and claim screens of an Android app: confirmation dialogs that
 * queue DownloadManager downloads or open an e-card address, plain OK dialogs, preference reads
 * and writes, date formatting and checks, initials, and TextWatchers that enable submit buttons.
 * The preference helpers send the keys emai and mobil to an encrypted SharedPreferences file of
 * the same name and every other key to plain private SharedPreferences. The e-card dialog and
 * share helpers read two login preferences through getLoginValue, store them in the static fields
 * and then pick one of four base addresses. Dialog helpers that tint a button do so only after
 * show().
 */
package app.claims.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.text.CommonUtils;
import app.tpa.adapter.EcardAdapter;
import app.tpa.adapter.MemberEcardAdapter;
import ui.callbacks.EcardCallback;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EcardHelper {

    /**
     * Last values read from the login preferences by showEcardDownloadDialog and shareEcardLink.
     * Both methods overwrite these fields before branching, so any other reader sees whatever the
     * most recent call loaded.
     */
    public static String sfOracleEmpValue="";
    public static String claimTypeValue="";
    public static String cachedLoginValue="";
    /**
     * Keeps only the text before the first space and parses it with the yyyy-mm-dd pattern, then
     * rewrites it as dd/mm/yyyy. A value already in dd/mm/yyyy form fails the first parse and
     * passes through the second pair of formats, so the result has the same digit groups in output
     * order. If both parses fail the result is the empty string, never null. A null dateString
     * throws at the split.
     */
    public static String formatDateString(String dateString) {
        SimpleDateFormat output,sdf;
        String dateArray[] = dateString.split(" ");
        sdf = new SimpleDateFormat("dd/mm/yyyy");
        SimpleDateFormat input = new SimpleDateFormat("yyyy-mm-dd");
        String formattedDate="";
        if (dateArray[0] != null) {
            try {
                formattedDate=sdf.format(input.parse(dateArray[0]));
            }
            catch(ParseException e){
                output = new SimpleDateFormat("dd/mm/yyyy");
                SimpleDateFormat input1 = new SimpleDateFormat("dd/mm/yyyy");
                try {
                    formattedDate=output.format(input1.parse(dateArray[0]));
                }
                catch(ParseException e1){}

            }
        }
        return formattedDate;
    }

    /**
     * Asks before downloading the image at path into the public Downloads folder.
     */
    public static void downloadEcardDialog(Activity activity, String path){
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage("Do you want to download this E Card?");
        DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT).show();
                // The name is the text after the last slash, so a path a/b/card gives card, saved
                // as card.png. A path ending in a slash gives an empty name and a file named .png.
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(path.trim());
                // Both branches enqueue the same kind of request.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));
                    // The later setTitle replaces the first one, so the notification shows Ecard.
                    request.setAllowedOverRoaming(false).setTitle("Care Portal");
                    request.setTitle("Ecard");
                    request.setDescription("Ecard");
                    request.allowScanningByMediaScanner();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // Null when the URL has no known extension. The MediaStore values then have
                    // no MIME type.
                    String mimeType = mime.getMimeTypeFromExtension(extension);
                    request.setAllowedOverMetered(true);

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Here a failing destination or enqueue only prints the stack trace, after the
                    // Downloading toast has already shown, and no download starts.
                    try {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".png");
                        downloadManager.enqueue(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ContentValues values = CommonUtils.newContentValues(MediaStore.MediaColumns.TITLE, fileName, MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                } else {
                    // The older-platform branch limits the download to Wi-Fi or mobile networks
                    // and uses the trimmed uri. An exception from enqueue here is not caught and
                    // leaves the click handler.
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false).setTitle("Care Portal").setTitle("Ecard").setDescription("Ecard").setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".png");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager.enqueue(request);
                }
            }
        };
        builder.setPositiveButton("Download", alertListener);

        DialogInterface.OnClickListener alertListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        };
        builder.setNegativeButton("Cancel", alertListener1);
        // Back presses and outside taps do not close the dialog. Only the two buttons do, since
        // AlertDialog buttons dismiss on click.
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * On Download, loads the two login preferences into the static fields and tests four branches
     * in order; the first match picks the base address. Each branch builds the query from
     * policygrpseqId and the stored templateidselffund value, ending in lngMemSeqID=|. It then
     * passes that builder to CommonUtils.appendAndOpenUrl together with lngMemSeqID twice and a |
     * separator.
     */
    public static void showEcardDownloadDialog(Activity activity, String claim_category, String policygrpseqId, String lngMemSeqID){
       final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage("Do you want to download this E Card?");
        DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                sfOracleEmpValue = getLoginValue(activity, "login", "SfOracleEmp");
                claimTypeValue = getLoginValue(activity, "login", "ClaimType");
                // getLoginValue returns an empty string for a missing key, so these comparisons
                // run without a null check when nothing was stored.
                if(sfOracleEmpValue.equalsIgnoreCase("sfOracleEmp") && claimTypeValue.equalsIgnoreCase("IndividualOPLogin")){
                  StringBuilder    sb = CommonUtils.concatToBuilder5("https://portal-one.example:9443/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|");
                    CommonUtils.appendAndOpenUrl(sb, lngMemSeqID, "|", lngMemSeqID, activity);
                }
                else  if(sfOracleEmpValue!=null && !sfOracleEmpValue.equalsIgnoreCase("") && sfOracleEmpValue.equalsIgnoreCase("SFORA") && claim_category.equalsIgnoreCase("OPD")){

                    CommonUtils.appendAndOpenUrl(CommonUtils.concatToBuilder5("https://portal-one.example:9443/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|"),
                            lngMemSeqID, "|", lngMemSeqID, activity);
                }
                else if((claim_category!=null && !claim_category.equalsIgnoreCase("")&& claim_category.equalsIgnoreCase("IndividualOPLogin")) || claim_category.equalsIgnoreCase("OPD")){
                    CommonUtils.appendAndOpenUrl(CommonUtils.concatToBuilder5("https://portal-two.example:8443/rest/mobile/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|"),
                            lngMemSeqID, "|", lngMemSeqID, activity);
                }
                else{
                    CommonUtils.appendAndOpenUrl(CommonUtils.concatToBuilder5("https://portal-three.example/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|"),
                            lngMemSeqID, "|", lngMemSeqID, activity);
                }

            }
        };
        builder.setPositiveButton("Download", alertListener);

        DialogInterface.OnClickListener alertListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        };
        builder.setNegativeButton("Cancel", alertListener1);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Shows a dialog that cannot be cancelled, with a single Ok button that only dismisses it.
     * Setting the title sits inside try, so a failure there still shows the message.
     */
    public static void showOkDialog(final Activity activity, String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity,R.style.AlertDialogCustom).create();
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        try{
            alertDialog.setTitle(title);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // The two-argument setButton fills the positive slot, which is why the tint below targets
        // BUTTON_POSITIVE.
        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        // AlertDialog creates its buttons during show(), so getButton returns null before it and
        // the tint must come after.
        CommonUtils.setButtonTextColor(activity,R.color.green_600,alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
    /**
     * Same dialog as showOkDialog but built from a Context. Showing it needs a context that can
     * host a window, such as an Activity; otherwise show() throws.
     */
    public static void showOkDialogWithContext(Context context, String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AlertDialogCustom).create();
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        try{
            alertDialog.setTitle(title);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        // Tints through the resources directly rather than CommonUtils. Like showOkDialog, this
        // has to follow show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.green_600));
    }

    // The names under which callers reach the helpers above.
    public static void showAlertDialog(Activity activity, String title, String msg) { showOkDialog(activity, title, msg); }
    public static void showAlert(Context context, String title, String msg) { showOkDialogWithContext(context, title, msg); }
    public static String getPreference(Activity activity, String mName, String key) { return getLoginValue(activity, mName, key); }
    public static String getPreferenceString(Activity activity, String mName, String key) { return getLoginValue(activity, mName, key); }
    public static void savePreference(Context context, String mName, String key, String data) { putPrefString(context, mName, key, data); }
    public static String formatDate(String dateString) { return formatDateString(dateString); }
    public static String getNameSymbol(String name) { return getInitials(name); }
    public static int getImageResource(Activity activity) { return getPolicyIconRes(activity); }

    /**
     * Saves the file at path as filename plus ".pdf" in Downloads. The MIME type is forced to
     * application/pdf whatever the URL says.
     */
    public static void downloadPdf(String path, String filename,Activity activity) {

        Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT).show();
        // A filename report is saved as report.pdf in the Downloads folder on both branches.
        String pdfName = filename + ".pdf";
        DownloadManager downloadManager =
                (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(path.trim());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));

            request.setTitle("Ecard");
            request.setDescription("Ecard");
            request.setMimeType("application/pdf");
            // Roaming is allowed on this branch, while the older branch forbids it and also limits
            // downloads to Wi-Fi or mobile networks.
            request.setAllowedOverRoaming(true);
            request.allowScanningByMediaScanner();
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // This comes from the URL's extension, not from the forced PDF type, so the MediaStore
            // values can carry a different type or none.
            String mimeType = mime.getMimeTypeFromExtension(extension);
            request.setAllowedOverMetered(true);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // A failing destination or enqueue only prints the stack trace here, so no download
            // starts even though the toast has shown.
            try {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        pdfName);
                downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = CommonUtils.newContentValues(MediaStore.MediaColumns.TITLE, pdfName, MediaStore.MediaColumns.DISPLAY_NAME, pdfName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        } else {

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Care Portal").setMimeType("application/pdf").setTitle("Ecard").setDescription("Ecard").setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename+ ".pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadManager.enqueue(request);
        }
    }
    /**
     * Walks the name once. Each counted space sets status so that the next non-space character is
     * taken as an initial. Only the first three spaces are counted; after that, spaces no longer
     * reset status and later words add nothing. Example: ab cd ef collects a, c, e into ace, which
     * is cut to ac. Leading spaces are skipped, so " xy" gives x. An empty name gives an empty
     * string. Letters keep their case.
     */
    public static String getInitials(String name) {
        String initials = "";
        boolean status = true;
        int not_cont_space = 0;
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == ' ' && not_cont_space <= 2) {
                not_cont_space++;
                status = true;
            } else if (name.charAt(i) != ' ' && status == true) {
                initials= CommonUtils.newBuilderWithString( initials).append(name.charAt(i)).toString();
                status = false;
            }
        }
        // At most two initials are returned.
        if(initials.length()>2){
            initials=initials.substring(0,2);
        }
        return initials;
    }

    /**
     * Each element of arg must be an EcardModel. Otherwise the cast in the loop throws, the catch
     * only prints it, and the RecyclerView keeps its old adapter. Reassigning the mEcardAdapter
     * parameter does not change the caller's variable, so the new adapter is reachable only
     * through ecardRv.
     */
    public static void setupMemberEcardAdapter(Activity activity, ArrayList arg, MemberEcardAdapter mEcardAdapter, RecyclerView ecardRv, ImageView arrow_img) {
        try {
            ArrayList<EcardModel> ecardItem = new ArrayList<>();
            Bitmap defaultImg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.healthcard);
            for (int i = 0; i < arg.size(); i++) {
                EcardModel item = new EcardModel(defaultImg, ((EcardModel) arg.get(i)).getName(), ((EcardModel) arg.get(i)).getRelationship(), ((EcardModel) arg.get(i)).getAge(), ((EcardModel) arg.get(i)).getGender(), ((EcardModel) arg.get(i)).getUserid(), ((EcardModel) arg.get(i)).getPolicygrpseqid(), ((EcardModel) arg.get(i)).getEntity(), ((EcardModel) arg.get(i)).getMemseqid(),
                        ((EcardModel) arg.get(i)).getEnrollmentID());
                ecardItem.add(item);
            }

            mEcardAdapter = new MemberEcardAdapter(activity, arg, "", new EcardCallback() {
                @Override
                public void showEcard(EcardModel object, ImageView ecard_image, ImageView front, ImageView back) {
                    // Every tap on a card shows the same not-available message, whatever card was
                    // tapped.
                    showOkDialog( activity,  "", "This image is not available");
                }
            });
            ecardRv.setAdapter(mEcardAdapter);
            // arrow_img shows the bundled healthcard bitmap, the one also decoded for the loop.
            arrow_img.setImageBitmap(defaultImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the plain private file only, even for the keys that putPrefString encrypts. Returns
     * false when the file or key is missing.
     */
    public static boolean getPrefBoolean(Activity activity,String prefFileName,String key){
        SharedPreferences pref = activity.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        boolean data =pref.getBoolean(key,false);
        return pref.getBoolean(key,false);
    }

    /**
     * Gets or creates an AES-256-GCM master key in the Android Keystore, then opens the named file
     * with AES-256-SIV for keys and AES-256-GCM for values. It uses App.appContext, so no Activity
     * is needed. Each call repeats this work. If either step throws, the stack trace is printed
     * and null is returned.
     */
    public static SharedPreferences getEncryptedPrefs(String prefFileName){

        String masterKeyAlias = null;
        SharedPreferences shp = null;
        try {
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            shp=EncryptedSharedPreferences.create(
                    prefFileName,
                    masterKeyAlias,
                    App.appContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return shp;
    }

    /**
     * Same flow as setupMemberEcardAdapter but with an EcardAdapter. Elements of arg must be
     * EcardModel instances, and reassigning the mEcardAdapter parameter does not reach the caller.
     */
    public static void setupPolicyEcardAdapter(Activity activity, ArrayList arg, EcardAdapter mEcardAdapter, RecyclerView ecardRv, ImageView arrow_img) {
        try {
            ArrayList<EcardModel> ecardItem = new ArrayList<>();
            Bitmap defaultImg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.healthcard);
            for (int i = 0; i < arg.size(); i++) {
                EcardModel item = new EcardModel(defaultImg, ((EcardModel) arg.get(i)).getName(), ((EcardModel) arg.get(i)).getRelationship(), ((EcardModel) arg.get(i)).getAge(), ((EcardModel) arg.get(i)).getGender(), ((EcardModel) arg.get(i)).getUserid(), ((EcardModel) arg.get(i)).getPolicygrpseqid(), ((EcardModel) arg.get(i)).getEntity(), ((EcardModel) arg.get(i)).getMemseqid(),
                        ((EcardModel) arg.get(i)).getEnrollmentID());
                ecardItem.add(item);
            }

            mEcardAdapter = new EcardAdapter(activity, arg, "", new EcardCallback() {
                @Override
                public void showEcard(EcardModel object, ImageView ecard_image, ImageView front, ImageView back) {
                    showOkDialog( activity,  "", "This image is not available");
                }
            });
            ecardRv.setAdapter(mEcardAdapter);
            arrow_img.setImageBitmap(defaultImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the home preference policyicon ignoring case: bpl selects R.drawable.bpl, tpl
     * selects R.drawable.tpl and DPL selects R.drawable.dtl.
     */
    public static int getPolicyIconRes(Activity activity){
        int policy_icon_resource=0;
        String policyIcon=   getLoginValue(activity,"home","policyicon");
        if(policyIcon.equalsIgnoreCase("bpl")){
            policy_icon_resource=R.drawable.bpl;
        }
        else if(policyIcon.equalsIgnoreCase("tpl")){
            policy_icon_resource=R.drawable.tpl;
        }
        else if(policyIcon.equalsIgnoreCase("DPL")){
            policy_icon_resource=R.drawable.dtl;
        }
        // Zero, which is not a drawable id, when the preference is missing or holds any other
        // value.
        return policy_icon_resource;
    }

    /**
     * Keys must match emai or mobil exactly, case included, to be read from the encrypted file;
     * every other key comes from plain private prefs. In both cases the key is checked for
     * presence first and then read again, and a missing key gives an empty string rather than
     * null.
     */
    public static String getLoginValue( Activity activity, String mName, String key ) {
        if(key.equals("emai") || key.equals("mobil") ){
            if(((EncryptedSharedPreferences)getEncryptedPrefs(mName)).getString(key, null)!=null) {
                return ((EncryptedSharedPreferences) getEncryptedPrefs(mName)).getString(key, "No value");
            }
        }else{
            SharedPreferences shp= activity.getSharedPreferences(mName, Context.MODE_PRIVATE);
            if(shp.getString(key, null)!=null){
                SharedPreferences prefs = activity.getSharedPreferences(mName, Context.MODE_PRIVATE);
                return prefs.getString(key, "No value");
            }

        }

        return "";
    }
    /**
     * Context-based read of plain private prefs only. Values that putPrefString stored encrypted
     * under emai or mobil are not found here and give an empty string.
     */
    public static String getPrefString( Context act, String mName, String key ) {

            SharedPreferences shp= act.getSharedPreferences(mName, Context.MODE_PRIVATE);
            if(shp.getString(key, null)!=null){
                SharedPreferences prefs = act.getSharedPreferences(mName, Context.MODE_PRIVATE);
                return prefs.getString(key, "No value");
            }
return "";
    }

    /**
     * apply() updates the in-memory prefs at once and writes to disk in the background, so an
     * immediate read sees the new value.
     */
    public static void putPrefBoolean(Context activity, String mName,String key,boolean data){
        SharedPreferences prefs = activity.getSharedPreferences(mName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }
    /**
     * Routes keys the same way as getLoginValue, so a value written here is read back from the
     * same store. A null data removes the key, and getLoginValue then returns an empty string.
     */
    public static void putPrefString(Context activity, String mName, String key, String data) {
        if(key.equals("emai") || key.equals("mobil") ){
            SharedPreferences.Editor editor = ((EncryptedSharedPreferences)getEncryptedPrefs(mName)).edit();
            editor.putString(key, data);
            editor.apply();
        }else{
            SharedPreferences prefs = activity.getSharedPreferences(mName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, data);
            editor.apply();
        }
    }

    /**
     * Opens the system chooser titled Share with arg as plain text.
     */
    public static void shareText(Activity activity, String arg) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, arg);
        activity.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Uses the same four ordered branches and the same static fields as showEcardDownloadDialog,
     * but builds the full address itself and shares it instead of opening it. For policy group 12,
     * template 7 and member 99, the query ends policygrpseqId=12&templateId=7&lngMemSeqID=|99|.
     */
    public static void shareEcardLink( Activity activity, String claim_category, String policygrpseqId, String lngMemSeqID) {
        String url ="";
        sfOracleEmpValue = getLoginValue(activity, "login", "SfOracleEmp");
        claimTypeValue = getLoginValue(activity, "login", "ClaimType");

        if(sfOracleEmpValue.equalsIgnoreCase("sfOracleEmp") && claimTypeValue.equalsIgnoreCase("IndividualOPLogin")){

            StringBuilder  sb =  CommonUtils.concatToBuilder5("https://portal-one.example:9443/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|");
                    sb.append(lngMemSeqID); sb.append("|");
            url = sb
                    .toString();
        }
        else  if(sfOracleEmpValue!=null && !sfOracleEmpValue.equalsIgnoreCase("")&&sfOracleEmpValue.equalsIgnoreCase("SFORA") && claim_category.equalsIgnoreCase("OPD")){
            url = CommonUtils.concatToBuilder5("https://portal-one.example:9443/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|")
                    .append(lngMemSeqID).append("|").toString();
        }
        else if((claim_category!=null && !claim_category.equalsIgnoreCase("")&& claim_category.equalsIgnoreCase("IndividualOPLogin")) || claim_category.equalsIgnoreCase("OPD")){
            url = CommonUtils.concatToBuilder5("https://portal-two.example:8443/rest/mobile/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|")
                    .append(lngMemSeqID).append("|").toString();
        }
        else{
            url = CommonUtils.concatToBuilder5("https://portal-three.example/EcardDownload?policygrpseqId=", policygrpseqId, "&templateId=", getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|")
                    .append(lngMemSeqID).append("|").toString();
        }

        // The built address is sent as plain text through a chooser titled Share, the same intent
        // shape as shareText.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * One watcher is shared by all three fields, so an edit in any of them rechecks all three.
     */
    public static void enableButtonWhenAllFilled(Activity activity,EditText firstEditText, EditText secondEditText, EditText thirdEditText, Button submitButton) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // There is no else branch. Once all three fields have held text the button stays
                // enabled and green, even if a field is emptied later. Before the first edit, the
                // button keeps whatever state the caller set.
                if (firstEditText.getText().length() > 0 &&
                        secondEditText.getText().length() > 0 && thirdEditText.getText().length() > 0) {
                    submitButton.setEnabled(true);
                    CommonUtils.setButtonBackgroundColor(activity,R.color.light_green_tpa,submitButton);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        };


        firstEditText.addTextChangedListener(textWatcher);
        secondEditText.addTextChangedListener(textWatcher);
        thirdEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Unlike enableButtonWhenAllFilled, this watcher switches both ways on every edit of either
     * field. It uses catbg_login when both fields hold text and catbg_login2 otherwise.
     */
    public static void toggleButtonOnFilled (Activity activity,EditText firstEditText, EditText secondEditText, Button submitButton) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (firstEditText.getText().length() > 0 &&
                        secondEditText.getText().length() > 0) {
                    submitButton.setEnabled(true);

                    submitButton.setBackground(activity.getResources().getDrawable(R.drawable.catbg_login));
                } else {


                    submitButton.setEnabled(false);
                    submitButton.setBackground(activity.getResources().getDrawable(R.drawable.catbg_login2));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        firstEditText.addTextChangedListener(textWatcher);
        secondEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Whitespace-only input counts as valid. A null date throws at trim().
     */
    public static boolean isValidDate(String date) {
        // Return true if date is blank
        if (date.trim().equals("")){
            return true;
        }

        // Validate date in format "dd/MM/yyyy"
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Strict parsing rejects out-of-range parts such as day 32 or month 13 instead of rolling
        // them over. Parsing may stop before the end of the text, so extra characters after a
        // valid day/month/year still return true.
        simpleDateFormat.setLenient(false);
        try {
            // Parse the input date
            simpleDateFormat.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Shows a full-width dialog that cannot be cancelled and displays con. The layout must contain
     * btn_ok and txt_success_msg, or the calls below throw.
     */
    public static void showWhatsappSuccessDialog(Activity activity, String con) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_whatsapp_success_alert);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        Button btn = dialog.findViewById(R.id.btn_ok);
        TextView msg=dialog.findViewById(R.id.txt_success_msg);
        msg.setText(con);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming also finishes the calling Activity, so OK closes both the dialog and
                // the screen behind it.
                activity.finish();
            }
        });
        dialog.show();
    }

}
