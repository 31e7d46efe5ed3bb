/*
 * Fills one day of the coming-days weather from a DailyWeather. Its views are bound by ButterKnife
 * after the layout is inflated, and bind writes the abbreviated day name, the icon and the
 * temperature with a degree sign.
 */
package garbedor.golfapp.weather;

import garbedor.golfapp.R;
import garbedor.golfapp.api.beans.DailyWeather;
import garbedor.golfapp.widget.WeatherIcon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

/**
 * One coming day: its short day name, weather icon and temperature.
 */
public class DailyWeatherView extends LinearLayout {
    @BindView(R.id.day_name) TextView mDayNameTextView;
    @BindView(R.id.day_weather_icon) WeatherIcon mWeatherIcon;
    @BindView(R.id.day_temp) TextView mWeatherTempTextView;

    public DailyWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation has finished.
        ButterKnife.bind(this);
    }

    public void bind(DailyWeather weather) {
        // The pattern EEE gives the short weekday name in the device's default locale, for example
        // Mon.
        mDayNameTextView.setText(new SimpleDateFormat("EEE").format(weather.realmGet$date()));
        mWeatherIcon.setWeatherIcon(weather.realmGet$icon());
        // The temperature is shown as received, with no rounding or unit conversion here.
        mWeatherTempTextView.setText(weather.realmGet$temperature() + "°");
    }
}
