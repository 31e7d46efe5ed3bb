/*
 * Holds one promotion with its numeric id, text and two picture addresses. Gson fills all of them
 * from the JSON keys shown, and Realm reads them through the realmGet$ accessors. The id is an
 * int, so a sub-section that arrives as a string must be parsed before it can be matched against
 * it.
 */
package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.PromotionRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored promotion. A push sub-section names a promotion by its id.
 */
@RealmClass
public class Promotion implements RealmModel, PromotionRealmProxyInterface {

    /**
     * This stays 0 when the JSON has no 'id'.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("category_image")
    public String categoryImageUrl;

    @Override
    public int realmGet$id() {
        return this.id;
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
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public String realmGet$categoryImageUrl() {
        return this.categoryImageUrl;
    }
}
