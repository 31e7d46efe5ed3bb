/*
 * Groups a category name with its list of FoodMenu dishes. Gson fills both from 'category' and
 * 'menu', and Realm stores them through the accessors. The Parcelable side writes the name and
 * then the dishes as a typed list, so the whole category can travel in an intent. Each dish is
 * parcelled by FoodMenu's own writeToParcel and rebuilt with FoodMenu.CREATOR.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.FoodCategoryRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored food category with its menu, passed to FoodCategoryDetailActivity as a
 * Parcelable.
 */
@RealmClass
public class FoodCategory implements Parcelable, RealmModel, FoodCategoryRealmProxyInterface {

    @SerializedName("category")
    public String category;
    /**
     * RealmList is the list type Realm uses to store a to-many link to FoodMenu objects.
     */
    @SerializedName("menu")
    public RealmList<FoodMenu> menuList;

    /**
     * Realm requires a public no-argument constructor.
     */
    public FoodCategory() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * FoodCategory(Parcel) reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$category());
        // writeTypedList writes the count of dishes and then each dish through its own
        // writeToParcel.
        dest.writeTypedList(this.realmGet$menuList());
    }

    protected FoodCategory(Parcel in) {
        this.realmSet$category(in.readString());
        // A fresh RealmList is created first, because the parcel yields a plain ArrayList of
        // dishes. addAll then copies those dishes into the new list in their parcelled order.
        this.realmSet$menuList(new RealmList<FoodMenu>());
        this.realmGet$menuList().addAll(in.createTypedArrayList(FoodMenu.CREATOR));
    }

    @Override
    public String realmGet$category() {
        return this.category;
    }

    @Override
    public RealmList<FoodMenu> realmGet$menuList() {
        return this.menuList;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$menuList(RealmList<FoodMenu> menuList) {
        this.menuList = menuList;
    }

    public static final Parcelable.Creator<FoodCategory> CREATOR = new Parcelable.Creator<FoodCategory>() {
        @Override
        public FoodCategory createFromParcel(Parcel source) {
            return new FoodCategory(source);
        }

        @Override
        public FoodCategory[] newArray(int size) {
            return new FoodCategory[size];
        }
    };
}
