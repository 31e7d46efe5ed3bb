package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.DailyWeatherRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.Date;

/**
 * A Realm-stored weather of one day (or of now): icon code (0 clear, 1 partly cloudy, 2 cloudy, 3
 * rain, 4 storm, 5 snow), temperature in degrees Celsius and a short summary.
 */
@RealmClass
public class DailyWeather implements RealmModel, DailyWeatherRealmProxyInterface {

    @SerializedName("date")
    public Date date;
    @SerializedName("icon")
    public int icon;
    @SerializedName("temperature")
    public int temperature;
    @SerializedName("summary")
    public String summary;

    @Override
    public Date realmGet$date() {
        return this.date;
    }

    @Override
    public int realmGet$icon() {
        return this.icon;
    }

    @Override
    public int realmGet$temperature() {
        return this.temperature;
    }

    @Override
    public String realmGet$summary() {
        return this.summary;
    }
}
