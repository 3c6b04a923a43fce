/*
 * Removes the photo at index 0 from the picker when clicked. SecondTabClickListener does the same
 * for index 1.
 */
package app.diagnostics.ui;

import android.view.View;

public class FirstTabClickListener implements View.OnClickListener {
        public final PhotoPickerFragment pager;

        public FirstTabClickListener(PhotoPickerFragment listController) {
            this.pager = listController;
        }

        @Override
        public void onClick(View v)
        {
            pager.removePhoto(0);
        }
    }
