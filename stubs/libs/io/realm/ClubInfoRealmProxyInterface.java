// Stands in for the interface that Realm's annotation processor would generate for ClubInfo.
package io.realm;

import garbedor.golfapp.api.beans.Coords;

public interface ClubInfoRealmProxyInterface {
    Coords realmGet$coords();
    String realmGet$infos();
}
