package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class CalorieStartActivity extends TPABaseActivity {
}
