package app.healthchecks.adapters;

import android.content.DialogInterface;

import b.b.c.h_2;

public class SetCancelableListener implements DialogInterface.OnClickListener {
    public final h_2.a_2 dialogBuilder;

    public SetCancelableListener(h_2.a_2 dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resets to true the builder field that RemovePackageClickListener set to false. The
        // dialog argument is ignored.
        dialogBuilder.a.l= true;
    }
}
