package app.ui.appointment;

/**
 * Closes the keyboard once the last period year, the last field of the form, is typed.
 */
public class LmpYearInputWatcher extends DobYearWatcher {

    public LmpYearInputWatcher(EddFragment owner) {
        super(owner);
    }
}
