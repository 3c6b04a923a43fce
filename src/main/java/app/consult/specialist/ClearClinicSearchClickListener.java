/*
 * Handles a tap on the clear control of a HospitalGridFragment. It acts only when the search box
 * holds text and the fragment reports no load in progress. It then empties the box, resets the
 * fragment's paging fields and requests page 1 with type "First".
 */
package app.consult.specialist;

import android.view.View;

public class ClearClinicSearchClickListener implements View.OnClickListener {
    public final HospitalGridFragment fragment;

    public ClearClinicSearchClickListener(HospitalGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String searchText = "";
        try{
            searchText = this.fragment.searchEditText.getText().toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        if(searchText != null && !searchText.equalsIgnoreCase("") && !this.fragment.loading)
        {
            this.fragment.searchEditText.setText("");
            this.fragment.totalPages = 0;
            this.fragment.currentPage = 1;
            this.fragment.reachedEnd = false;
            // The adapter is emptied before the reload so that page 1 rows don't follow the old
            // search results.
            if(!this.fragment.adapter.isEmpty())
                this.fragment.adapter.clear();
            this.fragment.loadPage(this.fragment.currentPage, "First");
        }
    }
}
