package app.cashless.listeners;

import android.graphics.Color;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class TooltipClickListener implements View.OnClickListener {
    public final NewCashLessSubmission submission;

    public TooltipClickListener(NewCashLessSubmission newCashLessSubmission){
        this.submission = newCashLessSubmission;
    }

    @Override
    public void onClick(View v) {
        // A new instance is built from the tapped view on every click. parseColor throws on a
        // malformed string, so both literals must stay in #RRGGBB form.
        c.j.e_2.g_2 gTooltip = new c.j.e_2.g_2(v, 0);
        gTooltip.p = submission.pendingImageUri;
        gTooltip.a(Color.parseColor("#007071"));
        gTooltip.d = Color.parseColor("#F2F6F4");
        gTooltip.c_4 = 80;
        gTooltip.g = 8.0F;
        gTooltip.a = true;
        gTooltip.b();
    }
}
