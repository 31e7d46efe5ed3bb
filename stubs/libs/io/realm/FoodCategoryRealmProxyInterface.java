// Stands in for the interface that Realm's annotation processor would generate for FoodCategory.
package io.realm;

import garbedor.golfapp.api.beans.FoodMenu;

public interface FoodCategoryRealmProxyInterface {
    String realmGet$category();
    RealmList<FoodMenu> realmGet$menuList();
    void realmSet$category(String value);
    void realmSet$menuList(RealmList<FoodMenu> value);
}
