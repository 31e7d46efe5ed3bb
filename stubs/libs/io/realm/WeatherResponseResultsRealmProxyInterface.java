// Stands in for the interface that Realm's annotation processor would generate for WeatherResponseResults.
package io.realm;

import garbedor.golfapp.api.beans.DailyWeather;
import garbedor.golfapp.api.beans.WeekWeather;

public interface WeatherResponseResultsRealmProxyInterface {
    DailyWeather realmGet$current();
    WeekWeather realmGet$week();
}
