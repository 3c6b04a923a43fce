/*
 * Asks the implementer to show an e-card's data using the three given image views.
 */
package ui.callbacks;

import android.widget.ImageView;

import com.peltezo.vidalhealth.TPA.model.EcardModel;

public interface EcardCallback {
  void showEcard(EcardModel ecard, ImageView ivLogo, ImageView ivQrcode, ImageView ivUserImage);
}
