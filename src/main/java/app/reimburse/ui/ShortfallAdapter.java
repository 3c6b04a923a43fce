/*
 * Binds a list of shortfall items to rows. Each row shows the item's question as a hint and, below
 * it, the file names of the item's uploaded paths, one per line. Each row's action area gets a
 * PickImageClickListener built from this adapter and the row position. The constructor keeps only
 * the list and the callback and does not store the context or sender id.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.ShorfallDetailsResult;

import java.util.ArrayList;
import java.util.List;

public class ShortfallAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is held by reference, and getItemCount reads its current size on every
     * call.
     */
    public ArrayList<ShorfallDetailsResult> shortfallResultList;
    public ShortfallCallback shortfallCallback;

    public ShortfallAdapter(Activity context, ArrayList<ShorfallDetailsResult> shortfallResultList, String senderId, ShortfallCallback shortfallCallback) {
        this.shortfallResultList = shortfallResultList;
        this.shortfallCallback =shortfallCallback;
    }

    public class ShortfallViewHolder extends RecyclerView.ViewHolder {
        public LatoRegularText question, answer;
        public RelativeLayout actionLayout;

        public ShortfallViewHolder(View itemView) {
            super(itemView);
            question = (LatoRegularText) itemView.findViewById(R.id.til_doc_one);
            answer = (LatoRegularText) itemView.findViewById(R.id.ltr_doc_one);
            actionLayout = (RelativeLayout) itemView.findViewById(R.id.doc_one_iv_rl);
            itemView.findViewById(R.id.til_doc_other_qtn);
        }
    }

    @Override
    public int getItemCount() {
        return shortfallResultList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShortfallViewHolder shortfallViewHolder = (ShortfallViewHolder) holder;
        ShorfallDetailsResult shortfallResult = shortfallResultList.get(position);

        // The question goes in as a hint and the text is cleared, so a recycled row does not keep
        // text from an earlier item.
        shortfallViewHolder.question.setHint(shortfallResult.getQuestion());
        shortfallViewHolder.question.setText("");
        shortfallViewHolder.actionLayout.setVisibility(View.VISIBLE);
        try {
            // An empty, non-null question with a non-empty other question shows the other question
            // as text. A null question hides the action area. Every other case leaves the action
            // area visible, as set just above.
            if (shortfallResult.getQuestion() != null && shortfallResult.getQuestion().equalsIgnoreCase("") && shortfallResult.getOtherQuestion()!=null && !shortfallResult.getOtherQuestion().equalsIgnoreCase("")) {

                shortfallViewHolder.question.setText(shortfallResult.getOtherQuestion());
            } else if (shortfallResult.getQuestion() == null) {
                shortfallViewHolder.actionLayout.setVisibility(View.GONE);
            }

            String multiPathResult = "" ;
            String fileName = "";

            // Lists only the file names of the uploaded paths, one per line
            List multiPath = shortfallResult.getShortFallMultiPath();
            // Example: the paths "a/b/scan1.jpg", "" and "c/" give "scan1.jpg\n", then nothing,
            // then "c/\n", because an empty name after the last slash falls back to the whole
            // path. A path without a slash gives lastIndexOf -1 plus 1, which is 0, so the whole
            // path is used. A null path list throws before the answer is set.
            for(int i=0 ;i<multiPath.size();i++){
                String path = (String) multiPath.get(i);
                if(path!=null && !path.equalsIgnoreCase("")) {
                    fileName = path.substring(path.lastIndexOf("/") + 1);
                    if(fileName!=null && !fileName.equalsIgnoreCase("")) {
                        multiPathResult = multiPathResult + fileName + "\n";
                    }else{
                        multiPathResult = multiPathResult + path + "\n";
                    }

                }
            }

            shortfallViewHolder.answer.setText(multiPathResult);

        } catch (Exception e) {
            System.out.println("eeeeeeccc " + e.getMessage());
            e.printStackTrace();
        }

        // The listener is attached outside the try block, so it is set even when filling the text
        // failed; it keeps the position the row had when it was bound.
        shortfallViewHolder.actionLayout.setOnClickListener(new PickImageClickListener(this, position));
    }

    @Override
    public ShortfallViewHolder onCreateViewHolder(ViewGroup layoutParent, int pos) {
        // The row is inflated without attaching it to the parent, because RecyclerView adds each
        // row itself.
        View itemView = CommonUtils.inflateView(layoutParent, R.layout.shortfall_adapter, layoutParent, false);
        return new ShortfallViewHolder(itemView);
    }
}
