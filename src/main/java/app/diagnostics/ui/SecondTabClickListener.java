/*
 * Removes the photo at index 1 from the picker when clicked, pairing with FirstTabClickListener
 * for index 0.
 */
package app.diagnostics.ui;

import android.view.View;

public class SecondTabClickListener implements View.OnClickListener {
        public final PhotoPickerFragment pager;

        public SecondTabClickListener(PhotoPickerFragment listController) {
            this.pager = listController;
        }

        @Override
        public void onClick(View v)
        {
            pager.removePhoto(1);

        }
    }
