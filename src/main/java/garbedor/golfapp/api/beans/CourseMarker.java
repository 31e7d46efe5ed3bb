/*
 * Carries one marker's name, colour and picture address. Gson fills the fields from 'name',
 * 'color' and 'image', Realm reads and writes them through the realmGet$/realmSet$ accessors, and
 * the Parcelable side lets a marker travel inside an intent or bundle. In the parcel the marker is
 * three strings, and CREATOR rebuilds an instance through the protected parcel constructor.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.CourseMarkerRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored tee marker of a hole: its label, its colour as hex without '#' (e.g. "1E90FF")
 * and its picture.
 */
@RealmClass
public class CourseMarker implements Parcelable, RealmModel, CourseMarkerRealmProxyInterface {

    /**
     * This field is filled from the JSON key 'name', so code reading the marker must use label.
     */
    @SerializedName("name")
    public String label;
    @SerializedName("color")
    public String colorName;
    /**
     * This field stays null when the JSON has no 'image'. Parcel writes and reads null strings as
     * null, so the null survives a round trip.
     */
    @SerializedName("image")
    public String imageURL;

    /**
     * Realm requires a public no-argument constructor.
     */
    public CourseMarker() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CourseMarker(Parcel) reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read through the accessors so a Realm-managed proxy, which overrides them,
        // supplies its stored values.
        dest.writeString(this.realmGet$label());
        dest.writeString(this.realmGet$colorName());
        dest.writeString(this.realmGet$imageURL());
    }

    /**
     * Adding a field means putting it at the same position here and in writeToParcel; otherwise
     * every later string shifts, and for example the colour would be read as the image address.
     */
    protected CourseMarker(Parcel in) {
        this.realmSet$label(in.readString());
        this.realmSet$colorName(in.readString());
        this.realmSet$imageURL(in.readString());
    }

    @Override
    public String realmGet$label() {
        return this.label;
    }

    @Override
    public String realmGet$colorName() {
        return this.colorName;
    }

    @Override
    public String realmGet$imageURL() {
        return this.imageURL;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$colorName(String colorName) {
        this.colorName = colorName;
    }

    @Override
    public void realmSet$imageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public static final Parcelable.Creator<CourseMarker> CREATOR = new Parcelable.Creator<CourseMarker>() {
        @Override
        public CourseMarker createFromParcel(Parcel source) {
            return new CourseMarker(source);
        }

        @Override
        public CourseMarker[] newArray(int size) {
            return new CourseMarker[size];
        }
    };
}
