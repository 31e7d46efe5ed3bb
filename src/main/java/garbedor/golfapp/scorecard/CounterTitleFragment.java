/*
 * One page per player in the game's pager. It shows the name of the USER argument above a Counter
 * bounded to 0 to 20 and preset from VALUE, and hands the counter the listener given through
 * setCounterListener.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.widget.Counter;
import garbedor.golfapp.widget.CounterListener;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One pager page of the game: the player's name and a counter of his strokes on the hole, starting
 * at the VALUE argument.
 */
public class CounterTitleFragment extends Fragment {

    private CounterListener mListener;

    /**
     * Must be called before the view is created, since onCreateView passes the listener to the
     * counter only at that point.
     */
    public void setCounterListener(CounterListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.counter_with_title, container, false);
        User user = getArguments().getParcelable(Constant.USER);
        ((TextView) v.findViewById(R.id.title)).setText(user.realmGet$name());
        Counter counter = v.findViewById(R.id.counter);
        // The range from 0 to 20 bounds the strokes a player can enter on one hole.
        counter.setInterval(0, 20);
        counter.setCount(getArguments().getInt(Constant.VALUE));
        counter.setListener(mListener);
        return v;
    }
}
