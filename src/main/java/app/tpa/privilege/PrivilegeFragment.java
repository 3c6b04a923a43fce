/*
 * Shows four fixed card privileges, each a description with a short heading, in a vertical
 * RecyclerView through CardPrivilegeAdapter. Tapping the underlined terms text opens the general
 * terms page. It inflates the same layout as CoverageFragment but leaves the company title and
 * helpline views as the layout sets them.
 */
package app.tpa.privilege;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tpa.adapter.CardPrivilegeAdapter;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.CardPrevilageModel;

import java.util.ArrayList;

public class PrivilegeFragment extends Fragment {


    public View rootView;
    public RecyclerView recyclerView;
    public CardPrivilegeAdapter adapter;
    public TextView termsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragement_card_preveilage, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recylcer_card_previelage);
        termsText = (TextView) rootView.findViewById(R.id.terms_cond);
        // OR-ing in the underline flag keeps the view's existing paint flags.
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Declares that item changes will not resize the list; the four entries are fixed once
        // set.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Each model takes the description first and a short heading second, whereas
        // CoverageFragment passes an empty second value.
        ArrayList<CardPrevilageModel> _priviList = new ArrayList<>();
        _priviList.add(new CardPrevilageModel("Order Medicines Online, Get 10% off & Free Home delivery!", "Pharmacy"));
        _priviList.add(new CardPrevilageModel("Consult a doctor from the comfort of your home on Medora App", "Online Consultation"));
        _priviList.add(new CardPrevilageModel("Get up to 57% off on Full Body Health Checkups", "Health Checks"));
        _priviList.add(new CardPrevilageModel("Book OPD appointments with 10000 Doctors pan India.", "OPD Appointment"));
        adapter = new CardPrivilegeAdapter(getActivity(), _priviList);
        recyclerView.setAdapter(adapter);
        // The listener holds this fragment and launches the terms page through it.
        termsText.setOnClickListener(new TermsClickListener(this));
    }
}
