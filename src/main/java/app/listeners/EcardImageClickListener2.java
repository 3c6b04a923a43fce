package app.listeners;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * Shares the e-card link when an image URL is present, and otherwise reports that the image is
 * unavailable.
 */
public class EcardImageClickListener2 implements View.OnClickListener {

    public final EcardActivity activity;

    public final String imageUrl;

    public final String imageName;

    public final String imageType;

    public EcardImageClickListener2(EcardActivity ecardActivity, String str, String str2, String str3) {

        this.activity=ecardActivity;
        this.imageUrl=str;
        this.imageName=str2;
        this.imageType=str3;
    }

    @Override
    public void onClick(View view) {
        // An empty string and the literal text "null" both count as no image. imageUrl only gates
        // the share and is not passed on.
        if (!this.imageUrl.equals("") && !this.imageUrl.equals("null") && !this.imageUrl.equals(null)) {
            EcardHelper.shareEcardLink(this.activity.activity, this.activity.selectedClaimType, imageName, imageType);
            return;
        }

        EcardHelper.showOkDialog(this.activity, "", "This image is not available");
    }
}
