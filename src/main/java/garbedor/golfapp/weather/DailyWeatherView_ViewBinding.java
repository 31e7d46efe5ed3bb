/*
 * Butter Knife binding for DailyWeatherView. It finds the day-name, weather-icon and temperature
 * children and stores them in the view's fields. unbind clears them and throws if called a second
 * time.
 */
package garbedor.golfapp.weather;

import garbedor.golfapp.R;
import garbedor.golfapp.widget.WeatherIcon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DailyWeatherView_ViewBinding implements Unbinder {
  private DailyWeatherView target;

  @UiThread
  public DailyWeatherView_ViewBinding(DailyWeatherView target) {
    // The view is passed as its own search root because DailyWeatherView is itself a View; its
    // children must already be inflated when this runs.
    this(target, target);
  }

  @UiThread
  public DailyWeatherView_ViewBinding(DailyWeatherView target, View source) {
    this.target = target;

    target.mDayNameTextView = Utils.findRequiredViewAsType(source, R.id.day_name, "field 'mDayNameTextView'", TextView.class);
    target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.day_weather_icon, "field 'mWeatherIcon'", WeatherIcon.class);
    target.mWeatherTempTextView = Utils.findRequiredViewAsType(source, R.id.day_temp, "field 'mWeatherTempTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyWeatherView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayNameTextView = null;
    target.mWeatherIcon = null;
    target.mWeatherTempTextView = null;
  }
}
