/*
 * Pairs two integers, one for men and one for women. Gson fills them from 'male' and 'female',
 * Realm stores them through the realmGet$/realmSet$ accessors, and the Parcelable side writes them
 * as two ints in a fixed order. Neither value is range-checked, and a key missing from the JSON
 * leaves that value at 0.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.MaleAndFemaleValueRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored pair of values, one for men and one for women (a hole's par or stroke index).
 */
@RealmClass
public class MaleAndFemaleValue implements Parcelable, RealmModel, MaleAndFemaleValueRealmProxyInterface {

    @SerializedName("male")
    public int male;
    @SerializedName("female")
    public int female;

    /**
     * Realm requires a public no-argument constructor.
     */
    public MaleAndFemaleValue() {}

    /**
     * setMale writes the field directly, while realmSet$male is the accessor form that Realm's
     * interface requires. On an unmanaged instance both set the same value.
     */
    public void setMale(int male) {
        this.male = male;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MaleAndFemaleValue(Parcel) reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Male is written first and female second. If the reading order changed, the values would
        // swap; for example, male 4 and female 5 would come back as male 5 and female 4.
        dest.writeInt(this.realmGet$male());
        dest.writeInt(this.realmGet$female());
    }

    protected MaleAndFemaleValue(Parcel in) {
        this.realmSet$male(in.readInt());
        this.realmSet$female(in.readInt());
    }

    @Override
    public int realmGet$male() {
        return this.male;
    }

    @Override
    public int realmGet$female() {
        return this.female;
    }

    @Override
    public void realmSet$male(int male) {
        this.male = male;
    }

    @Override
    public void realmSet$female(int female) {
        this.female = female;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild the pair from a
     * parcel.
     */
    public static final Parcelable.Creator<MaleAndFemaleValue> CREATOR = new Parcelable.Creator<MaleAndFemaleValue>() {
        @Override
        public MaleAndFemaleValue createFromParcel(Parcel source) {
            return new MaleAndFemaleValue(source);
        }

        @Override
        public MaleAndFemaleValue[] newArray(int size) {
            return new MaleAndFemaleValue[size];
        }
    };
}
