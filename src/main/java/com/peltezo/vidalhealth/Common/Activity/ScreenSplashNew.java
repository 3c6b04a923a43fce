/*
 * Routes the app at launch. onCreate reads a stored login flag and the "LoggedInStatus" preference
 * and derives loggedIn from them. It then either sends the user to the login options or, for
 * statuses 1 and 2, goes through checkStoragePermissionAndSync. That method may pause for a
 * runtime permission prompt, and onRequestPermissionsResult re-enters it once write storage is
 * granted or closes the screen if it is not. navigateByLoginStatus and openHomeOrLogin pick the
 * next activity from loginStatus and the stored authorization. A LiteSyncTask is started when
 * authorization is present and the network is up.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.database.LocalDbHelper;
import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import app.sync.LiteSyncTask;

import com.appsflyer.AppsFlyerLib;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.ConfigModel;

public class ScreenSplashNew extends AppCompatActivity {
    public String className = this.getClass().getName();
    public Context context;
    /**
     * Stays 0 unless the login flag reads "true", so a missing or false flag routes to the login
     * options.
     */
    public int loginStatus = 0;
    public Boolean loggedIn = false;
    public TextView statusText;
    public LocalDbHelper configHelper;

    /**
     * An authorization that is null, empty or the text "null" in any case counts as absent and
     * goes to ApiClient's logout path. Otherwise the home screen opens with a FROM extra and this
     * screen finishes.
     */
    public void openHomeOrLogin() {

        if (AppUtils.getAuthorization() != null && !AppUtils.getAuthorization().equalsIgnoreCase("") && !AppUtils.getAuthorization().equalsIgnoreCase("null")) {
            Intent intent = new Intent(this, HomeScreenActivity.class);
            intent.putExtra("FROM", "ForCorona");
            startActivity(intent);
            finish();
        } else {
            ApiClient.startLogoutActivity(ScreenSplashNew.this);
        }
    }

    /**
     * 0 and -5 open the login options and finish this screen; 1 and 2 defer to openHomeOrLogin.
     * Any other value starts no activity.
     */
    public void navigateByLoginStatus() {

        switch (loginStatus) {
            case 0:
                startActivity(new Intent(this, NewLoginOptionActivity.class));
                finish();
                break;
            case -5:
                startActivity(new Intent(this, NewLoginOptionActivity.class));
                finish();
                break;
            case 1:
                openHomeOrLogin();
                break;

            case 2:
                openHomeOrLogin();
                break;
        }
    }

    /**
     * On API 23 up to API 29 without write storage, this requests write storage and READ_SMS with
     * code 100, and onRequestPermissionsResult calls back in once the grant arrives. Otherwise it
     * goes straight to routing and sync.
     */
    public final void checkStoragePermissionAndSync() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(ScreenSplashNew.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R && hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                ActivityCompat.requestPermissions(ScreenSplashNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS}, 100);
            }
        } else {
            try {
                // An exception anywhere in this block, for example from a null config, is caught
                // and ignored, and the steps after it do not run.
                ConfigModel configModel = configHelper.getConfig();
                statusText.setText("Fetching your information");
                if (loggedIn) {
                    CommonMethods.isSyncDue(configModel.setup_data_last_sync_time).booleanValue();
                    CommonMethods.isSyncDue(configModel.consultation_data_last_sync_time).booleanValue();
                } else {
                    String logState = "===" + loggedIn + "==" + loginStatus;

                    finish();
                    navigateByLoginStatus();

                }
                navigateByLoginStatus();
                // Sync starts only with a present authorization and no LiteSyncTask already running.
                // Without network a dialog is shown instead of syncing.
                if (AppUtils.getAuthorization() != null && !AppUtils.getAuthorization().equalsIgnoreCase("") && !AppUtils.getAuthorization().equalsIgnoreCase("null")) {
                    if (!LiteSyncTask.isRunning) {
                        if (CommonMethods.isNetworkConnected(ScreenSplashNew.this)) {
                            new LiteSyncTask(context).execute();
                        } else {
                            CommonMethods.profileCompleteness(ScreenSplashNew.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }

                    }
                }
            } catch (Exception e) {
            }

        }
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);
        // Keeps the display awake while this window is shown, through routing and any permission
        // prompt.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppsFlyerLib.getInstance().start((Application) getApplicationContext(), "YOUR_APPSFLYER_DEV_KEY");
        context = this;
        statusText = (TextView) findViewById(R.id.text_tv);
        // statusText and configHelper must be set before checkStoragePermissionAndSync can run,
        // because it reads both.
        configHelper = Constants.getLocalDbHelper(this);
        getLayoutInflater();

        String login = null;
        try {
            // A failure reading the flag leaves login null, which takes the not-logged-in route
            // below.
            login = EcardHelper.getLoginValue(ScreenSplashNew.this, "login", "false");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != login && login.equalsIgnoreCase("true")) {
            this.loginStatus = AppUtils.getIntPreference("LoggedInStatus");
            int status = AppUtils.getIntPreference("LoggedInStatus");
            this.loginStatus = status;
            // Only 1 and 2 count as logged in; 0, -5 and any other value do not.
            switch (status) {
                case 0:
                    loggedIn = false;
                    break;
                case -5:
                    loggedIn = false;
                    break;
                case 1:
                    loggedIn = true;
                    break;

                case 2:
                    loggedIn = true;
                    break;
                default:
                    loggedIn = false;
            }
            String apisyncStatus = loginStatus + "check===" + loggedIn;
            // Logged-in users pass through the permission check and sync first; everyone else is
            // routed at once.
            if (loggedIn) {
                checkStoragePermissionAndSync();
            } else {
                navigateByLoginStatus();
            }
        } else {
            // loginStatus is still 0 here, so this opens the login options.
            navigateByLoginStatus();
        }


        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        appLinkIntent.getData();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode and grantResults are not consulted; only the current write-storage state
        // decides. A denial closes the splash without routing anywhere.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            checkStoragePermissionAndSync();
        } else {
            ScreenSplashNew.this.finish();
        }
    }

}
