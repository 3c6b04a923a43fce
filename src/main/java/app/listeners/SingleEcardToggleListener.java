/*
 * Click handler that toggles the card's notes text. The first click shows it filled with fixed
 * card terms, the next hides it, and isOpPolicy records which of the two states is current.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class SingleEcardToggleListener implements View.OnClickListener {
    public final SingleEcardActivity activity;
    public SingleEcardToggleListener(SingleEcardActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) {
        if (!activity.isOpPolicy) {
            // The flag and the visibility change together, so isOpPolicy true always means the
            // notes are showing.
            activity.isOpPolicy = true; activity.qtn2AnswerText.setVisibility(View.VISIBLE);
            // The text is set each time the notes are shown, so they come back with the same terms
            // even if other code changed the view in between.
            activity.qtn2AnswerText.setText("* This card is valid only for identification purpose \n and subject to continuous renewal of the policy.\n\n* Please submit valid photo ID for Pre-authorization.\n\n* This Card is non-transferable & valid at all Insurer \n empanelled hospitals\n\n* Cashless facility is only subject to preauth approval by Northwind. If preauth is not approved or partially ");
        } else { activity.isOpPolicy = false; activity.qtn2AnswerText.setVisibility(View.GONE); }
    }
}
