package tests.cashless;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import tests.support.Helpers;

/** What the claim tests share: the server's test paths, the member's login and waiting for the app. */
public final class Claims extends Helpers {
    static final String SERVER = "https://tpa.example";

    static {
        // Retrofit hands its callbacks to the main thread, as the app expects, only on a VM that
        // calls itself Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Claims() {
    }

    public static String http(String method, String path, String body) throws Exception {
        return request(method, SERVER + path, body, null);
    }

    /**
     * A policy member with a spouse, as the insurer's records hold them, the claim rules of their
     * policy group, and the member signed in as the TPA login leaves the app. The answer holds
     * policyGroupSeqID and members[] (memberSeqId, name, enrollmentID).
     */
    public static JSONObject signedInGroup(String name, JSONObject rules) throws Exception {
        JSONObject member = post("/__test/tpa/members", new JSONObject().put("name", name).put("email", "m" + System.nanoTime() + "@mail.example")
                .put("family", new JSONArray().put(new JSONObject().put("name", "Arun " + name).put("relation", "Spouse"))));
        JSONObject g = post("/__test/claims/group", rules.put("user", member.getString("user")));
        SharedPreferences.Editor login = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        login.putString("employeeno", member.getString("employeeno")).putString("groupregseqid", member.getString("groupregseqid"))
                .putString("policygrpseqid", member.getString("policygrpseqid")).putString("polseqid", member.getString("polseqid"))
                .putString("grpid", member.getString("grpid")).putString("discharge_grp_id", member.getString("policygrpseqid"))
                .putString("server_name", "").putString("tollfreenum", "18001234")
                .putString("selectedEnrollId", member.getString("policyNo")).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("home", Context.MODE_PRIVATE).edit()
                .putString("memSeqId", g.getJSONArray("members").getJSONObject(0).getString("memberSeqId")).commit();
        return g;
    }

    /** The memberSeqId of the group's member at index i (0 the member, 1 the spouse). */
    public static String member(JSONObject group, int i) throws Exception {
        return group.getJSONArray("members").getJSONObject(i).getString("memberSeqId");
    }

    public static void loginValue(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static JSONObject post(String path, JSONObject body) throws Exception {
        return new JSONObject(http("POST", path, body.toString()));
    }

    public static JSONObject state() throws Exception {
        return new JSONObject(http("GET", "/__test/claims/state", null));
    }

    /** The stored records ("claims" or "intimations") whose field has the value. */
    public static JSONArray stored(String list, String field, String value) throws Exception {
        JSONArray all = state().getJSONArray(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (value.equals(all.getJSONObject(i).optString(field))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** Points the app's fixed intimation-delete address at this machine's server. */
    public static void deleteHostHere() throws Exception {
        if (System.getProperty("intimation.delete.host") == null) {
            String file = System.getProperty("backend.ip.file");
            String ip = file != null && new File(file).exists() ? new String(Files.readAllBytes(new File(file).toPath())).trim() : "127.0.0.1";
            System.setProperty("intimation.delete.host", ip + ":8080");
        }
    }

    /**
     * Runs the step while the app's connections to the host fail, as when that server cannot be
     * reached: they go through a proxy at a closed port. Other hosts are reached as before.
     */
    public static void unreachable(String host, ThrowingRunnable step) throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        Proxy dead = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort));
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return host.equalsIgnoreCase(uri.getHost()) ? Collections.singletonList(dead)
                        : before != null ? before.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            step.run();
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** True when some TextView under the view shows exactly the text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown() || v.getVisibility() == View.VISIBLE;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** A hospital of the insurer's network. */
    public static void networkHospital(String name) throws Exception {
        post("/__test/claims/hospital", new JSONObject().put("strHosName", name).put("stateName", "Goa")
                .put("strCityName", "Panaji").put("strCityTypeId", "PNJ").put("strStateTypeId", "GA").put("strAddress1", "Beach Road"));
    }

    /**
     * Files a claim from the reimbursement dashboard's SUBMISSION tab on the form it opens: the
     * spouse as patient, the network hospital, the stay, the bank account (its number typed twice)
     * and one document; then confirms the app's message and waits for the claim in the ongoing
     * tab of the dashboard the app returns to. Gives the claim as the server holds it.
     */
    public static <T extends Activity> JSONObject fileClaim(Class<T> form, Predicate<T> hospitalsLoaded, JSONObject group,
            String hospital, String ailment, String holder, String document) throws Exception {
        Robolectric.setupContentProvider(FileProvider.class);
        ReimburseActivity dashboard = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        waitFor("the submission tab", () -> dashboard.findViewById(R.id.fab_add_intimation) != null);
        dashboard.findViewById(R.id.fab_add_intimation).performClick();
        T screen = Robolectric.buildActivity(form, started(dashboard, form)).setup().get();
        Spinner members = screen.findViewById(R.id.spinner_policy);
        waitFor("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() >= 2);
        members.setSelection(members.getAdapter().getCount() - 1);
        waitFor("the hospitals", () -> hospitalsLoaded.test(screen));
        screen.findViewById(R.id.autoComplete_hospital).performClick();
        RecyclerView hospitals = ShadowDialog.getLatestDialog().findViewById(R.id.rv_search_spinner);
        // typed into the search, so the row is drawn however many hospitals earlier tests stored
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.searchBox)).setText(hospital);
        waitFor("the hospital", () -> shows(hospitals, hospital));
        for (int i = 0; i < hospitals.getChildCount(); i++) {
            if (shows(hospitals.getChildAt(i), hospital)) {
                hospitals.getChildAt(i).performClick();
                break;
            }
        }
        int[] fields = {R.id.ltr_doa, R.id.ltr_dta, R.id.ltr_dod, R.id.ed_phy_name, R.id.ed_phy_phone, R.id.ed_ailment_name, R.id.ed_new_req_amt,
                R.id.ed_req_amt, R.id.ed_ah_name, R.id.ed_bank_name, R.id.ed_branch_micr, R.id.ed_acc_no, R.id.ed_re_acc_no, R.id.ed_acc_type,
                R.id.ed_branch_add, R.id.ed_remark};
        String[] values = {"10/7/2026", "10:00 AM", "13/7/2026", "Dr Fernandes", "9822000002", ailment, "42000", "42000", holder,
                "Coastal Bank", "403002001", "112233445566", "112233445566", "Saving Account", "Panaji", "Hospitalised 3 days"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) screen.findViewById(fields[i])).setText(values[i]);
        }
        Spinner docTypes = screen.findViewById(R.id.spinner_doc_type);
        waitFor("the document types", () -> docTypes.getAdapter() != null && docTypes.getAdapter().getCount() > 1);
        docTypes.setSelection(1);
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "onActivityResult", ClassParameter.from(int.class, 120),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(document(screen, document))));
        screen.findViewById(R.id.doc_submit).performClick();
        ((CheckBox) screen.findViewById(R.id.bankCheckBox)).setChecked(true);
        screen.findViewById(R.id.final_submit).performClick();

        String g = group.getString("policyGroupSeqID");
        JSONArray[] claims = new JSONArray[1];
        waitFor("the claim on the server", () -> {
            try {
                return (claims[0] = stored("claims", "group", g)).length() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitFor("the confirmation", () -> "Claim has been submitted".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ReimburseActivity again = Robolectric.buildActivity(ReimburseActivity.class, started(screen, ReimburseActivity.class)).setup().get();
        ViewPager pager = again.findViewById(R.id.viewpager1);
        waitFor("the tabs", () -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        waitFor("the ongoing claim", () -> shows(again, hospital));
        return claims[0].getJSONObject(0);
    }

    /** The out-patient claim form as the reimbursement dashboard's SUBMISSION tab opens it (only out-patient claims allowed). */
    public static NewCashLessSubmissionOPD outPatientForm(String name) throws Exception {
        signedInGroup(name, new JSONObject().put("claimIntiAccessYN", "N").put("claimSubmisssionYN", "IAA").put("stopClmInward", "N")
                .put("reimbursementIP", "N").put("reimbursementOPD", "IAA"));
        Robolectric.setupContentProvider(FileProvider.class);
        ReimburseActivity dashboard = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        waitFor("the submission tab", () -> dashboard.findViewById(R.id.fab_add_intimation) != null);
        dashboard.findViewById(R.id.fab_add_intimation).performClick();
        return Robolectric.buildActivity(NewCashLessSubmissionOPD.class, started(dashboard, NewCashLessSubmissionOPD.class)).setup().get();
    }

    /** A PDF document the member picks, as the file picker hands it back (the FileProvider set up). */
    public static android.net.Uri document(Activity screen, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes());
        return FileProvider.getUriForFile(screen, "com.peltezo.vidalhealth.provider", file);
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (the app's requests
     * run on real threads).
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what + "; last dialog: " + dialogMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
