/*
 * A view showing an integer with minus and plus buttons. Each press moves the count by one within
 * mMin and mMax and then tells the listener, while setCount and setInterval change it silently.
 */
package garbedor.golfapp.widget;

import garbedor.golfapp.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with minus and plus buttons, kept within setInterval's bounds.
 */
public class Counter extends LinearLayout implements View.OnClickListener {

    private TextView mCountTextView;
    private int mCount;
    private int mMin;
    /**
     * Without setInterval, the count may run from 0 up to Integer.MAX_VALUE.
     */
    private int mMax = Integer.MAX_VALUE;
    private CounterListener mListener;

    public Counter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.counter, this);
        mCountTextView = findViewById(R.id.count);
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.plus).setOnClickListener(this);
        setCount(0);
    }

    /**
     * The count is brought within the new bounds, without telling the listener.
     */
    public void setInterval(int min, int max) {
        mMin = min;
        mMax = max;
        // Clamps the current count into the new bounds; for example, a count of 12 with bounds 1
        // to 10 becomes 10.
        setCount(Math.max(min, Math.min(max, mCount)));
    }

    public void setListener(CounterListener listener) {
        mListener = listener;
    }

    public void setCount(int count) {
        mCount = count;
        mCountTextView.setText(String.valueOf(count));
    }

    @Override
    public void onClick(View v) {
        // The bound is checked before stepping, so at mMax a plus press does nothing and the
        // listener is not called.
        if (v.getId() == R.id.plus && mCount < mMax) {
            setCount(mCount + 1);
            if (mListener != null) mListener.counterIncremented(this, mCount);
        } else if (v.getId() == R.id.minus && mCount > mMin) {
            setCount(mCount - 1);
            if (mListener != null) mListener.counterDecremented(this, mCount);
        }
    }
}
