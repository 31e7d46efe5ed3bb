package garbedor.golfapp.api;

import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.api.beans.User;

/**
 * The logged-in user is the single User that CMSService stores in Realm on login, sign-up or
 * profile update.
 */
public class UserSession {

    /**
     * Returns null when nobody is logged in.
     */
    public static User getSession() {
        return (User) RealmHelper.loadElement(User.class);
    }
}
