// Stands in for the interface that Realm's annotation processor would generate for Promotion.
package io.realm;

public interface PromotionRealmProxyInterface {
    int realmGet$id();
    String realmGet$title();
    String realmGet$description();
    String realmGet$imageUrl();
    String realmGet$categoryImageUrl();
    void realmSet$id(int value);
    void realmSet$title(String value);
    void realmSet$description(String value);
    void realmSet$imageUrl(String value);
    void realmSet$categoryImageUrl(String value);
}
