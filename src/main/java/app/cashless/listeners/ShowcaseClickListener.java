package app.cashless.listeners;

import android.graphics.Color;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import c.j.e_2.g_2;

public class ShowcaseClickListener implements View.OnClickListener {

    public final NewCashLessSubmissionIPD activity;

    public ShowcaseClickListener(NewCashLessSubmissionIPD newCashLessSubmissionIPD){
        this.activity = newCashLessSubmissionIPD;
    }

    /**
     * Builds a new g_2 on every click, anchored on the clicked view. It takes hospitalAddress3 and
     * fixed colours and sizes, then b() is called.
     */
    @Override
    public void onClick(View v) {
        g_2 showcaseBuilder = new g_2(v, 0);

        showcaseBuilder.p = activity.hospitalAddress3;
        showcaseBuilder.a(Color.parseColor("#007071"));
        showcaseBuilder.d = Color.parseColor("#F2F6F4");
        showcaseBuilder.c_4 = 80;
        showcaseBuilder.g = 8.0F;
        showcaseBuilder.a = true;
        showcaseBuilder.b();
    }
}
