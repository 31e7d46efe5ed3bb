package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.ClubInfoRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * A Realm-stored club content: the club's position and the address of its information page.
 */
@RealmClass
public class ClubInfo implements RealmModel, ClubInfoRealmProxyInterface {

    @SerializedName("coords")
    public Coords coords;
    /**
     * The URL of the club's information page.
     */
    @SerializedName("infos")
    public String infos;

    @Override
    public Coords realmGet$coords() {
        return this.coords;
    }

    @Override
    public String realmGet$infos() {
        return this.infos;
    }
}
