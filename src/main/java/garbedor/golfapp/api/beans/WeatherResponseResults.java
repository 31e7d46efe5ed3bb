/*
 * Holds the weather part of a CMS reply: Gson fills current and week from the keys of the same
 * names, and Realm reads them back through the realmGet$ accessors, which return the fields
 * themselves.
 */
package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.WeatherResponseResultsRealmProxyInterface;
import io.realm.annotations.RealmClass;

/**
 * The Realm-stored weather: the current weather and the coming days.
 */
@RealmClass
public class WeatherResponseResults implements RealmModel, WeatherResponseResultsRealmProxyInterface {

    @SerializedName("current")
    public DailyWeather current;
    @SerializedName("week")
    public WeekWeather week;

    @Override
    public DailyWeather realmGet$current() {
        return this.current;
    }

    @Override
    public WeekWeather realmGet$week() {
        return this.week;
    }
}
