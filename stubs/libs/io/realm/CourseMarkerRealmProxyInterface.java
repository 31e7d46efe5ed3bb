// Stands in for the interface that Realm's annotation processor would generate for CourseMarker.
package io.realm;

public interface CourseMarkerRealmProxyInterface {
    String realmGet$label();
    String realmGet$colorName();
    String realmGet$imageURL();
    void realmSet$label(String value);
    void realmSet$colorName(String value);
    void realmSet$imageURL(String value);
}
