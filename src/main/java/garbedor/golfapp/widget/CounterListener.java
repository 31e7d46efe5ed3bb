package garbedor.golfapp.widget;

import android.view.View;

/**
 * Told by a Counter of each step, with the counter itself and its new count.
 */
public interface CounterListener {

    void counterIncremented(View view, int count);

    void counterDecremented(View view, int count);
}
