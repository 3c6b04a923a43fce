/*
 * Shows the screen where the patient writes the reason for the active consultation and gates its
 * continue button on that text. The consultation type is read once in onCreate and kept in
 * isTextConsultation. That flag decides the hint text and whether the button is re-evaluated on
 * every edit. Clicks go to QuestionSubmitListener and layout passes go to ScrollOnLayoutListener,
 * both built with this activity. SaveQuestionTask posts the consultation slug and the stored
 * question as JSON, then restarts the task stack on the appointments screen.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import app.core.BaseScreenActivity;
import app.garvavo.listeners.QuestionSubmitListener;
import app.garvavo.listeners.ScrollOnLayoutListener;
import app.util.AppUtils;
import app.call.net.ApiClient;

import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConsultationReasonGarvavo
    extends BaseScreenActivity
    implements TextWatcher
{
    public String className = getClass()
        .getName();
    
    public EditTextLatoRegular questionInput;

    public LatoRegularText continueButton;

    /**
     * Set once in onCreate. When false, onTextChanged returns at once, so the button keeps the
     * state onCreate gave it.
     */
    public Boolean isTextConsultation;

    public ScrollView scrollParent;

    public String reasonText;

    public void hideSoftKeyboard( View   paramView ) {
        
        InputMethodManager inputMethodManager = ( InputMethodManager )this.getSystemService( INPUT_METHOD_SERVICE );
        // HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown explicitly by the user.
        inputMethodManager.hideSoftInputFromWindow( paramView.getWindowToken(   ), InputMethodManager.HIDE_IMPLICIT_ONLY );
    }

    @Override
    public void onCreate( Bundle paramBundle ) {
        
        super
            .onCreate( paramBundle );
        setContentView( R.layout.activity_consultation_reason_two );
        scrollParent = ( ScrollView )findViewById( R.id.scroll_parent );
        questionInput = ( EditTextLatoRegular )findViewById( R.id.question );
        questionInput
            .setTypeface( Constants.regularTypeface );
        CommonMethods.setAsciiFilter( questionInput );
        CommonMethods
            .setTouchInterceptListener( questionInput );
        continueButton = ( LatoRegularText )findViewById( R.id.category_continue );
        
        CommonMethods.setToolbarWithTitle(this, "Reason for Consultation");
        // consultation_type must be non-null here because equals is called on it. The same value
        // is read again below without being cached.
        isTextConsultation = AppUtils.getActiveConsultation()
            .consultation_type
            .equals( getString( R.string.consult_type_text ) );
        // Only text and video consultations replace the hint. Any other type keeps the hint from
        // the layout.
        if ( isTextConsultation ) {
            LatoRegularText hint = ( LatoRegularText )findViewById( R.id.hint );
            hint
                .setText( "Describe your reason for consultation in detail. Please be as descriptive as possible and include all relevant information." );
        }
        else if ( AppUtils.getActiveConsultation()
            .consultation_type
            .equals( getString( R.string.consult_type_video ) ) ) {
            LatoRegularText hint = ( LatoRegularText )findViewById( R.id.hint );
            hint
                .setText( "Describe your reason for consultation in detail. Please be as descriptive as possible and include all relevant information. (optional)" );
        }
        // A null or empty stored question leaves the field empty and disables continue. Otherwise
        // the stored question is put back into the field.
        if ( AppUtils.getActiveConsultation()
            .consultation_extras.patient_question == null )
            CommonMethods.setButtonEnabled( continueButton, false );
        else if ( AppUtils.getActiveConsultation()
            .consultation_extras.patient_question.toString()
            .length() <= 0 )
            CommonMethods.setButtonEnabled( continueButton, false );
        else
            questionInput
                .setText( AppUtils.getActiveConsultation()
                    .consultation_extras.patient_question );
        // The reason is optional for non-text consultations
        if ( !isTextConsultation ) 
            CommonMethods.setButtonEnabled( continueButton, true );
        // Puts the cursor after any prefilled text so typing continues at the end.
        questionInput
            .setSelection( questionInput.getText()
                .length() );
        // The watcher is added after the prefill, so the setText above does not reach
        // onTextChanged.
        questionInput
            .addTextChangedListener( this );
        continueButton
            .setOnClickListener( new QuestionSubmitListener( this ) );
        // The global layout listener fires on every layout pass of the root view, for example when
        // the keyboard opens or closes.
        final View activityRootView = findViewById( R.id.parent );
        ViewTreeObserver vto = activityRootView.getViewTreeObserver( );
        vto
            .addOnGlobalLayoutListener( new ScrollOnLayoutListener( this, activityRootView ) );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        // The toolbar up arrow behaves like the back button.
        if ( item
            .getItemId( ) == android.R.id.home )
            onBackPressed( );
        return super
            .onOptionsItemSelected( item );
    }

    /**
     * Runs on every edit. For text consultations, deleting the last character disables continue
     * and typing one character enables it again.
     */
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

        if ( !isTextConsultation )
            return;
        if ( s
            .length( ) > 0 )
            CommonMethods.setButtonEnabled( continueButton, true );
        else
            CommonMethods.setButtonEnabled( continueButton, false );
    }

    public void showSoftKeyboard( View view ) {

        // If the view cannot take focus, requestFocus returns false and no keyboard is asked for.
        if( view.requestFocus( ) ){
            final InputMethodManager imm = ( InputMethodManager )getSystemService(
                Context.INPUT_METHOD_SERVICE );
            imm.showSoftInput( view, InputMethodManager.SHOW_IMPLICIT );
        }

    }

    @Override
    public void afterTextChanged( Editable s ) {

    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

    }

    /**
     * Sends the question held in the active consultation, not the text in questionInput, so that
     * value has to be stored before the task runs.
     */
    public class SaveQuestionTask
        extends AsyncTask
    {
        @Override
        public void onPreExecute( ) {

            super
                .onPreExecute( );
        }

        @Override
        public Object doInBackground( Object... paramVarArgs ) {

            String patient_question = AppUtils.getActiveConsultation()
                .consultation_extras.patient_question;
            JSONObject postdata = new JSONObject( );

            try {

                // The string concatenation turns a null slug or question into the text "null" in
                // the JSON body.
                postdata
                    .put( "consultation_slug", "" + AppUtils.getActiveConsultation()
                        .consultation_slug );
                
                postdata
                    .put( "patient_question", "" + patient_question );
            }
            catch ( JSONException e ) {

                e.printStackTrace( );
            }
            // The request body is the JSON object as a string. The call's return value is not
            // used, and the task always returns null.
            ApiClient.postJsonNoLogout( NewConsultationReasonGarvavo.this, "https://api.consult-portal.example:7744//api/hospital-app/consultations/update_question/", "" + postdata );
            return null;
        }

        @Override
        public void onPostExecute( Object param ) {

            super
                .onPostExecute( (String)param );
            // NEW_TASK together with CLEAR_TASK drops every activity in the task, so back from the
            // appointments screen does not return here. The FROM extra tells that screen which
            // flow sent it.
            Intent i = new Intent( NewConsultationReasonGarvavo.this, ScreenViewAppointments.class );
            i.putExtra( "FROM", "Garvavo" );
            i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
            startActivity( i );
        }
    }
}
