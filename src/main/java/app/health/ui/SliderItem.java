/*
 * Holds one slide's int, which SliderAdapter gives Glide as a resource id.
 */
package app.health.ui;

public class SliderItem {

    public int image;

    public SliderItem(int image) {
        this.image = image;
    }

}
