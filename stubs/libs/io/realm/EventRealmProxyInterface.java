// Stands in for the interface that Realm's annotation processor would generate for Event.
package io.realm;

import java.util.Date;

public interface EventRealmProxyInterface {
    String realmGet$title();
    String realmGet$description();
    Date realmGet$date();
    String realmGet$categoryImageURL();
}
