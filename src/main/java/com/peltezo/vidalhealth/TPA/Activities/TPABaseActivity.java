/*
 * Shared shell for the TPA screens. onCreate sets a layout with a toolbar, then exposes the title
 * view and contentFrame as public fields, so subclasses inflate their own layout into contentFrame
 * and set the title after calling super.onCreate. It also wires the toolbar icons to the home
 * screen, notifications, search and a policy-type tooltip. onOptionsItemSelected turns the
 * toolbar's up arrow into back navigation.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.BaseScreenActivity;
import app.listeners.TooltipClickListener;

import com.peltezo.vidalhealth.Common.Activity.CommonSearchActivity;
import com.peltezo.vidalhealth.Common.Activity.NotificationActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;

public class TPABaseActivity extends BaseScreenActivity {
    public FrameLayout contentFrame;

    public TextView titleText;
    public ImageView callIcon, hcLoginInfoIcon;
    public RelativeLayout callLayout;
    public RelativeLayout searchLayout;
    public ImageView notificationsIcon;
    public TextView clearAllText;
    public LinearLayout iconsLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpabase);

        titleText = findViewById(R.id.txt_title);
        clearAllText = findViewById(R.id.txt_clear_all);
        ImageView searchIcon = findViewById(R.id.img_search);
        notificationsIcon = findViewById(R.id.img_notifications);
        callLayout = findViewById(R.id.layout_call);
        RelativeLayout notificationLayout = findViewById(R.id.relative_notifications);
        contentFrame = findViewById(R.id.content_frame);
        iconsLayout = findViewById(R.id.linear_icons);
        callIcon = findViewById(R.id.img_call);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchLayout = findViewById(R.id.lay_search);
        hcLoginInfoIcon = findViewById(R.id.img_hclogin_info);
        ImageView backIcon = findViewById(R.id.imgBack);

        // The toolbar must become the support action bar before getSupportActionBar() is
        // configured below, or those calls would not act on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backarrow_tpa);

        // The call icon is given the home drawable, and its click opens the home screen.
        callIcon.setBackgroundResource(R.drawable.home_icon);


        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(TPABaseActivity.this, HomeScreenActivity.class);
                // CLEAR_TOP closes the activities above an existing home screen in the task, so
                // back does not return through the TPA screens; NEW_TASK is combined with it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

        notificationsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(TPABaseActivity.this, NotificationActivity.class);
                startActivity(i);

            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(TPABaseActivity.this, CommonSearchActivity.class);
                startActivity(i);
            }
        });

        // The first tap replaces this listener with a TooltipClickListener holding the policy-type
        // text, and performClick() runs that new listener at once, so every tap from the first on
        // shows the tooltip through it.
        hcLoginInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hcLoginInfoIcon.setOnClickListener(
                        new TooltipClickListener(
                                TPABaseActivity.this,
                                Gravity.BOTTOM,
                                "Corporate/Group Policy - Health Insurance coverage provided to you by your " +
                                        "Employer or the organization you are associated with." +
                                        "\n\n" +
                                        "Retail/Individual Policy - Health Insurance coverage " +
                                        "that has been bought by you/any of your family members."
                        )
                );
                hcLoginInfoIcon.performClick();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate and acts like the back button;
            // other items go to the superclass.
            case android.R.id.home:

                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
