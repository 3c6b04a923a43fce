/*
 * Carries the key that WellnessAdapter switches on, the title it shows and the icon URL Picasso
 * loads; all three fields are public and mutable.
 */
package app.health.ui;

public class WellnessItem {

    public String key, title;
    public String iconUrl;

    public WellnessItem(String flag, String s, String assetUrl, String path, int i, boolean b) {
        this.key = flag;
        this.title = s;

        this.iconUrl = assetUrl;

    }
}
