/*
 * Holds one dish's title, HTML description and display price, which Gson reads from 'title',
 * 'description' and 'price'. Realm stores them through the realmGet$/realmSet$ accessors. The
 * Parcelable side writes them as three strings, so FoodCategory can carry its dishes in a parcel.
 * CREATOR is what FoodCategory hands to createTypedArrayList to rebuild its list.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.FoodMenuRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored dish of a food category, parcelled inside FoodCategory.
 */
@RealmClass
public class FoodMenu implements Parcelable, RealmModel, FoodMenuRealmProxyInterface {

    @SerializedName("title")
    public String title;
    /**
     * HTML text.
     */
    @SerializedName("description")
    public String description;
    /**
     * The price as shown, e.g. "12.50 EUR".
     */
    @SerializedName("price")
    public String price;

    /**
     * Realm requires a public no-argument constructor.
     */
    public FoodMenu() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * FoodMenu(Parcel) reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null. Parcel writes and reads null strings as null, so a
        // missing price survives the round trip.
        dest.writeString(this.realmGet$title());
        dest.writeString(this.realmGet$description());
        dest.writeString(this.realmGet$price());
    }

    /**
     * Fields are read back as title, description and price. The price stays text, so no number
     * parsing or currency handling happens here.
     */
    protected FoodMenu(Parcel in) {
        this.realmSet$title(in.readString());
        this.realmSet$description(in.readString());
        this.realmSet$price(in.readString());
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$price() {
        return this.price;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    /**
     * FoodCategory(Parcel) reaches this through createTypedArrayList, and Android looks it up by
     * the name CREATOR, so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<FoodMenu> CREATOR = new Parcelable.Creator<FoodMenu>() {
        @Override
        public FoodMenu createFromParcel(Parcel source) {
            return new FoodMenu(source);
        }

        @Override
        public FoodMenu[] newArray(int size) {
            return new FoodMenu[size];
        }
    };
}
