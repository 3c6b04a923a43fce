package app.renbetor;

// Callback handed to the symptom search adapter; the click listeners cast it to the activity's handler.
public interface SymptomSelectListener {
}
