package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity;

import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class SelectedSymptomActivity extends TPABaseActivity {
}
