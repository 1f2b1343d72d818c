/*
 * Holds one image path per banner, set once by the constructor.
 */
package models;

/**
 * One home banner: the image path, appended to the image host when loaded.
 */
public class BannerItem {

    public String imagePath;

    public BannerItem(String imagePath) {
        this.imagePath = imagePath;
    }
}
