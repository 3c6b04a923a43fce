/*
 * Closes the chooser dialog and opens a system chooser for any openable file, using request code
 * 110 for the screen's result handler. When no app can handle the request, a short toast asks the
 * user to install a file manager instead.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

public class FilePickerClickListener implements View.OnClickListener {
    public final NewCashLessSubmissionOPD_Temp screen;
    public final Dialog dialog;

    public FilePickerClickListener(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPDTemp, Dialog d){
        screen = newCashLessSubmissionOPDTemp;
        dialog = d;
    }


    @Override
    public void onClick(View v) {
        dialog.cancel();

        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            screen.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 110);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(screen, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }
}
