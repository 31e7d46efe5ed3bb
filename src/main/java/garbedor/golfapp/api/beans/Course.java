/*
 * Stores one golf hole as a Realm model that Gson fills from JSON, with the hole label read from
 * the key "hole" and its course given by courseName and courseId. The realmGet$ and realmSet$
 * methods read and write the fields directly, and the Parcel code goes through them. writeToParcel
 * and the Parcel constructor handle the same fields in the same order, leaving out
 * lastModifiedDate, so a Course rebuilt from a Parcel has that date null.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.CourseRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.Date;
import java.util.List;

@RealmClass
public class  Course implements Parcelable, RealmModel, CourseRealmProxyInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("hole")
    public String name;
    /**
     * Written and read as a nested Parcelable using MaleAndFemaleValue's class loader, as is
     * strokeIndex.
     */
    @SerializedName("par")
    public MaleAndFemaleValue par;
    @SerializedName("stroke_index")
    public MaleAndFemaleValue strokeIndex;
    @SerializedName("tips")
    public String tips;
    @SerializedName("video")
    public String videoURL;
    /**
     * CacheInitializer prefetches the images of these markers when the hole has no stored
     * counterpart or its date is newer.
     */
    @SerializedName("markers")
    public RealmList<CourseMarker> markerList;
    @SerializedName("coords")
    public Coords position;
    /**
     * CacheInitializer compares this against the stored date at the same list position to decide
     * whether marker images need fetching.
     */
    @SerializedName("last_modified")
    public Date lastModifiedDate;
    @SerializedName("course")
    public String courseName;
    @SerializedName("course_id")
    public int courseId;

    /**
     * Realm needs a public no-argument constructor. It leaves every field at its default,
     * including a null markerList.
     */
    public Course() {}

    /**
     * Plain field setter with the same effect as realmSet$par; setStrokeIndex below mirrors
     * realmSet$strokeIndex.
     */
    public void setPar(MaleAndFemaleValue par) {
        this.par = par;
    }

    public void setStrokeIndex(MaleAndFemaleValue strokeIndex) {
        this.strokeIndex = strokeIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract with Course(Parcel): reading one field early or late shifts
     * every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.realmGet$id());
        dest.writeString(this.realmGet$name());
        dest.writeParcelable(this.realmGet$par(), flags);
        dest.writeParcelable(this.realmGet$strokeIndex(), flags);
        dest.writeString(this.realmGet$tips());
        dest.writeString(this.realmGet$videoURL());
        dest.writeTypedList(this.realmGet$markerList());
        dest.writeParcelable(this.realmGet$position(), flags);
        dest.writeString(this.realmGet$courseName());
        dest.writeInt(this.realmGet$courseId());
    }

    /**
     * Rebuilds a Course from a Parcel written by writeToParcel. It is reached through CREATOR.
     */
    protected Course(Parcel in) {
        this.realmSet$id(in.readInt());
        this.realmSet$name(in.readString());
        // readParcelable gives back null when a null par was written, so par can come back null.
        this.realmSet$par((MaleAndFemaleValue) in.readParcelable(MaleAndFemaleValue.class.getClassLoader()));
        this.realmSet$strokeIndex((MaleAndFemaleValue) in.readParcelable(MaleAndFemaleValue.class.getClassLoader()));
        this.realmSet$tips(in.readString());
        this.realmSet$videoURL(in.readString());
        // A fresh RealmList is set first, because markerList is null on this path and addAll needs
        // a list. A null list written by writeTypedList reads back as null and leaves it empty.
        this.realmSet$markerList(new RealmList<>());
        List<CourseMarker> markers = in.createTypedArrayList(CourseMarker.CREATOR);
        if (markers != null) {
            this.realmGet$markerList().addAll(markers);
        }
        // Nested Parcelables need a class loader that can find their class, so the loader of
        // Coords is passed for position.
        this.realmSet$position((Coords) in.readParcelable(Coords.class.getClassLoader()));
        this.realmSet$courseName(in.readString());
        this.realmSet$courseId(in.readInt());
    }

    @Override
    public int realmGet$courseId() {
        return this.courseId;
    }

    @Override
    public String realmGet$courseName() {
        return this.courseName;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public Date realmGet$lastModifiedDate() {
        return this.lastModifiedDate;
    }

    @Override
    public RealmList<CourseMarker> realmGet$markerList() {
        return this.markerList;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public MaleAndFemaleValue realmGet$par() {
        return this.par;
    }

    @Override
    public Coords realmGet$position() {
        return this.position;
    }

    @Override
    public MaleAndFemaleValue realmGet$strokeIndex() {
        return this.strokeIndex;
    }

    @Override
    public String realmGet$tips() {
        return this.tips;
    }

    @Override
    public String realmGet$videoURL() {
        return this.videoURL;
    }

    @Override
    public void realmSet$courseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public void realmSet$courseName(String courseName) {
        this.courseName = courseName;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @Override
    public void realmSet$markerList(RealmList<CourseMarker> markerList) {
        this.markerList = markerList;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$par(MaleAndFemaleValue par) {
        this.par = par;
    }

    @Override
    public void realmSet$position(Coords position) {
        this.position = position;
    }

    @Override
    public void realmSet$strokeIndex(MaleAndFemaleValue strokeIndex) {
        this.strokeIndex = strokeIndex;
    }

    @Override
    public void realmSet$tips(String tips) {
        this.tips = tips;
    }

    @Override
    public void realmSet$videoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * Used by Parcel to build single Course objects and arrays; the Parcel constructor does all
     * field reading.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
