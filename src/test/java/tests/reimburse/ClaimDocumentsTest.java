/*
 * Tests the claim documents flow end to end against the backend that Claims talks to. The main
 * test first seeds, through test endpoints, a signed-in group, an in-process reimbursement claim
 * holding one file, and one shortfall question for it. It then drives the dashboard row to the
 * documents list and to the upload screen. There it checks the empty-submit toast, hands in a
 * picked document and submits. Last, it checks the stored claim and downloads the sent document.
 * Two smaller tests cover the shortfall task's failure dialog and the uploader passing a stream's
 * IOException out.
 */
package tests.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.DocumentsListActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

import app.reimburse.ui.UploadShortfallTask;
import net.zallario.MultipartUploader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import tests.cashless.Claims;

/**
 * Job 2, the claim's documents: an ongoing claim's row opens the documents the server holds for it
 * (DocumentsListActivity); when the insurer asks for more, the row's upload button opens what is
 * asked (UploadDocumentActivity), a document picked for it is sent, and the claim goes back in
 * progress; the sent document then downloads as it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimDocumentsTest {

    @Test
    public void documentsAreListedAndTheRequestedOneIsUploaded() throws Exception {
        // Robolectric leaves manifest providers unstarted, so the FileProvider is started by hand
        // before any document URI of the app is resolved through it.
        Robolectric.setupContentProvider(FileProvider.class);
        // Submission is allowed and intimation is not, so the dashboard has no INTIMATION tab.
        // That is why page 1 is the ongoing tab here, where DashboardTest, with intimation
        // allowed, uses page 2.
        JSONObject group = Claims.signedInGroup("Rohan Iyer", new JSONObject().put("claimIntiAccessYN", "N")
                .put("claimSubmisssionYN", "IAA").put("stopClmInward", "N").put("reimbursementIP", "IAA").put("reimbursementOPD", "N"));
        String g = group.getString("policyGroupSeqID");
        // The claim starts with exactly one file, so the list later shows it and the stored count
        // after the upload is 1 + 1 = 2.
        JSONObject claim = Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", g)
                .put("member", Claims.member(group, 0)).put("hospitalName", "Palm Hospital").put("status", "In Process")
                .put("files", new JSONArray().put("discharge-summary.pdf")));
        // One question is posted, which is why the upload screen is awaited until its
        // shortfallList holds exactly one entry.
        Claims.post("/__test/claims/shortfall", new JSONObject().put("claimSeqID", claim.getString("claimSeqID"))
                .put("questions", new JSONArray().put("Pharmacy bills")));

        ReimburseActivity dashboard = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.viewpager1);
        Claims.waitFor("the tabs", () -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        Claims.waitFor("the ongoing claim", () -> Claims.shows(dashboard, "Palm Hospital"));
        // findViewById returns the first match in the hierarchy. With a single ongoing claim, that
        // is this claim's row.
        dashboard.findViewById(R.id.document_lin_layout).performClick();
        // Robolectric does not launch started activities, so the test builds the next screen from
        // the intent the dashboard fired. Claims.started waits for that intent and consumes it.
        DocumentsListActivity documents = Robolectric.buildActivity(DocumentsListActivity.class,
                Claims.started(dashboard, DocumentsListActivity.class)).setup().get();
        Claims.waitFor("the claim's document", () -> Claims.shows(documents, "discharge-summary.pdf"));

        dashboard.findViewById(R.id.upload_doc_lay).performClick();
        UploadDocumentActivity upload = Robolectric.buildActivity(UploadDocumentActivity.class,
                Claims.started(dashboard, UploadDocumentActivity.class)).setup().get();
        // The questions arrive from the server on another thread, so clicking submit before they
        // are loaded would test an empty list.
        Claims.waitFor("what the insurer asks for", () -> upload.shortfallList != null && upload.shortfallList.size() == 1);
        // No document has been picked yet, so submit must refuse with a toast and send nothing.
        upload.findViewById(R.id.btn_shortfall_submit).performClick();
        assertEquals("Please upload all the documents", ShadowToast.getTextOfLatestToast());

        // No picker runs under the test, so the picked document's URI is handed to the screen as
        // the picker's result would be.
        upload.onActivityResult(120, Activity.RESULT_OK, new Intent().setData(Claims.document(upload, "pharmacy-bills.pdf")));
        upload.findViewById(R.id.btn_shortfall_submit).performClick();
        Claims.waitFor("the confirmation", () -> "Claim has been submitted".equals(Claims.dialogMessage()));
        // The stored claim is read back from the backend. It holds the seeded file plus the
        // uploaded one, and its status has moved back to in progress.
        JSONObject held = Claims.stored("claims", "claimSeqID", claim.getString("claimSeqID")).getJSONObject(0);
        assertEquals(2, held.getJSONArray("files").length());
        assertEquals("In Progress", held.getString("statusPl"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog makes the upload screen return to the dashboard, and the test
        // waits for that start.
        Claims.started(upload, ReimburseActivity.class);

        // The sent document is listed with the claim's and downloads as it was sent.
        DocumentsListActivity again = Robolectric.buildActivity(DocumentsListActivity.class, documents.getIntent()).setup().get();
        Claims.waitFor("the sent document", () -> Claims.shows(again, "pharmacy-bills.pdf"));
        // The text's parent is the row and the row's parent is the list, so this relies on the row
        // layout being one level deep.
        RecyclerView list = (RecyclerView) Claims.text(again.getWindow().getDecorView(), "pharmacy-bills.pdf").getParent().getParent();
        list.findContainingItemView(Claims.text(again.getWindow().getDecorView(), "pharmacy-bills.pdf")).findViewById(R.id.img_btn_download_icon).performClick();
        DownloadManager manager = (DownloadManager) again.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URL of the last queued download is fetched directly. Its body must equal the literal
        // below, the content the uploaded document carried.
        String url = shadowOf(shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1)).getUri().toString();
        assertEquals("%PDF-1.4 pharmacy-bills.pdf", Claims.request("GET", url, null, null).trim());
        // The download manager lists the file in Downloads itself; no second, empty entry is added.
        assertTrue(shadowOf(again.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void aShortfallUploadWithoutAnAnswerSaysItFailed() throws Exception {
        // A bare activity is enough to host the task's result dialog.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The task runs on the thread pool so that this thread stays free to pump the main looper
        // in waitFor while the request fails.
        new UploadShortfallTask(screen, "https://main.portal.example/mobilerest/PortalServices/noSuchService",
                new HashMap<>(), new ArrayList<>(), true, "Reimburse").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Claims.waitFor("the failure message", () -> "Claim could not be submitted, please try again".equals(Claims.dialogMessage()));
    }

    @Test
    public void anImageThatFailsWhileSendingIsReportedToTheUpload() throws Exception {
        // The uploader is built with only the URL, an empty header map and the part name. The
        // three nulls leave the rest unset, which is enough because no request is sent.
        MultipartUploader uploader = new MultipartUploader("https://main.portal.example/mobilerest/PortalServices/noSuchService",
                new HashMap<>(), null, null, null, "ShortFallUpload");
        // The stream throws on its first read, standing for an image that breaks while being sent.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("the image could not be read");
            }
        };
        // addStreamPart must let the read failure out as an IOException rather than swallow it and
        // send a broken part.
        assertThrows(IOException.class, () -> uploader.addStreamPart("bill", new File("bill.jpg"), failing));
    }
}
