/*
 * Builds one list row for each entry of a JSON array of health questions, creating the answer
 * views in code. getView clears the shared per-row fields, inflates the row layout and calls
 * parseQuestion, which walks a question and its follow-ups and gathers titles and answer arrays
 * into questionRows and answerRows. getView then picks a layout: for polar questions, a heading
 * plus answer cards or a No card; for other questions, plain question and answer lines. The add*
 * helpers all append to contentLayout, so they must run after getView has pointed it at the
 * current row.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthInfoAdapter extends BaseAdapter{
    /**
     * Each element should be a JSON object. If it is not, getView swallows the JSONException and
     * returns the inflated row with nothing added.
     */
    public JSONArray questions = null;
    public Context context = null;
    /**
     * Reset to zero at the start of every parseQuestion call, including nested ones. It is counted
     * up after each yes follow-up is parsed.
     */
    public int yesCount = 0;
    /**
     * Rebuilt by every getView call. The add* helpers write into contentLayout, so it always
     * refers to the row being built.
     */
    public View rowView;
    public LinearLayout contentLayout;
    /**
     * Set by parseQuestion for polar questions. Nested polar follow-ups write the same fields, so
     * after parsing they hold the values of the last polar question visited. answerText stays
     * empty when a polar answer is neither yes nor no.
     */
    public String questionText = "";
    public String answerText = "";
    /**
     * Scratch arrays for the most recent non-polar question. Each is appended to questionRows or
     * answerRows, so a new one is created per question.
     */
    public JSONArray subQuestions = null;
    public JSONArray answers = null;
    /**
     * Length of the answer array of the last non-polar question parsed. getView uses it as the
     * number of answer cards to build.
     */
    public int answerCount;
    /**
     * Parallel arrays filled by parseQuestion. Element i of questionRows is a one-element array
     * holding a title, and element i of answerRows is that question's answer array. Example:
     * {title Allergies, answer [Dust, Pollen]} adds ["Allergies"] and ["Dust","Pollen"].
     */
    public JSONArray questionRows = null;
    public JSONArray answerRows = null;
    /**
     * Static, so each new adapter replaces the inflater used by every instance.
     */
    public static LayoutInflater inflater  = null;

    public HealthInfoAdapter(JSONArray questions, Context context) {
        this.questions = questions;
        this.context = context;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    // Polar answers recurse into their follow-up questions; other answers are collected into the row arrays.
    public void parseQuestion(JSONObject event) {
        JSONArray on_yesQuestion = null;
        JSONArray on_NoQuestion = null;
        String questionTitle = null;
        yesCount = 0;

        // The follow-up arrays stay null when absent, and a missing title leaves questionTitle
        // null.
        try {
            on_yesQuestion = event.optJSONArray("on_yes_question");
            on_NoQuestion = event.optJSONArray("on_no_question");
            questionTitle = event.getString("health_information_question");
        } catch (JSONException e) { }
        // Any answer_type other than Polar takes the collecting branch below, including a missing
        // one, since optString then gives an empty string.
        if (event.optString("answer_type").equalsIgnoreCase("Polar")) {
            questionText = questionTitle;
            if (event.optString("answer").equalsIgnoreCase("yes")) {
                answerText = "Yes";
                // Each follow-up is parsed recursively into the same shared fields. Non-polar
                // follow-ups append to questionRows and answerRows, while polar ones overwrite
                // questionText and answerText. An element that is not an object is skipped.
                for (int i = 0; on_yesQuestion != null && i < on_yesQuestion.length(); i++) {
                    try {
                        parseQuestion(on_yesQuestion.getJSONObject(i));
                        yesCount++;
                    } catch (JSONException e) {
                        continue;
                    }
                }
            } else if (event.optString("answer").equalsIgnoreCase("no")) {
                answerText = "No";
                // A no answer follows on_no_question the same way, except that a failing element
                // is logged before the loop moves on.
                for (int i = 0; on_NoQuestion != null && i < on_NoQuestion.length(); i++) {
                    try {
                        parseQuestion(on_NoQuestion.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                // A fresh array per question, because the previous one is already held inside
                // questionRows.
                subQuestions = new JSONArray();
                answers = event.optJSONArray("answer");
                // A single answer value, rather than an array, is wrapped in a one-element array.
                // A missing answer becomes [""], so answerCount is 1 in that case.
                if (answers == null) {
                    answers = new JSONArray();
                    answers.put(event.optString("answer"));

                }
            } catch (Exception e) { }
            answerCount = answers.length();
            if (answerCount > 0)
                try {
                    // Prefixing an empty string turns a null title into the text "null" instead of
                    // a JSON null.
                    subQuestions.put("" + questionTitle);
                } catch (Exception e) { }

            // Rows are appended even when empty, which keeps questionRows and answerRows
            // index-aligned.
            questionRows.put(subQuestions);
            answerRows.put(answers);
        }
    }

    /**
     * Builds one rounded card that shows, for every collected question i, its title and its answer
     * at index iterator. Example: rows [["Allergies"]] and [["Dust","Pollen"]] with iterator 1
     * give a card reading Allergies, then Pollen. A row lacking that index still shows its title,
     * because the exception comes after the title view is added and only the answer is skipped.
     */
    public void addAnswerCard ( JSONArray questionRows,  JSONArray answerRows, int iterator) {
        LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        par2.setMargins(0, 0, 0, 60);

        LinearLayout answerCard = new LinearLayout(context);
        answerCard.setOrientation(LinearLayout.VERTICAL);
        answerCard.setLayoutParams(par2);
        answerCard.setPadding(30, 30, 30, 30);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // The eight values are the x and y radii of the four corners, all equal here.
        gd.setCornerRadii(new float[]{13, 13, 13, 13, 13, 13, 13, 13});
        gd.setColor(Color.parseColor("#ededed"));
        answerCard.setBackgroundDrawable(gd);

        for (int i = 0; i < questionRows.length(); i++) {
            try {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView question = new LatoBoldText(context);
                question.setLayoutParams(params);
                question.setTextColor(context.getResources().getColor(R.color.dark_grey));
                // getString on an inner array returns its JSON text, such as ["Allergies"].
                // Stripping the brackets and quotes leaves Allergies; brackets or quotes inside
                // the title itself are removed as well.
                question
                        .setText(""
                                + questionRows
                                .getString(i)
                                .replaceAll("\\[", "")
                                .replaceAll("\\]", "")
                                .replaceAll(
                                        "\"",
                                        ""));

                answerCard.addView(question);

                TextView answer = new LatoRegularText(context);
                answer.setTextColor(context.getResources().getColor(R.color.dark_grey));
                answer.setPadding(13, 13, 13, 13);
                answer.setLayoutParams(params);
                answer.setText(""
                        + answerRows.getJSONArray(i).get(iterator));
                answerCard.addView(answer);
            } catch (Exception e) {
            }
        }
        contentLayout.addView(answerCard);
    }

    /**
     * Card holding only a fixed No label, shown for a polar question answered no.
     */
    public void addNoCard() {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0,
                0,
                0, 0);

        LinearLayout noCard = new LinearLayout(context);
        noCard.setOrientation(LinearLayout.VERTICAL);
        noCard.setLayoutParams(layoutParam);
        noCard.setPadding(30, 15, 10, 15);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{13, 13, 13, 13, 13, 13, 13, 13});

        gd.setColor(Color.parseColor("#ededed"));
        noCard.setBackgroundDrawable(gd);
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView answer = new LatoRegularText(context);
            answer.setTextColor(context.getResources().getColor(R.color.dark_grey));
            answer.setPadding(13, 0, 13, 0);
            answer.setLayoutParams(params);
            answer.setText("No");
            noCard.addView(answer);
        } catch (Exception e) {
        }
        contentLayout.addView(noCard);
    }


    /**
     * Lays out non-polar questions directly in contentLayout, below a divider line and without a
     * card. getView passes iterator 0, so only the first answer of each question is shown.
     */
    public void addQuestionRows ( JSONArray questionRows, JSONArray answerRows, int iterator) {
        LinearLayout.LayoutParams vp_14 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,5);
        divider.setMargins(10, 40, 10, 40);

        LinearLayout line = new LinearLayout(context);
        line.setLayoutParams(divider);
        line.setBackgroundColor(Color.parseColor("#ededed"));
        contentLayout.addView(line);

        for (int i = 0; i < questionRows.length(); i++) {
            try {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The same vp_14 instance is shared by every answer view, so these margins apply
                // to all of them.
                vp_14.setMargins(0, 20, 0, 5);
                TextView question = new LatoBoldText(context);
                question.setTextColor(context.getResources().getColor(R.color.dark_grey));
                question.setLayoutParams(params);
                question.setTextSize(16);
                question.setPadding(0, 0, 0, 0);
                question
                        .setText(""
                                + questionRows
                                .getString(i)
                                .replaceAll("\\[", "")
                                .replaceAll("\\]", "")
                                .replaceAll(
                                        "\"",
                                        ""));

                contentLayout.addView(question);

                TextView answer = new LatoRegularText(context);
                answer.setTextColor(context.getResources().getColor(R.color.dark_grey));
                answer.setPadding(13, 13, 13, 13);
                answer.setLayoutParams(vp_14);
                answer.setText(""
                        + answerRows.getJSONArray(i).get(iterator));
                contentLayout.addView(answer);
            } catch (Exception e) {
            }
        }

    }

    /**
     * view receives the row position. The divider is drawn only when it is not 0, so the first row
     * starts without a top line.
     */
    public void addHeading(String headingTitle, int view) {

        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,5);
        divider.setMargins(10, 40, 10, 40);

        if (view != 0) {
            LinearLayout line = new LinearLayout(context);
            line.setLayoutParams(divider);
            line.setBackgroundColor(Color.parseColor("#ededed"));
            contentLayout.addView(line);
        }
        par.setMargins(0, 20, 0, 20);
        TextView question = new LatoBoldText(context);
        question.setTextColor(context.getResources().getColor(R.color.dark_grey));
        question.setLayoutParams(par);
        question.setTextSize(16);
        question.setPadding(0, 0, 0, 20);
        question.setText(headingTitle);
        contentLayout.addView(question);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the JSON array. getItem and getItemId carry no data,
        // so callers cannot use them to look up a row.
        return questions.length();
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

        // These fields persist between rows, so they are cleared before each parse. Without this,
        // titles and answers from a previous position would carry into this row.
        answerText = "";
        questionText = "";
        answerCount = 0;
        questionRows = new JSONArray();
        answerRows = new JSONArray();

        // No convertView reuse: every call inflates a new row and repoints contentLayout at it
        // before any helper runs.
        rowView = inflater.inflate(R.layout.health_info_row, null);
        contentLayout = (LinearLayout) rowView.findViewById(R.id.content);
        subQuestions = null;
        answers = null;

        try {

            parseQuestion(questions.getJSONObject(position));

            if (questions.getJSONObject(position).optString("answer_type")
                    .equalsIgnoreCase("polar") || !answerText.equals("")) {

                // A polar answer that is neither yes nor no leaves answerText empty, and the
                // content area is hidden.
                if (answerText.equals(""))
                    contentLayout.setVisibility(View.GONE);
                else {
                    try {
                        addHeading(questionText, position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Boolean noFlag = false;
                    try {
                        // answerCount comes from the last non-polar follow-up parsed, so one card
                        // is built per answer index of that question. Example: answers [Dust,
                        // Pollen] give two cards, for indices 0 and 1. With no non-polar
                        // follow-ups it is 0, and no cards are built.
                        for (int i = 0; i < answerCount; i++) {
                            if (answerRows.length() > 0) {
                                addAnswerCard(questionRows, answerRows, i);
                            } else {
                                noFlag = true;
                                try {
                                    if (answerText.equals("No"))
                                        addNoCard();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // noFlag prevents a second No card when the loop has already added one. A
                        // no answer that produced no cards ends with a single No card.
                        if (answerText.equals("No") && !noFlag)
                            addNoCard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A non-polar top-level question gets one flat question and answer listing.
                addQuestionRows(questionRows, answerRows, 0);
            }
        } catch (Exception e) {
        }
        return rowView;
    }
}
