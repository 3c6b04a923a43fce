/*
 * A Robolectric test takes month three of the baby bump tracker from its empty tile through the
 * gallery picker, a photo preview and the upload. It then reopens the month list to check that
 * month three shows its photo while month four is still empty. The title helper reads the latest
 * dialog's title so that the upload's success can be polled.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity.BBTActivity;
import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity.SelectedMonthActivity;
import com.peltezo.vidalhealth.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the baby bump tracker's nine months, and one month's photo picked and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class BabyBumpTest {

    @Test
    public void aMonthsPhotoIsUploadedAndShownOnItsTile() throws Exception {
        String slug = W.signIn("wel-bump");
        BBTActivity months = Robolectric.buildActivity(BBTActivity.class).setup().get();
        // Before anything is uploaded, month three's empty-state view must be visible and its
        // photo view gone.
        W.waitFor("the months", () -> months.findViewById(R.id.no_data_three).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, months.findViewById(R.id.with_data_three).getVisibility());

        months.findViewById(R.id.rel_month_three).performClick();
        SelectedMonthActivity month = W.next(months, SelectedMonthActivity.class);
        assertEquals("3rd Month", W.text(month.getWindow().getDecorView(), R.id.txt_month));
        month.findViewById(R.id.img_sel_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_gallery).performClick();
        Intent picker = shadowOf(month).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real 8 by 8 RGB JPEG is written into the app's cache directory, so the picked URI
        // points at a decodable image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bump.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Delivering a result for the same picker intent hands back the file URI as if the gallery
        // returned it, which leads to the preview dialog that is saved next.
        shadowOf(month).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.btn_save).performClick();

        W.waitFor("the upload", () -> "Success".equals(title()));
        assertEquals("Your photo for month 3 has been saved", W.dialogMessage());
        // After a single upload, exactly one entry is expected in this member's kept "bbt" data.
        JSONObject kept = W.kept("bbt", slug);
        assertEquals(1, kept.length());

        // A fresh BBTActivity loads the months again, so the tile states below reflect what was
        // stored rather than what was already on screen.
        BBTActivity again = Robolectric.buildActivity(BBTActivity.class).setup().get();
        W.waitFor("the month's photo", () -> again.findViewById(R.id.with_data_three).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.no_data_three).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_data_four).getVisibility());
    }

    /**
     * Returns null when no dialog has been shown, otherwise the title as a string; a null title
     * becomes "null" through String.valueOf(Object), so comparing it with "Success" cannot throw.
     */
    static String title() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getTitle());
    }
}
