/*
 * Holds the address of one gallery picture. Gson fills it from the JSON key 'image', and Realm
 * reads it through realmGet$imageUrl. With no setter, it is written by Gson or directly through
 * the public field.
 */
package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.GalleryPictureRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored picture of the club's gallery.
 */
@RealmClass
public class GalleryPicture implements RealmModel, GalleryPictureRealmProxyInterface {

    @SerializedName("image")
    public String imageUrl;

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }
}
