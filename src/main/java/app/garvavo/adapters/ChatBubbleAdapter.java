/*
 * Parses a JSON array of chat entries into speech-bubble rows for a ListView. The constructor
 * calls loadChatHistory to refill the shared SpecialistUtils lists, then stores the user's
 * initial. getCount and getView read those lists by position. Each row's sender code decides which
 * side block is hidden, how the content is aligned, and whether the specialist's picture is
 * loaded.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.AppUtils;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ListView adapter whose rows live in four static SpecialistUtils lists kept in step by index.
 * chatMessages holds the message text, chatSenderCodes the sender code, chatTimestamps created_at
 * and chatMessageIds id. Building another adapter replaces the data this one reads.
 */
public class ChatBubbleAdapter extends BaseAdapter {
    public Context context;
    /**
     * First character of AppUtils.getSavedUserInfo(), shown on patient rows. An empty saved string
     * makes charAt(0) throw inside the constructor.
     */
    public String initial;
    /**
     * Path appended to the fixed server base to build the specialist picture URL for "S" rows.
     */
    public String profilePicPath;

    public ChatBubbleAdapter(String profilePicPath, JSONArray chats, Context context) {
        this.context = context;
        this.profilePicPath = profilePicPath;
        loadChatHistory(chats);
        this.initial = AppUtils.getSavedUserInfo().charAt(0)+"";
    }

    /**
     * Makes four new lists and appends exactly one entry per array element to each, so index k
     * refers to the same message in all four. optString gives "" for missing keys.
     */
    public void loadChatHistory(JSONArray response) {
        String str = "===";
        str = str + response;
        SpecialistUtils.chatMessages = new ArrayList<>();
        SpecialistUtils.chatSenderCodes = new ArrayList<>();
        SpecialistUtils.chatTimestamps = new ArrayList<>();
        SpecialistUtils.chatMessageIds = new ArrayList<>();
        if (SpecialistUtils.chatMessages.size() == 0) {
            int i = 0;
            try {
                while (true) {
                    if (i >= response.length()) {
                        break;
                    }
                    // A non-object element makes getJSONObject throw before anything is added for
                    // that index. The catch then ends parsing, keeping the earlier rows and
                    // leaving the lists equal in length.
                    JSONObject jsonObject = response.getJSONObject(i);
                    SpecialistUtils.chatMessages.add("" + jsonObject.optString("comment"));
                    // is_specialist is checked before is_patient. An entry with both set to true
                    // becomes "S", and an entry with neither becomes "A".
                    if (jsonObject.optBoolean("is_specialist")) {
                        SpecialistUtils.chatSenderCodes.add("S");
                    } else if (jsonObject.optBoolean("is_patient")) {
                        SpecialistUtils.chatSenderCodes.add("P");
                    } else {
                        SpecialistUtils.chatSenderCodes.add("A");
                    }
                    SpecialistUtils.chatTimestamps.add(jsonObject.optString("created_at"));
                    SpecialistUtils.chatMessageIds.add(jsonObject.optString("id"));
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        // All four lists have the same length, so the sender-code list gives the row count.
        return SpecialistUtils.chatSenderCodes.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing convertView, so a block hidden for
        // one sender never carries over to another row.
        View view = LayoutInflater.from(this.context).inflate(R.layout.chatbubbles, null);
        TextView editText = (LatoRegularText) view.findViewById(R.id.txtMessage);
        LinearLayout rl = (LinearLayout) view.findViewById(R.id.user_a);
        LinearLayout llContent = (LinearLayout) view.findViewById(com.appsflyer.R.id.content);
        LinearLayout rls = (LinearLayout) view.findViewById(R.id.user_p);
        TextView user_pTextView = (LatoRegularText) view.findViewById(R.id.patent_title);
        BorderedCircleImageView userImage = (BorderedCircleImageView) view.findViewById(R.id.specialist_or_assistant);
        editText.setText(SpecialistUtils.chatMessages.get(i));
        String senderType = SpecialistUtils.chatSenderCodes.get(i);
        // ALIGN_PARENT_LEFT is cleared with 0. Specialist and "A" rows hide the patient block and
        // pin content to the right. Patient rows hide the user_a block and show the initial.
        switch (senderType) {
            case "S":
                RelativeLayout.LayoutParams specialistIconLayoutParam = null;
                rls.setVisibility(View.GONE);
                specialistIconLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                specialistIconLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                specialistIconLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                llContent.setLayoutParams(specialistIconLayoutParam);
                String profilePicUrl = "";
                try {
                    profilePicUrl = "https://api.garvavo.example:7744/" + this.profilePicPath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The picture is resized to a 35dp square, center-cropped, and shows the avatar
                // placeholder while loading.
                RequestCreator imageRequest = Picasso.get().load(profilePicUrl);
                int width = CommonMethods.dipToPx(35);
                int height = CommonMethods.dipToPx(35);
                imageRequest.resize(width, height);
                imageRequest.placeholder(R.drawable.avatar);
                imageRequest.centerCrop();
                imageRequest.into(userImage, null);
                break;
            // Patient rows keep the layout's inflated alignment for the content block.
            case "P":
                rl.setVisibility(View.GONE);
                user_pTextView.setText(this.initial);
                break;
            case "A":
                rls.setVisibility(View.GONE);
                RelativeLayout.LayoutParams specialistIconLayoutParama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                specialistIconLayoutParama.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                specialistIconLayoutParama.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                llContent.setLayoutParams(specialistIconLayoutParama);
                break;
            // loadChatHistory only produces "S", "P" and "A", so this case leaves the row exactly
            // as inflated.
            default:
                break;
        }
        return view;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item and id 0, so callers cannot reach message data through the adapter. The
        // rows come only from the shared lists.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
