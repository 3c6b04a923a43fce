/*
 * On click, initializes the Places SDK with the google_maps_key string resource, creates a client,
 * and opens full-screen autocomplete asking for the place ID, name, address and coordinates. The
 * chosen place returns through the fragment's onActivityResult with request code 978.
 */
package app.diagnostics.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.peltezo.vidalhealth.R;

import java.util.Arrays;
import java.util.List;

public class PlacesAutocompleteClickListener implements View.OnClickListener {

    public final ChooseLocationFragment host;

    public PlacesAutocompleteClickListener(ChooseLocationFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // Places must be initialized before the autocomplete intent is built.
        Places.initialize(host.getActivity(), host.getString(R.string.google_maps_key));
        Places.createClient(host.getActivity());

        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).build(host.getActivity());
        // Starting it from the fragment rather than the activity sends the result to
        // ChooseLocationFragment.onActivityResult.
        host.startActivityForResult(intent, 978);
    }
}
