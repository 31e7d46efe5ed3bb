// Stands in for the interface that Realm's annotation processor would generate for Promotion.
package io.realm;

public interface PromotionRealmProxyInterface {
    int realmGet$id();
    String realmGet$title();
    String realmGet$description();
    String realmGet$imageUrl();
    String realmGet$categoryImageUrl();
}
