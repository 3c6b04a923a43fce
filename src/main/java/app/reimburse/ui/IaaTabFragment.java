package app.reimburse.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;

/**
 * The INTIMATION tab of the reimbursement dashboard: the intimations list, whose rows can be
 * deleted (IntimationAdapter allows it only for this fragment's name), and the add button that
 * opens a new intimation. The intimation screen knows its intimation flow by the name of the
 * intimation fragment given as "FROM".
 */
public class IaaTabFragment extends IntimationFragment {

    public IaaTabFragment() {
        className = "com.peltezo.vidalhealth.TPA.ReimburseModule.RIntimationFragment";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab_add_intimation) {
            Intent intent = new Intent(getActivity(), CashLessIntimationActivity.class);
            intent.putExtra("FROM", "com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment");
            startActivity(intent);
        }
    }
}
