/*
 * Holds an AddFoodActivity and reacts to edits of a text field. Of the three TextWatcher
 * callbacks, only onTextChanged has a body. beforeTextChanged and afterTextChanged return at once,
 * so nothing runs before or after a change.
 */
package app.calorie.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.AddFoodActivity;

import java.util.Objects;

/**
 * Text watcher for AddFoodActivity; onTextChanged always throws a NullPointerException.
 */
public class AddFoodSearchWatcher implements TextWatcher {
    /**
     * Set once in the constructor; onTextChanged checks that it is non-null before it goes on.
     */
    public final AddFoodActivity activity;

    public AddFoodSearchWatcher(AddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Objects.requireNonNull(activity);
        throw null;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
