/*
 * Holds a latitude and a longitude. Gson fills them from 'lat' and 'lng', Realm stores them
 * through the realmGet$/realmSet$ accessors, and Android passes them between components inside a
 * Parcel. CREATOR and the parcel constructor rebuild an instance by reading the two doubles back.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.CoordsRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored position in degrees, parcelled inside Course.
 */
@RealmClass
public class Coords implements Parcelable, RealmModel, CoordsRealmProxyInterface {

    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    /**
     * Realm requires a public no-argument constructor.
     */
    public Coords() {}

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Coords(Parcel) reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read through the accessors rather than the fields, so a Realm-managed object
        // whose proxy overrides them supplies its stored values. Swapping these two lines without
        // changing the constructor would exchange latitude and longitude.
        dest.writeDouble(this.realmGet$lat());
        dest.writeDouble(this.realmGet$lng());
    }

    protected Coords(Parcel in) {
        this.realmSet$lat(in.readDouble());
        this.realmSet$lng(in.readDouble());
    }

    @Override
    public double realmGet$lat() {
        return this.lat;
    }

    @Override
    public double realmGet$lng() {
        return this.lng;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    public static final Parcelable.Creator<Coords> CREATOR = new Parcelable.Creator<Coords>() {
        @Override
        public Coords createFromParcel(Parcel source) {
            return new Coords(source);
        }

        @Override
        public Coords[] newArray(int size) {
            return new Coords[size];
        }
    };
}
