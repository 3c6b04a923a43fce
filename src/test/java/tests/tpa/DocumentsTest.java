/*
 * Exercises the policy documents flows. The documents screen reached from the claims dashboard
 * lists each seeded document and downloads it. The profile screen reached from home lists the
 * documents of the base policy. Each test seeds one document with a description, a path and file
 * content, then checks the label shown. A file download is checked by the file written to the
 * public Downloads folder and its content. For the OPD case, with an extensionless path, the test
 * checks for a single DownloadManager request instead. A policy with no documents must answer with
 * a dialog.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.DocumentsActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the policy's documents are listed and one is downloaded; home's profile lists the base policy's documents. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void aListedDocumentIsDownloaded() throws Exception {
        // The saved name is expected to be the last path segment, wordings.pdf, and the file must
        // contain exactly the given content.
        JSONObject doc = new JSONObject().put("linkDesc", "Policy wordings").put("linkPath", "/docs/DW01/wordings.pdf").put("content", "%PDF wordings of DW01");
        HomeDashBoardActivityTPA home = T.claimsHome(T.portalMember(new JSONObject().put("user", "DW601").put("documents", new JSONArray().put(doc))));
        // Write permission is granted ahead of the download click, so the file-writing path can
        // run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The screen is built from the intent started by the dashboard's Download Documents link.
        DocumentsActivityTPA screen = Robolectric.buildActivity(DocumentsActivityTPA.class, T.link(home, "Download Documents", DocumentsActivityTPA.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyle_view_documents);
        T.waitFor("the documents", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Policy wordings", ((TextView) row.itemView.findViewById(R.id.txt_pre_auth)).getText().toString());

        // Clicking download leads to a saved file and a toast; both are awaited rather than
        // asserted at once, as they may land after the click returns.
        row.itemView.findViewById(R.id.img_btn_download_icon).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wordings.pdf");
        T.waitFor("the saved file", saved::exists);
        T.waitFor("the message", () -> "Document downloaded. Please check in Downloads".equals(ShadowToast.getTextOfLatestToast()));
        // The bytes are decoded with the platform default charset; the ASCII content makes the
        // comparison independent of it.
        assertEquals("%PDF wordings of DW01", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void anOpdDocumentWithoutAnExtensionIsListedUnderItsName() throws Exception {
        JSONObject doc = new JSONObject().put("linkDesc", "Claim form").put("linkPath", "/docs/DW05/claimform").put("content", "claim form of DW05");
        HomeDashBoardActivityTPA home = T.claimsHome(T.portalMember(new JSONObject().put("user", "DW605").put("documents", new JSONArray().put(doc))));
        // The OPD tile is clicked before the link is followed, so the documents screen is opened
        // from the OPD side.
        home.findViewById(R.id.rl_opd).performClick();

        DocumentsActivityTPA screen = Robolectric.buildActivity(DocumentsActivityTPA.class, T.link(home, "Download Documents", DocumentsActivityTPA.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyle_view_documents);
        T.waitFor("the documents", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // A path with no extension is expected to show its last segment, claimform, in the info
        // text view rather than the description view.
        assertEquals("claimform", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_txt_info)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_btn_download_icon).performClick();
        // This case goes through DownloadManager, and exactly one request must be queued.
        assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // No content resolver inserts are expected, so no separate Downloads entry is added next
        // to the queued download.
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void theProfileFromHomeListsTheBasePolicysDocuments() throws Exception {
        JSONObject doc = new JSONObject().put("linkDesc", "Claim form").put("linkPath", "/docs/DW03/claim.pdf").put("content", "%PDF claim form");
        // Coverage is set on the member here; the profile's list is expected to show this policy's
        // single document.
        HomeScreenActivity home = T.home(T.portalMember(new JSONObject().put("user", "DW603").put("coverage", "BPL").put("documents", new JSONArray().put(doc))));
        // The profile icon is clicked only once home reports isPolicyLoaded.
        T.waitFor("the policy", () -> home.isPolicyLoaded);
        home.profileIconImage.performClick();
        SlidingProfileActivity profile = Robolectric.buildActivity(SlidingProfileActivity.class, T.started(home, SlidingProfileActivity.class)).setup().get();
        ((View) T.text(profile.profileGrid, "Documents").getParent()).findViewById(R.id.lnrOption).performClick();
        // The documents list belongs to the profile screen itself and fills after the Documents
        // option is clicked.
        RecyclerView list = profile.documentsRecyclerView;
        T.waitFor("the documents", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNotNull(T.text(list, "Claim form"));
    }

    @Test
    public void aSelfFundedMemberSignsInFromHomeAndDownloadsACorporateDocument() throws Exception {
        JSONObject doc = new JSONObject().put("linkDesc", "Claim form").put("linkPath", "/docs/DW04/claim-form.pdf").put("content", "%PDF claim form of DW04");
        // Same setup as the profile case, but home is built with an extra sign-in argument; the
        // document is then downloaded as a file.
        HomeScreenActivity home = T.home(T.portalMember(new JSONObject().put("user", "DW604").put("coverage", "BPL").put("documents", new JSONArray().put(doc))), "Selffund-Postgre");
        T.waitFor("the policy", () -> home.isPolicyLoaded);
        home.profileIconImage.performClick();
        SlidingProfileActivity profile = Robolectric.buildActivity(SlidingProfileActivity.class, T.started(home, SlidingProfileActivity.class)).setup().get();
        ((View) T.text(profile.profileGrid, "Documents").getParent()).findViewById(R.id.lnrOption).performClick();
        RecyclerView list = profile.documentsRecyclerView;
        T.waitFor("the documents", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_btn_download_icon).performClick();
        // The expected name is again the last path segment, claim-form.pdf.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "claim-form.pdf");
        T.waitFor("the saved file", saved::exists);
        assertEquals("%PDF claim form of DW04", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void aPolicyWithoutDocumentsListsNone() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "DW602")));
        DocumentsActivityTPA screen = Robolectric.buildActivity(DocumentsActivityTPA.class).setup().get();
        // With no documents the screen answers with this dialog message instead of a list.
        T.waitFor("the refusal", () -> "No documents are available for this policy".equals(T.dialogMessage()));
    }
}
