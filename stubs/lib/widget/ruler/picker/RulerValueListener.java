/*
 * Stand-in for the ruler picker's value listener (not served by the registry): called with the
 * ruler's value and its unit whenever the value changes.
 */
package widget.ruler.picker;

public interface RulerValueListener {
    void onValueChanged(int value, String unit);
}
