package app.healthchecks.adapters;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertController;

import b.b.c.h_2;

public class RemovePackageClickListener implements View.OnClickListener {
    public final ParentPackageAdapter owner;

    public RemovePackageClickListener(ParentPackageAdapter adapter) {
        owner=adapter;
    }

    /**
     * Asks before removing. "Yes" clears the task and opens HomeHealthCheck. "Cancel" gets
     * SetCancelableListener, which holds the same builder.
     */
    @Override
    public void onClick(View v) {
        Activity activity= owner.activity;
        h_2.a_2 alertDialogBuilder=new h_2.a_2(activity);
        AlertController.b_2 alertParams= alertDialogBuilder.a;
        alertParams.g = "Do you want to remove package?";
        alertParams.h= "Yes";
        alertParams.i=new GoHomeClickListener(owner.activity);
        alertParams.j= "Cancel";
        alertParams.k=new SetCancelableListener(alertDialogBuilder);
        alertParams.l=false;
        alertDialogBuilder.f();
    }
}
