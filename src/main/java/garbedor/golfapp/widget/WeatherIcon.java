package garbedor.golfapp.widget;

import garbedor.golfapp.R;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows the icon of a weather code: 0 clear, 1 partly cloudy, 2 cloudy, 3 rain, 4 storm, 5 snow.
 */
public class WeatherIcon extends AppCompatImageView {

    private static final int[] ICONS = {R.drawable.weather_clear, R.drawable.weather_partly_cloudy,
            R.drawable.weather_cloudy, R.drawable.weather_rain, R.drawable.weather_storm, R.drawable.weather_snow};

    public WeatherIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeatherIcon(int weather) {
        setImageResource(ICONS[weather]);
    }
}
