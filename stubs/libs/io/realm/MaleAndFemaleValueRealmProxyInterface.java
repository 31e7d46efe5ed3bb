// Stands in for the interface that Realm's annotation processor would generate for MaleAndFemaleValue.
package io.realm;

public interface MaleAndFemaleValueRealmProxyInterface {
    int realmGet$male();
    int realmGet$female();
    void realmSet$male(int value);
    void realmSet$female(int value);
}
