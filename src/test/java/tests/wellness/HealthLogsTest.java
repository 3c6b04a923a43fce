/*
 * Robolectric tests cover the health logs. The record type list opens the Blood Pressure logs,
 * where a new reading is added, rated and saved; it then appears in both the logs list and the
 * report chart. Another case checks that an out-of-range blood sugar reading is rejected as soon
 * as it is entered. A third binds one adapter row twice to check that indicators from the first
 * record are cleared. bloodPressureLogs is the shared step from the record types to the Blood
 * Pressure logs.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.HealthLogReport;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.HealthLogStart;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.HealthRecords;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.BPRecordDetails;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.health.records.HealthLogAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: health logs, from the record types to a new entry, the logs list and the report. */
@RunWith(RobolectricTestRunner.class)
public class HealthLogsTest {

    /** The Blood Pressure logs, as the record types list opens them. */
    static HealthLogReport bloodPressureLogs(HealthRecords records) throws Exception {
        // The four record types are checked first, with Blood Pressure at position 0 and the
        // thyroid tests at position 2, before the first row is tapped.
        RecyclerView types = W.laidOut(records.findViewById(R.id.recycler_view));
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals("Blood Pressure", W.text(types.getChildAt(0), R.id.tv_title));
        assertEquals("T3, TSH, T4", W.text(types.getChildAt(2), R.id.tv_symptom));
        types.getChildAt(0).findViewById(R.id.linear_row).performClick();
        return W.next(records, HealthLogReport.class);
    }

    @Test
    public void aBloodPressureEntryIsSavedListedAndCharted() throws Exception {
        String slug = W.signIn("wel-logs");
        HealthLogStart start = Robolectric.buildActivity(HealthLogStart.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        HealthRecords records = W.next(start, HealthRecords.class);
        HealthLogReport report = bloodPressureLogs(records);
        // A member with no entries sees this prompt before anything is added.
        W.waitFor("the empty logs", () -> "No Health logs found, let’s get started by adding your health data here!".equals(W.dialogMessage()));

        report.findViewById(R.id.fab_add_intimation).performClick();
        AddHealthRecordActivity add = W.next(report, AddHealthRecordActivity.class);
        assertEquals("Systolic BP", W.text(add.getWindow().getDecorView(), R.id.txt1));
        add.value1Input.setText("150");
        // After the editor action on the first field, 150 systolic is expected to be rated High
        // (Stage 2).
        add.value1Input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("\u2022 High (Stage 2)", add.status1Text.getText().toString());
        add.value2Input.setText("95");
        add.value3Input.setText("72");
        add.saveButton.performClick();
        // Saving completes asynchronously, so the confirmation message is polled for.
        W.waitFor("the saved entry", () -> "Your health log has been saved".equals(W.dialogMessage()));

        JSONObject entry = W.kept("logs", slug).getJSONArray("blood_pressure").getJSONObject(0);
        assertEquals(150, entry.getInt("systolic_bp"));
        assertEquals(95, entry.getInt("diastolic_bp"));
        // The stored entry holds both pressures as numbers and the risk level "Needs attention",
        // which the list below shows as "Needs Attention".
        assertEquals("Needs attention", entry.getString("risk_level"));

        // The logs are reopened from a fresh record types screen, so the list is loaded from the
        // stored data.
        HealthLogReport again = bloodPressureLogs(Robolectric.buildActivity(HealthRecords.class).setup().get());
        // The list and its adapter may not exist until the logs load, so both are null-checked
        // while polling.
        W.waitFor("the logs list", () -> {
            RecyclerView logs = again.findViewById(R.id.recycler_view);
            return logs != null && logs.getAdapter() != null && logs.getAdapter().getItemCount() == 1;
        });
        RecyclerView logs = W.laidOut(again.findViewById(R.id.recycler_view));
        assertEquals("\u2022 Needs Attention", W.text(logs.getChildAt(0), R.id.tv_level));
        // the report tab charts the same entries
        ((ViewPager) again.findViewById(R.id.viewpager1)).setCurrentItem(1);
        // Switching to page 1 shows the report; its first label is polled for, then the chart must
        // be visible and the no-data view gone.
        W.waitFor("the report", () -> "Systolic BP".equals(W.text(again.getWindow().getDecorView(), R.id.tv_bp_one)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.mlineChart).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.linear_graph_no_data).getVisibility());
    }

    @Test
    public void aReadingOutOfRangeIsRefusedOnTheSpot() throws Exception {
        W.signIn("wel-logs-range");
        // These extras open the editor directly on Blood Sugar in add mode, skipping the record
        // types.
        Intent intent = new Intent().putExtra("iamfrom", "add").putExtra("FROM", "Blood Sugar").putExtra("title", "Blood Sugar");
        AddHealthRecordActivity add = Robolectric.buildActivity(AddHealthRecordActivity.class, intent).setup().get();
        add.value1Input.setText("20");
        // 20 is below the 30-400 mg/dL range, so the editor action is expected to raise the
        // message, clear the field and keep the status hidden.
        add.value1Input.onEditorAction(EditorInfo.IME_ACTION_NEXT);

        assertEquals("Fasting Blood Sugar values should be in between 30-400 mg/dL", W.dialogMessage());
        assertEquals("", add.value1Input.getText().toString());
        assertEquals(View.GONE, add.status1Layout.getVisibility());
    }

    @Test
    public void aRowReboundToARecordWithNoRiskLevelDropsTheOldIndicator() {
        // No sign-in happens here; the adapter is fed two records directly.
        HealthRecords screen = Robolectric.buildActivity(HealthRecords.class).setup().get();
        BPRecordDetails healthy = new BPRecordDetails();
        healthy.setUploaded_date("2024-05-01");
        healthy.setRisk_level("Healthy");
        BPRecordDetails unknown = new BPRecordDetails();
        // The second record has an upload date but no risk level set.
        unknown.setUploaded_date("2024-05-02");
        HealthLogAdapter adapter = new HealthLogAdapter(screen, screen, new ArrayList<>(Arrays.asList(healthy, unknown)), "Blood Pressure");
        // One view holder is created and bound twice, first to the Healthy record and then to the
        // one without a level, so anything left over from the first bind would show up in the
        // assertions.
        HealthLogAdapter.LogViewHolder row = (HealthLogAdapter.LogViewHolder) adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        assertEquals("N/A", row.levelText.getText().toString());
        assertEquals(View.GONE, row.healthyIcon.getVisibility());
        assertNull(row.typeBackground.getBackground());
    }
}
