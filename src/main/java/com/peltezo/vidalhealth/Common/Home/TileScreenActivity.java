/*
 * Shows the activity_tile_screen layout inside the base activity's content frame, titled with the
 * "icon_title" value stored under "login". The base activity's icon row and clear-all text are
 * hidden on this screen.
 */
package com.peltezo.vidalhealth.Common.Home;

import android.os.Bundle;
import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class TileScreenActivity extends TPABaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_tile_screen, contentFrame);

        String title = EcardHelper.getLoginValue(this, "login", "icon_title");

        titleText.setText(title);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);

        int permission = CommonMethods.profileCompleteness;

    }

}
