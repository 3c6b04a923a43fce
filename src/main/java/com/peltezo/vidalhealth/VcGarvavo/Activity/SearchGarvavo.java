/*
 * A search screen: each real change in the text field sends the text to the search endpoint and
 * lists the keywords that come back. Tapping a keyword stores it as a clinic filter on the active
 * consultation and opens ClinicGarvavo. The TextWatcher starts a SearchKeywordsTask per change.
 * Its onPreExecute shows the loading view, and its onPostExecute hides it, drops replies for text
 * no longer in the field, and fills the list through KeywordAdapter. previousText is the state
 * shared across watcher calls, used to skip calls where the text did not change.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.garvavo.listeners.SearchClearListener;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Clinic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGarvavo extends BaseScreenActivity {
  public EditText searchInput;
  public ListView suggestionList;
  public LatoBoldText noResultText;
    public String className = getClass().getName();

  public ImageView clearButton;
  public ProgressBar progressBar;
  /**
   * Starts as an empty string, so the first non-empty text always counts as a change.
   */
  public String previousText;
    public LinearLayout loadingView;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    previousText = "";
    Toast.makeText(this, "No result found.Kindly try with some other keyword.", Toast.LENGTH_SHORT);
    Toast.makeText(this, "Searching...", Toast.LENGTH_SHORT);


    this.loadingView = findViewById(R.id.loading);
    suggestionList = ((ListView)findViewById(R.id.suggestion_list));
    searchInput = findViewById(R.id.inputSearch);
      CommonMethods.setAsciiFilter(searchInput);
    searchInput.requestFocus();
    // Keeps the soft keyboard visible, since focus is placed on the search field.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    this.clearButton = ((ImageView)findViewById(R.id.cleartext));
    this.progressBar = ((ProgressBar)findViewById(R.id.p1));
    // Tints the spinner's indeterminate drawable white using MULTIPLY.
    this.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
    this.noResultText = findViewById(R.id.no_result_found);
    // Tasks run in parallel on the thread pool and none is cancelled. Only a response whose query
    // still matches the field fills the list.
    searchInput.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable editable)
      {

          searchInput.getText().toString();


          // Only search again when the text really changed
          if (!previousText.equals(searchInput.getText().toString())) {

              // Clearing the field hides the list and the clear button without sending a request.
              if (CommonUtils.textLength(searchInput) > 0) {
                  if (CommonMethods.isNetworkConnected(SearchGarvavo.this)) {
                      // Each task keeps the text from when it started. For example, typing "ab"
                      // quickly starts tasks for "a" and "ab", and if the "a" reply arrives last
                      // it is dropped because the field now reads "ab".
                      new SearchGarvavo.SearchKeywordsTask(searchInput.getText().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                  } else {
                      CommonMethods.showAlertDialog(SearchGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                  }
                  // The clear button appears for any non-empty text, even when offline and no
                  // request was sent.
                  clearButton.setVisibility(View.VISIBLE);
              } else {
                  clearButton.setVisibility(View.GONE);
                  suggestionList.setVisibility(View.GONE);
              }
          }
          // Updated on every call, so the next call compares against the latest text.
          previousText = searchInput.getText().toString();


      }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

      public void onTextChanged(CharSequence text, int start, int before, int count) {}
    });
    // The list stays hidden until a search returns keywords.
    suggestionList.setVisibility(View.GONE);

      CommonMethods.setToolbarWithTitle(this,"Search");

      clearButton.setOnClickListener(new SearchClearListener(this));
  }

    @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == 16908332) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  public void onResume()
  {
    super.onResume();
  }



  /**
   * Shows a JSONArray of keyword objects as rows. getView reads each entry's "name". getItem
   * returns null and every id is 0, so the rows' own click listeners do all the work.
   */
  public class KeywordAdapter
    extends BaseAdapter
  {
    public Context context;
    public JSONArray keywords;
    public LayoutInflater inflater;

    public KeywordAdapter(Context context, JSONArray keywords)
    {
      this.keywords = keywords;
     this.context = context;
      inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
      return keywords.length();
    }

    public Object getItem(int position)
    {
      return null;
    }

    public long getItemId(int position)
    {
      return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      // A new row is inflated on each call and convertView is not reused.
      View itemView = inflater.inflate(R.layout.list_item_search, parent, false);
      try
      {
        // Final so the click listener can capture it. If the entry has no name, the catch runs and
        // the row shows without text or a click listener.
        final String str = keywords.getJSONObject(position).getString("name");
        ((LatoRegularText)itemView.findViewById(R.id.product_name)).setText(str);
        itemView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
           CommonMethods.hideKeyboard(SearchGarvavo.this);
              // Any earlier clinic filter is replaced by a keyword filter holding the tapped name.
              // It is saved before ClinicGarvavo starts.
              ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
              ConsultationModel_Clinic clinic = new ConsultationModel_Clinic();
              // Any earlier clinic object is replaced, so no previous filter values carry over.
              consultation.clinic = clinic;
              clinic.clinic_filter_type = "keyword";
              clinic.clinic_filter_value = str;
              AppUtils.saveActiveConsultation(consultation);
              Intent clinicIntent = new Intent(SearchGarvavo.this, ClinicGarvavo.class);
              startActivity(clinicIntent);
          }
        });
      }
      catch (JSONException jsonException)
      {
        String message = "" + jsonException;
        jsonException.printStackTrace();
      }
      return itemView;
    }
  }

  /**
   * One request per typed text. The query field ties the reply to the text it was made for.
   */
  public class SearchKeywordsTask
    extends AsyncTask
  {
    public String query = null;

    public SearchKeywordsTask(String query)
    {
        this.query = query;
    }

    public Object doInBackground(Object[] params)
    {
      // The query is URI-encoded as one path segment between slashes, for example "skin care"
      // becomes "skin%20care/".
      return ApiClient.getUntrimmed(SearchGarvavo.this, CommonUtils.newBuilderWithString("https://portal.example:7744//api/hospital-app/search/").append(Uri.encode(query)).append("/").toString());
    }

    public void onPostExecute(Object resultObject)
    {
        String response = (String)resultObject;
        super.onPostExecute(response);
        // The spinner is hidden before the stale check, so a stale reply hides it even while a
        // newer task is still running.
        loadingView.setVisibility(View.INVISIBLE);
        if (!query.equals(searchInput.getText().toString())) {
            return;
        }
        // A null reply, or one equal to either of these two fixed messages, leaves the list as it
        // was.
        if ((response != null) && (!response.equals(" Oops!!! Something went wrong. Please try again later.")) && (!response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!"))) {
            try {
                JSONObject responseJson = new JSONObject(response);
                // When SUCCESS is false or keywords is JSON null (read back as "null"), nothing on
                // screen changes.
                if ((responseJson.getBoolean("SUCCESS")) && (!responseJson.optString("keywords").equals("null"))) {
                    JSONArray keywordArray = new JSONArray(responseJson.optString("keywords"));
                    if (keywordArray.length() > 0) {
                        suggestionList.setVisibility(View.VISIBLE);
                        suggestionList.setAdapter(new KeywordAdapter(SearchGarvavo.this, keywordArray));
                    } else {
                        // An empty array hides the list and shows the no-result text.
                        suggestionList.setVisibility(View.INVISIBLE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

    }

    public void onPreExecute()
    {
      super.onPreExecute();
        // Hides the no-result text from the previous search and shows the loading view before each
        // request.
        noResultText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }
  }
}
