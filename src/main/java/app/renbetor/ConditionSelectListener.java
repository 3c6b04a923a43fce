package app.renbetor;

// Callback handed to the possible conditions adapter; the click listener casts it to the activity's handler.
public interface ConditionSelectListener {
}
