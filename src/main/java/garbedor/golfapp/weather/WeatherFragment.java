/*
 * Weather screen. The fragment inflates its layout, binds its views and creates a
 * WeatherPresenter, then asks it for data once the view exists. The presenter fills the screen
 * through the public setters: current icon, temperature, description, and up to seven daily rows.
 * Every fragment creation logs an analytics event.
 */
package garbedor.golfapp.weather;

import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.DailyWeather;
import garbedor.golfapp.widget.WeatherIcon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class WeatherFragment extends Fragment {

    @BindView(R.id.current_weather_icon)
    WeatherIcon mCurrentWeatherIcon;
    @BindView(R.id.current_temp_value)
    TextView mCurrentWeatherTempValue;
    @BindView(R.id.current_weather_text)
    TextView mCurrentWeatherDescription;

    @BindView(R.id.coming_days_weather_container)
    ViewGroup mComingDaysWeatherContainer;

    private WeatherPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.weather();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.weather_fragment, container, false);
        ButterKnife.bind(this, v);
        // A new presenter is created each time the fragment's view is rebuilt.
        mPresenter = new WeatherPresenter(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here, after onCreateView has bound the views and built the presenter, so the
        // setters have views to write into.
        mPresenter.retrieveWeather();
    }

    public void setCurrentWeatherIcon(int weather) {
        mCurrentWeatherIcon.setWeatherIcon(weather);
    }

    public void setCurrentTemperature(int temperature) {
        // For example, 18 shows as "18°"; no unit letter is added.
        mCurrentWeatherTempValue.setText(String.valueOf(temperature) + "°");
    }

    public void setCurrentWeatherDescription(String description) {
        mCurrentWeatherDescription.setText(description);
    }

    public void setComingDaysWeather(List<DailyWeather> weatherList) {
        // Shows at most seven days: a ten-day list shows 7 and a three-day list shows 3. Rows are
        // appended and never cleared, so a second call on the same view adds another set.
        for (int i = 0; i < Math.min(weatherList.size(), 7); i++) {
            // With attachToRoot false, inflate returns the layout's root, so that layout's root
            // must be a DailyWeatherView for the cast to succeed.
            DailyWeatherView dailyView = (DailyWeatherView) LayoutInflater.from(getContext()).inflate(R.layout.weather_day_detail_view, mComingDaysWeatherContainer, false);
            dailyView.bind(weatherList.get(i));
            mComingDaysWeatherContainer.addView(dailyView);
        }
    }
}
