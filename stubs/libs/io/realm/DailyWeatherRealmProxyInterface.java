// Stands in for the interface that Realm's annotation processor would generate for DailyWeather.
package io.realm;

import java.util.Date;

public interface DailyWeatherRealmProxyInterface {
    Date realmGet$date();
    int realmGet$icon();
    int realmGet$temperature();
    String realmGet$summary();
}
