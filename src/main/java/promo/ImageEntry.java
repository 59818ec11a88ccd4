package promo;

/**
 * One cross-promo image with its size, so the image closest to a slot's aspect ratio can be picked.
 */
public class ImageEntry {
    private final String url;
    private final int width;
    private final int height;

    public ImageEntry(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
