/*
 * Shows a fixed list of assistance benefits in a vertical RecyclerView, with underlined terms,
 * company title and helpline texts. The list is rebuilt in onViewCreated each time the view is
 * created and handed to CompanyPrivilegeAdapter; nothing is loaded from the network. Tapping the
 * terms text opens the CAC terms page through CacTermsClickListener.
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

import app.tpa.adapter.CompanyPrivilegeAdapter;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.CardPrevilageModel;

import java.util.ArrayList;

public class CoverageFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public CompanyPrivilegeAdapter adapter;
    public TextView termsText;
    public TextView companyTitleText;
    public TextView helplineText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragement_card_preveilage, container, false);
        // Uses the same layout as PrivilegeFragment. The company title and helpline views are made
        // visible below, which PrivilegeFragment does not do.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recylcer_card_previelage);
        termsText = (TextView) rootView.findViewById(R.id.terms_cond);
        // OR-ing in the underline flag keeps whatever paint flags the view already has.
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        companyTitleText = (TextView) rootView.findViewById(R.id.txt_com_title);
        // Forced visible so this screen shows the title even if the layout hides it.
        companyTitleText.setVisibility(View.VISIBLE);
        companyTitleText.setPaintFlags(companyTitleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        helplineText = (TextView) rootView.findViewById(R.id.txt_helpline);
        helplineText.setVisibility(View.VISIBLE);
        helplineText.setPaintFlags(helplineText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Declares that item changes will not resize the RecyclerView, which lets it skip some
        // layout passes; this list never changes after it is set.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Each entry is one bullet-prefixed line with an empty second value. The seven entries
        // show in the order added.
        ArrayList<CardPrevilageModel> _priviList = new ArrayList<>();
        _priviList.add(new CardPrevilageModel("\u2022 24/7 Doctor Assistance", ""));
        _priviList.add(new CardPrevilageModel("\u2022 Assistance on COVID testing", ""));
        _priviList.add(new CardPrevilageModel("\u2022 COVID related Hospitalization Assistance", ""));
        _priviList.add(new CardPrevilageModel("\u2022 Assistance on Home Health Care packages", ""));
        _priviList.add(new CardPrevilageModel("\u2022 One Teleconsultation with a specialist on Medora App", ""));
        _priviList.add(new CardPrevilageModel("\u2022 Ambulance Assistance", ""));
        _priviList.add(new CardPrevilageModel("\u2022 Webinars with renowned Phycologist/ Nutritionist", ""));
        // getActivity supplies the adapter's context; the fragment is attached while onViewCreated
        // runs.
        adapter = new CompanyPrivilegeAdapter(getActivity(), _priviList);
        recyclerView.setAdapter(adapter);
        termsText.setOnClickListener(new CacTermsClickListener(this));
    }
}
