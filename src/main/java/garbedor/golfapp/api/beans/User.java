/*
 * Holds one person's id, email, name, gender, type, age and handicap as Gson reads them. Realm
 * reads and writes the same fields through the realmGet$/realmSet$ accessors, and the Parcelable
 * side writes all seven in a fixed order. Besides the generated accessors, the class offers plain
 * setters for handicap, gender and name, and isMale to test the gender text. Age and handicap are
 * kept as strings, so any numeric work needs parsing by the caller.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored account or player: read from the CMS, parcelled between scorecard screens and
 * stored as JSON in saved games.
 */
@RealmClass
public class User implements Parcelable, RealmModel, UserRealmProxyInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("email")
    public String email;
    @SerializedName("name")
    public String name;
    /**
     * "male" or "female".
     */
    @SerializedName("gender")
    public String gender;
    @SerializedName("type")
    public String type;
    @SerializedName("age")
    public String age;
    @SerializedName("handicap")
    public String handicap;

    /**
     * Realm requires a public no-argument constructor.
     */
    public User() {}

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    /**
     * Stores the number as its decimal text; for example, 18 becomes "18" and -2 becomes "-2".
     * Either setter therefore leaves the field a String.
     */
    public void setHandicap(int handicap) {
        this.handicap = String.valueOf(handicap);
    }

    /**
     * isMale compares this value, so whatever is set here decides that test.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The check ignores case and handles null: "Male" and "MALE" give true. A null or empty
     * gender, "female" and any other text give false.
     */
    public boolean isMale() {
        return "male".equalsIgnoreCase(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * User(Parcel) reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven values are written: the id as an int, then six strings. Inserting a field in only
        // one of the two methods shifts every later value; for example, the handicap would be read
        // as the age.
        dest.writeInt(this.realmGet$id());
        dest.writeString(this.realmGet$email());
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$gender());
        dest.writeString(this.realmGet$type());
        dest.writeString(this.realmGet$age());
        dest.writeString(this.realmGet$handicap());
    }

    /**
     * Each value is set through its accessor, the same path Realm uses.
     */
    protected User(Parcel in) {
        this.realmSet$id(in.readInt());
        this.realmSet$email(in.readString());
        this.realmSet$name(in.readString());
        this.realmSet$gender(in.readString());
        this.realmSet$type(in.readString());
        this.realmSet$age(in.readString());
        this.realmSet$handicap(in.readString());
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$email() {
        return this.email;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$gender() {
        return this.gender;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public String realmGet$age() {
        return this.age;
    }

    @Override
    public String realmGet$handicap() {
        return this.handicap;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$age(String age) {
        this.age = age;
    }

    @Override
    public void realmSet$handicap(String handicap) {
        this.handicap = handicap;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild a User from a parcel,
     * for example when a screen reads one from its intent extras.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
