// Stands in for the interface that Realm's annotation processor would generate for User.
package io.realm;

public interface UserRealmProxyInterface {
    int realmGet$id();
    String realmGet$email();
    String realmGet$name();
    String realmGet$gender();
    String realmGet$type();
    String realmGet$age();
    String realmGet$handicap();
    void realmSet$id(int value);
    void realmSet$email(String value);
    void realmSet$name(String value);
    void realmSet$gender(String value);
    void realmSet$type(String value);
    void realmSet$age(String value);
    void realmSet$handicap(String value);
}
