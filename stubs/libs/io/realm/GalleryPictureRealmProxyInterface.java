// Stands in for the interface that Realm's annotation processor would generate for GalleryPicture.
package io.realm;

public interface GalleryPictureRealmProxyInterface {
    String realmGet$imageUrl();
}
