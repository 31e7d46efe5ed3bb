/*
 * Holds one club event. Gson fills the title, description, date and category picture address from
 * the JSON keys shown, and Realm reads them through the realmGet$ accessors. There are no setters,
 * so the values come from Gson or from direct writes to the public fields.
 */
package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.EventRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.Date;

/**
 * A Realm-stored club event.
 */
@RealmClass
public class Event implements RealmModel, EventRealmProxyInterface {

    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    /**
     * When read through the service built in RetroFitHelper, this text must match yyyy-MM-dd
     * HH:mm:ss, or Gson fails the whole response.
     */
    @SerializedName("date")
    public Date date;
    @SerializedName("category_image")
    public String categoryImageURL;

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public Date realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$categoryImageURL() {
        return this.categoryImageURL;
    }
}
