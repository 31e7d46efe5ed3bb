/*
 * Stores a course's id, name and image URL as a Realm model filled by Gson, with its holes as a
 * RealmList of Course, and writes and reads the same four fields through a Parcel.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.CourseInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class CourseInfo implements RealmModel, Parcelable, CourseInfoRealmProxyInterface {

    @SerializedName("id")
    public int id;
    /**
     * The JSON key contains a space, so the field name cannot serve as the key.
     */
    @SerializedName("course name")
    public String name;
    @SerializedName("image")
    public String imageURL;
    /**
     * Has no SerializedName, so Gson uses the field name as the JSON key.
     */
    public RealmList<Course> holes;

    public CourseInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$imageURL());
        // writeList records each Course together with its class so readList can rebuild it. The
        // order id, name, imageURL, holes must match the constructor below.
        dest.writeList(realmGet$holes());
    }

    protected CourseInfo(Parcel in) {
        realmSet$id(in.readInt());
        realmSet$name(in.readString());
        realmSet$imageURL(in.readString());
        // A fresh RealmList is set first because readList adds into the list it is given, and
        // holes would otherwise be null here.
        realmSet$holes(new RealmList<Course>());
        in.readList(realmGet$holes(), CourseInfo.class.getClassLoader());
    }

    @Override
    public RealmList<Course> realmGet$holes() {
        return holes;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageURL() {
        return imageURL;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$holes(RealmList<Course> holes) {
        this.holes = holes;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    public static final Parcelable.Creator<CourseInfo> CREATOR = new Parcelable.Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel source) {
            return new CourseInfo(source);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            return new CourseInfo[size];
        }
    };
}
