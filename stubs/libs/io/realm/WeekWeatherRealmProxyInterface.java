// Stands in for the interface that Realm's annotation processor would generate for WeekWeather.
package io.realm;

import garbedor.golfapp.api.beans.DailyWeather;

public interface WeekWeatherRealmProxyInterface {
    RealmList<DailyWeather> realmGet$days();
}
