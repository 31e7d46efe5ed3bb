// Stands in for the interface that Realm's annotation processor would generate for Coords.
package io.realm;

public interface CoordsRealmProxyInterface {
    double realmGet$lat();
    double realmGet$lng();
    void realmSet$lat(double value);
    void realmSet$lng(double value);
}
