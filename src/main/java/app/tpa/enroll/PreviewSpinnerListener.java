/*
 * Selection listener for a spinner on the top-up preview screen. Both callbacks are empty, so
 * choosing or clearing an item has no effect, and the constructor ignores its argument.
 */
package app.tpa.enroll;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpPreviewActivity;

public class PreviewSpinnerListener implements AdapterView.OnItemSelectedListener {
    public PreviewSpinnerListener(EnrollTopUpPreviewActivity enrollTopUpPreviewActivity) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
