package garbedor.golfapp.course;

import garbedor.golfapp.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The distance from the device to the hole, shown over the hole's picture. It starts hidden.
 */
public class DistanceToHoleView extends LinearLayout {

    public DistanceToHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * The distance is in metres, rounded to the metre.
     */
    public void updateDistance(float distance) {
        ((TextView) findViewById(R.id.distance_to_hole)).setText(
                getContext().getString(R.string.course_distance_value, Math.round(distance)));
    }
}
