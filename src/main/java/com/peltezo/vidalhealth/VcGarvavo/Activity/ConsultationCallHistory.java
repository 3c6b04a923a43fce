/*
 * Shows two lists of call-log strings, video and phone, that arrive as string-list extras. Each
 * list that holds entries gets a LogListAdapter, which puts a title row above the entries. A list
 * that is absent or empty has its ListView hidden. The toolbar's home arrow is routed to
 * onBackPressed.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.core.BaseScreenActivity;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class ConsultationCallHistory extends BaseScreenActivity {

    public String className = this.getClass().getName();

    public ListView videoListView, phoneListView;

    public ArrayList<String> videoCallLogs, phoneCallLogs;


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        // Either extra may be missing, in which case the list is null; null and empty lists are
        // handled the same way below.
        videoCallLogs = getIntent().getStringArrayListExtra("callLogs_video");
        phoneCallLogs = getIntent().getStringArrayListExtra("callLogs_phone");


        videoListView = (ListView) findViewById(R.id.videocall_listView);
        phoneListView = (ListView) findViewById(R.id.phonecall_listView);
        CommonMethods.setToolbarWithTitle(this, "Call History");
        // These flags stay false unless an adapter was set, so each ListView is either filled or
        // hidden, never shown empty.
        Boolean hasVideoCall = false, hasPhoneCall = false;


        if (videoCallLogs != null && videoCallLogs.size() > 0) {
            hasVideoCall = true;
            videoListView.setAdapter(new LogListAdapter("Video calls", videoCallLogs));
        }

        if (phoneCallLogs != null && phoneCallLogs.size() > 0) {
            hasPhoneCall = true;
            phoneListView.setAdapter(new LogListAdapter("Phone calls", phoneCallLogs));
        }


        if (!hasVideoCall) {
            videoListView.setVisibility(View.GONE);
        }
        if (!hasPhoneCall) {
            phoneListView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Row 0 is the title and rows 1..n map to items at position - 1. For example, with 3 items
     * getCount returns 4, and rows 1, 2 and 3 show items 0, 1 and 2.
     */
    public class LogListAdapter extends BaseAdapter {

        public ArrayList<String> items = null;

        public String title;

        public LogListAdapter(String title, ArrayList<String> items) {
            this.title = title;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size() + 1;   //  + 1 is for header/title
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
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call instead of reusing convertView, so the title
            // styling applied to row 0 never carries over into an item row.
            convertView = LayoutInflater.from(ConsultationCallHistory.this).inflate(R.layout.call_logs, null);
            convertView.setFilterTouchesWhenObscured(true);

            if (position == 0) {  //  set title
                LatoRegularText call_logs = (LatoRegularText) convertView.findViewById(R.id.tv);
                call_logs.setPadding(CommonMethods.dipToPx(16), CommonMethods.dipToPx(5), CommonMethods.dipToPx(5), CommonMethods.dipToPx(5));
                call_logs.setBackgroundColor(App.appContext.getResources().getColor(R.color.listview_disabledtextbg));
                call_logs.setTextColor(App.appContext.getResources().getColor(R.color.white));
                call_logs.setText(title);
            } else {
                LatoRegularText call_logs = (LatoRegularText) convertView.findViewById(R.id.tv);
                call_logs.setText(items.get(position - 1));

                // This is true only for the last row: with 3 items, position 3 shows items.get(2)
                // and gets an extra 20dp bottom padding to end the list.
                if (position == items.size()) {
                    View parent_eachlistitem = convertView.findViewById(R.id.parent_eachlistitem);
                    parent_eachlistitem.setPadding(0, 0, 0, CommonMethods.dipToPx(20));
                }
            }
            return convertView;
        }
    }


}
