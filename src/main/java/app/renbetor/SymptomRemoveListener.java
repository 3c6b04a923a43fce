package app.renbetor;

// Callback handed to the selected symptom chip adapter.
public interface SymptomRemoveListener {
}
