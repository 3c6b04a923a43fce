/*
 * Shows a preview dialog for one e-card with the member's name, relationship and enrollment id.
 * Its view button opens an e-card download address chosen by the login's server name. The dialog
 * is created on each tap using the adapter's activity and is dismissed either after the address is
 * opened or when the card image is tapped.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardPreviewClickListener implements View.OnClickListener {
    public final EcardAdapter.EcardViewHolder holder;
    public final EcardModel ecard;

    public EcardPreviewClickListener(EcardAdapter.EcardViewHolder holder, EcardModel ecard) {
        this.holder = holder;
        this.ecard = ecard;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every tap, so no state carries over between previews.
        final Dialog dialog = new Dialog(holder.adapter.activity);
        // Designing the dialog box
        dialog.setContentView(R.layout.customdialog_ecard_layout);
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_full);
        // The dialog is full width and its height fits the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Button viewEcard = dialog.findViewById(R.id.btn_view_ecard);
        // These views must be RobotoMedium instances in the layout, or the cast throws
        // ClassCastException.
        final TextView memberNameView = (RobotoMedium) dialog.findViewById(R.id.memberNameView);
        final TextView relationShipView = (RobotoMedium) dialog.findViewById(R.id.relationshipNameView);
        final TextView vidalIdView = (RobotoMedium) dialog.findViewById(R.id.vidalIdView);
        final ImageView ecardImg = dialog.findViewById(R.id.viewEcardImg);
        // Text is filled before show, so the dialog never appears blank.
        memberNameView.setText(ecard.getName());
        relationShipView.setText(ecard.getRelationship());
        vidalIdView.setText(ecard.getEnrollmentID());

        viewEcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = holder.adapter.activity;
                String APIkey = holder.adapter.key;
                String policyGroupSeqId = ecard.getPolicygrpseqid();
                String memberSeqId = ecard.getMemseqid();
                // These EcardHelper static fields are overwritten from the login values on every
                // tap, so other code reading them sees the latest login.
                EcardHelper.sfOracleEmpValue = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
                EcardHelper.claimTypeValue = EcardHelper.getLoginValue(activity, "login", "ClaimType");
                EcardHelper.cachedLoginValue = EcardHelper.getLoginValue(activity, "login", "server_name");
                // The server name picks one of three base endpoints: "Selffund-Oracle" or
                // "Selffund-Postgre", case ignored, and anything else takes the last branch. It
                // must not be null.
                if (EcardHelper.cachedLoginValue.equalsIgnoreCase("Selffund-Oracle")) {
                    // The prefix is built from the base, the policy group id, the template id and
                    // an opening "|" for lngMemSeqID, and the member id is then passed twice
                    // around a "|" separator. All three branches use the same templateidselffund
                    // login value.
                    CommonUtils.appendAndOpenUrl(CommonUtils.concatToBuilder5("https://portal-one.example:9443/EcardDownload?policygrpseqId=", policyGroupSeqId, "&templateId=", EcardHelper.getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|"),
                            memberSeqId, "|", memberSeqId, activity);
                } else if (EcardHelper.cachedLoginValue.equalsIgnoreCase("Selffund-Postgre")) {
                    CommonUtils.appendAndOpenUrl(CommonUtils.concatToBuilder5("https://portal-two.example:8443/rest/mobile/EcardDownload?policygrpseqId=", policyGroupSeqId, "&templateId=", EcardHelper.getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|"),
                            memberSeqId, "|", memberSeqId, activity);
                } else {
                    CommonUtils.appendAndOpenUrl(CommonUtils.concatToBuilder5("https://portal-three.example/EcardDownload?policygrpseqId=", policyGroupSeqId, "&templateId=", EcardHelper.getLoginValue(activity, "login", "templateidselffund"), "&lngMemSeqID=|"),
                            memberSeqId, "|", memberSeqId, activity);
                }
                // Dismissed only after the URL call returns, so an exception there leaves the
                // dialog open.
                dialog.dismiss();
            }
        });

        // Tapping the card image is the dialog's close action.
        ecardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown last, after both listeners are attached.
        dialog.show();
    }
}
