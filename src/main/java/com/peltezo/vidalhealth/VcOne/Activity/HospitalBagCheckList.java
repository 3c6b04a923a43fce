/*
 * Shows a fixed maternity hospital bag checklist in one list. onCreate builds an in-memory list of
 * tagged entries in display order, a header followed by four section titles each with its body
 * entries, and hands it to ChecklistAdapter. The adapter picks a row layout from each entry's type
 * number. Nothing is saved or ticked; the screen only displays text.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.database.TaggedItem;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class HospitalBagCheckList extends BaseScreenActivity {
    public ListView checklistView;
    public ArrayList<TaggedItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent_ly);
        ScrollView parentLayout1 = (ScrollView) findViewById(R.id.scrollparent_ly);

        CommonMethods.setToolbar(this, "  Hospital Bag Check-list", true);

        checklistView = (ListView) findViewById(R.id.list_check_lv);


        getLayoutInflater();

        // Item type: 3 = header, 1 = section title, 2 = body entry
        items = new ArrayList<>();
        // The header entry's text is never shown, because getView inflates the header layout
        // without setting any text.
        items.add(new TaggedItem(3, "Header"));
        // Entries are shown in insertion order, so a section's body entries must come straight
        // after its title entry.
        items.add(new TaggedItem(1, "Essentials for Labour"));
        items.add(new TaggedItem(2, "All Maternity notes, lab tests and scan reports from your visits to the Doctor"));
        items.add(new TaggedItem(2, "Insurance information, if available"));
        items.add(new TaggedItem(2, "Your own dark coloured dressing gown, for use while waiting"));
        items.add(new TaggedItem(2, "Slippers with an open back"));
        items.add(new TaggedItem(2, "Socks for warmth in the hospital"));
        items.add(new TaggedItem(2, "Used T-shirt or nightie for comfort during labour"));
        items.add(new TaggedItem(2, "Lip balm is useful to ease discomfort due to dry, chapped lips"));
        items.add(new TaggedItem(2, "Recreational items like books, games, music etc to pass the time"));
        items.add(new TaggedItem(2, "Extra hair clips and ties"));
        items.add(new TaggedItem(1, "Essentials for Husband/Partner"));
        items.add(new TaggedItem(2, "Comfortable footwear"));
        items.add(new TaggedItem(2, "Extra pair of clothes since your partner may not be able to make time to bathe"));
        items.add(new TaggedItem(2, "Charger for the mobile phones"));
        items.add(new TaggedItem(2, "Camera if they don\u2019t want to use their mobile for photos"));
        items.add(new TaggedItem(2, "Snacks and beverages"));
        items.add(new TaggedItem(1, "Essentials for the Baby"));
        items.add(new TaggedItem(2, "Baby blanket"));
        items.add(new TaggedItem(2, "Lots of nappies. You may need about a dozen a day"));
        items.add(new TaggedItem(2, "Little delicate handkerchiefs for cleaning in case they burp milk"));
        items.add(new TaggedItem(2, "Socks, booties and warm caps"));
        items.add(new TaggedItem(2, "All in one stretchable clothing for the trip home"));
        items.add(new TaggedItem(1, "Essentials for After Birth"));
        items.add(new TaggedItem(2, "Loose and comfortable clothes"));
        items.add(new TaggedItem(2, "Nursing Bras if available"));
        items.add(new TaggedItem(2, "Breast pads"));
        items.add(new TaggedItem(2, "Maternity pads"));
        items.add(new TaggedItem(2, "Front opening nighties or shirts, to provide for easier breastfeeding"));
        items.add(new TaggedItem(2, "Toiletries in small bottles for efficient space management"));
        items.add(new TaggedItem(2, "Toothpaste, toothbrush, towels and combs"));
        items.add(new TaggedItem(2, "Stretchy, cotton underwear, along with extra absorbent pads"));

        // The adapter keeps this same list object rather than its own copy.
        ChecklistAdapter checklistAdapter = new ChecklistAdapter(this, items);
        checklistView.setAdapter(checklistAdapter);


    }


    /**
     * Maps each TaggedItem to one of three row layouts; getItem and getItemId return fixed values,
     * so the entries cannot be read back through the adapter.
     */
    public class ChecklistAdapter extends BaseAdapter {
        public ArrayList<TaggedItem> items;
        public LayoutInflater inflater;
        public Context context;

        public ChecklistAdapter(Context context, ArrayList<TaggedItem> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            // The item's position field carries the type number, not the entry's index in the
            // list.
            TaggedItem item = items.get(position);
            View child;
            // Type 3 gets the header layout with no text and type 1 a section title; any other
            // number, including an unexpected one, falls through to the body layout.
            if (item.position == 3) {
                child = inflater.inflate(R.layout.item_checklist_header, null);
            } else {
                if (item.position == 1) {
                    child = inflater.inflate(R.layout.item_checklist_title, null);
                    TextView tView = (TextView) child.findViewById(R.id.content_tv);
                    // The payload is cast to String, so every non-header entry must carry a String
                    // payload or the cast throws ClassCastException.
                    tView.setText((String) item.payload);
                } else {
                    // Inflating a fresh row on each call, rather than reusing rowView, avoids
                    // filling one type's layout with another type's content, since the three types
                    // use different layouts.
                    child = inflater.inflate(R.layout.item_checklist_body, null);
                    TextView tView = (TextView) child.findViewById(R.id.content_tv);
                    tView.setText((String) item.payload);
                }
            }
            return child;
        }
    }

}
