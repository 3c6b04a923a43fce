/*
 * Forwards a tap on its view to showPincodeDialog on the LocationFragment given at construction.
 */
package app.ui.appointment;

import android.view.View;

public class ParentClickListener implements View.OnClickListener {
        public final LocationFragment parentFragment;

        public ParentClickListener(LocationFragment fragment) {
            this.parentFragment = fragment;
        }

        @Override
        public void onClick(View v) {
            parentFragment.showPincodeDialog();
        }
    }
