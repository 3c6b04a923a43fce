/*
 * Opens the Content screen on the CAC terms page when CoverageFragment's terms text is tapped,
 * passing the page address in the "url" extra.
 */
package app.tpa.privilege;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.Content;

public class CacTermsClickListener implements View.OnClickListener {

    public final CoverageFragment fragment;

    public CacTermsClickListener(CoverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), Content.class);
        i.putExtra("url", "https://content.example:7744/hospital-app/content/legal/cac_terms/");
        // The launch goes through the fragment, which has to be attached; a tap can only come
        // while its view is shown.
        fragment.startActivity(i);
    }
}
