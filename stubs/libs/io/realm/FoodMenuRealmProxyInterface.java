// Stands in for the interface that Realm's annotation processor would generate for FoodMenu.
package io.realm;

public interface FoodMenuRealmProxyInterface {
    String realmGet$title();
    String realmGet$description();
    String realmGet$price();
    void realmSet$title(String value);
    void realmSet$description(String value);
    void realmSet$price(String value);
}
