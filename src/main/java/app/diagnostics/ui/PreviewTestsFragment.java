/*
 * Shows the diagnostic tests picked for a booking, together with the total payable, before the
 * user confirms them. onCreateView parses the total_payable argument into a Double and uses Gson
 * to rebuild the TestPreviewModel list from JSON stored under diagnosticsListKey. The inner
 * TestPreviewAdapter binds each test's name, type and amount into a row and gives the cancel icon
 * a DeleteConfirmListener that holds the row's holder and position. The confirm button gets a
 * ProceedClickListener. The fragment passes itself to the adapter as a DocumentSelectionCallback,
 * whose method has an empty body here.
 */
package app.diagnostics.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import ui.callbacks.DocumentSelectionCallback;

public class PreviewTestsFragment extends Fragment implements DocumentSelectionCallback {

    public String tag = getClass().getName();
    public ArrayList<TestPreviewModel> tests;
    public View rootView;
    public RecyclerView recyclerView;
    public Button confirmButton;
    /**
     * Stays null when no total_payable argument is given; the price text is then left as the
     * layout defines it.
     */
    public Double totalAmount;
    public String totalPayable;
    public TextView pricingText;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_preview_tests, container, false);

        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The total and the list share one try block. A null arguments bundle or a non-numeric
            // total throws before the list is read, leaving tests null and the preview empty.
            if (getArguments().getString("total_payable") != null) {
                totalPayable = getArguments().getString("total_payable");
                totalAmount = Double.parseDouble(totalPayable);
            }
            Gson gson = new Gson();
            String storedList = EcardHelper.getLoginValue(getActivity(), "login", CommonMethods.diagnosticsListKey);
            // A missing or empty stored list leaves tests null, and the adapter then reports zero
            // rows.
            if (storedList != null && !storedList.equalsIgnoreCase("")) {
                // Gson uses the Type from PreviewTestsTypeToken, not a class, to decide what to
                // build from the stored JSON.
                Type type = new PreviewTestsTypeToken(this).getType();
                tests = gson.fromJson(storedList, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View v = rootView;
        Constants.setupActivity(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.
                id.rv_preview_list);
        confirmButton = (Button) v.findViewById(R.
                id.btn_confirm_tests);
        pricingText = (TextView) v.findViewById(R.
                id.pricing_tv);


        if (totalAmount != null)
            pricingText.setText(CommonUtils.newBuilderWithString("").append(totalAmount.doubleValue()).toString());
        // With a fixed size, a change to the items does not make the RecyclerView lay out its own
        // size again.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // tests may be null here; getItemCount handles that case.
        recyclerView.setAdapter(new TestPreviewAdapter(getActivity(), tests, this));
        confirmButton.setOnClickListener(new ProceedClickListener(this));

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public class TestPreviewAdapter extends RecyclerView.Adapter {

        public ArrayList<TestPreviewModel> tests;
        public Activity activity;
        public DocumentSelectionCallback listener;
        public PreviewTestsFragment fragment = PreviewTestsFragment.this;

        public TestPreviewAdapter(Activity activity, ArrayList<TestPreviewModel> tests, DocumentSelectionCallback listener) {
            this.activity = activity;
            this.tests = tests;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so onBindViewHolder is never called with a null list.
            if (tests != null)
                return tests.size();
            else return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TestPreviewViewHolder holder = (TestPreviewViewHolder) viewHolder;
            // The position is used directly as an index into the same list that getItemCount
            // measured.
            TestPreviewModel TestPreviewModel = tests.get(position);
            holder.nameText.setText(TestPreviewModel.getTestName());
            holder.typeText.setText(TestPreviewModel.getTestType());
            holder.priceText.setText(TestPreviewModel.getTestAmount());

            // The listener keeps the position that was current at bind time, together with the
            // holder.
            holder.cancelIcon.setOnClickListener(new DeleteConfirmListener(holder,position));
            holder.itemView.setOnClickListener(new NoOpClickListener(holder));
        }

        @Override
        public RecyclerView.ViewHolder
        onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot must be false, because RecyclerView adds the row view itself.
            View v = activity.getLayoutInflater().inflate(
                    R.layout.test_preview_adapter, parent, false);

            return new TestPreviewViewHolder(v);
        }

        public class TestPreviewViewHolder extends RecyclerView.ViewHolder {

            public TestPreviewAdapter outerAdapter = TestPreviewAdapter.this;

            public TextView nameText;
            public TextView priceText;
            public TextView typeText;
            public ImageView cancelIcon;

            public TestPreviewViewHolder(View v) {

                super(v);

                priceText = (TextView) v.findViewById(
                        R.id.price_tv);

                nameText = (TextView) v.findViewById(
                        R.id.tv_test_name);

                typeText = (TextView) v.findViewById(
                        R.id.tv_test_type);

                cancelIcon = (ImageView) v.findViewById(R.id.img_cancel_test);
            }

        }
    }

    /**
     * Required by DocumentSelectionCallback; selecting a document has no effect on this screen.
     */
    @Override
    public void onDocumentSelected(DocumentsModel documentsModel) {

    }
}
