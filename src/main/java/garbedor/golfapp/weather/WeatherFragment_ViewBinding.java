/*
 * Butter Knife binding for WeatherFragment. A fragment has no view of its own, so the only
 * constructor takes the inflated root to search. It writes the four views into the fragment's
 * fields, and unbind clears them.
 */
package garbedor.golfapp.weather;

import garbedor.golfapp.R;
import garbedor.golfapp.widget.WeatherIcon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the inflated layout or the view
    // has another type, rather than failing later when the field is used.
    target.mCurrentWeatherIcon = Utils.findRequiredViewAsType(source, R.id.current_weather_icon, "field 'mCurrentWeatherIcon'", WeatherIcon.class);
    target.mCurrentWeatherTempValue = Utils.findRequiredViewAsType(source, R.id.current_temp_value, "field 'mCurrentWeatherTempValue'", TextView.class);
    target.mCurrentWeatherDescription = Utils.findRequiredViewAsType(source, R.id.current_weather_text, "field 'mCurrentWeatherDescription'", TextView.class);
    target.mComingDaysWeatherContainer = Utils.findRequiredViewAsType(source, R.id.coming_days_weather_container, "field 'mComingDaysWeatherContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // target acts as the bound flag: it is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentWeatherIcon = null;
    target.mCurrentWeatherTempValue = null;
    target.mCurrentWeatherDescription = null;
    target.mComingDaysWeatherContainer = null;
  }
}
