/*
 * Opens the photo source dialog on a click, but only while the picker holds three photos or fewer.
 * With four photos, for example, the click is ignored.
 */
package app.diagnostics.ui;

import android.view.View;

public class ExpandClickListener implements View.OnClickListener {
        public final PhotoPickerFragment fragment;

        public ExpandClickListener(PhotoPickerFragment listController) {
            this.fragment = listController;
        }

        @Override
        public void onClick(View v) {
              if(fragment.photos.size()<=3) {
                  fragment.showImageSourceDialog();
              }
        }
    }
