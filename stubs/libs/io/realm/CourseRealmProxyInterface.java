// Stands in for the interface that Realm's annotation processor would generate for Course.
package io.realm;

import garbedor.golfapp.api.beans.Coords;
import garbedor.golfapp.api.beans.CourseMarker;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;

import java.util.Date;

public interface CourseRealmProxyInterface {
    int realmGet$id();
    String realmGet$name();
    MaleAndFemaleValue realmGet$par();
    MaleAndFemaleValue realmGet$strokeIndex();
    String realmGet$tips();
    String realmGet$videoURL();
    RealmList<CourseMarker> realmGet$markerList();
    Coords realmGet$position();
    Date realmGet$lastModifiedDate();
    String realmGet$courseName();
    int realmGet$courseId();
    void realmSet$id(int value);
    void realmSet$name(String value);
    void realmSet$par(MaleAndFemaleValue value);
    void realmSet$strokeIndex(MaleAndFemaleValue value);
    void realmSet$tips(String value);
    void realmSet$videoURL(String value);
    void realmSet$markerList(RealmList<CourseMarker> value);
    void realmSet$position(Coords value);
    void realmSet$lastModifiedDate(Date value);
    void realmSet$courseName(String value);
    void realmSet$courseId(int value);
}
