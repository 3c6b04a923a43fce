package app.ui.appointment;

import android.content.Intent;
import android.view.View;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.peltezo.vidalhealth.R;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the full-screen Places autocomplete, asking for id, name, address and coordinates.
 */
public class PlacesAutocompleteClickListener implements View.OnClickListener  {
	public final ChooseLocationFragment fragment;
	public PlacesAutocompleteClickListener(ChooseLocationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Places is initialized on every click, using the google_maps_key resource, before the
		// client and intent are built.
		Places.initialize(fragment.getActivity(), fragment.getString(R.string.google_maps_key));
// Create a new Places client instance.
		Places.createClient(fragment.getActivity());
// Set the fields to specify which types of place data to
// return after the user has made a selection.
		List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

// Start the autocomplete intent.
		Intent intent = new Autocomplete.IntentBuilder(
				AutocompleteActivityMode.FULLSCREEN, fields)
				.build(fragment.getActivity());
		// The result returns to the fragment's onActivityResult with request code 978, so the
		// handler must check that code.
		fragment.startActivityForResult(intent, 978);
	}

}
