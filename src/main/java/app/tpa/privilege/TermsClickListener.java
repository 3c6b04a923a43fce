/*
 * Opens the Content screen on the general terms page when PrivilegeFragment's terms text is
 * tapped, handing the page address in the "url" extra.
 */
package app.tpa.privilege;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.Content;

public class TermsClickListener implements View.OnClickListener {

    public final PrivilegeFragment fragment;

    public TermsClickListener(PrivilegeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), Content.class);
        intent.putExtra("url", "https://content.example:7744/hospital-app/content/legal/terms/");
        // The launch goes through the fragment, which has to be attached; a tap can only come
        // while its view is shown.
        fragment.startActivity(intent);
    }
}
