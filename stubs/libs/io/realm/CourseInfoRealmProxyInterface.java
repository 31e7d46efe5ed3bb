// Stands in for the interface that Realm's annotation processor would generate for CourseInfo.
package io.realm;

import garbedor.golfapp.api.beans.Course;

public interface CourseInfoRealmProxyInterface {
    int realmGet$id();
    String realmGet$name();
    String realmGet$imageURL();
    RealmList<Course> realmGet$holes();
    void realmSet$id(int value);
    void realmSet$name(String value);
    void realmSet$imageURL(String value);
    void realmSet$holes(RealmList<Course> value);
}
