/*
 * Holds the daily forecasts under the key "days": Gson fills the list, Realm stores it as a
 * RealmList, and realmGet$days returns the field itself.
 */
package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.WeekWeatherRealmProxyInterface;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored forecast of the coming days.
 */
@RealmClass
public class WeekWeather implements RealmModel, WeekWeatherRealmProxyInterface {

    @SerializedName("days")
    public RealmList<DailyWeather> days;

    @Override
    public RealmList<DailyWeather> realmGet$days() {
        return this.days;
    }
}
