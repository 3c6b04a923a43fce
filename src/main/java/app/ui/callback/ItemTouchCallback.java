/*
 * Abstract hooks for reporting a touched item view's drag offsets and action state changes.
 */
package app.ui.callback;

import android.view.View;

abstract public class ItemTouchCallback {
    abstract public void onMove(View view, float dX, float dY, int actionState);
    abstract public void onStateChanged(View view, int actionState);
}
