/*
 * Names the ad template layouts and answers two questions about each: whether it is the
 * full-screen layout and whether it counts as large.
 */
package ads.template.style;

public enum TemplateType {
    MEDIUM,
    MEDIUM_NO_MEDIA,
    LARGE,
    SMALL,
    MEDIUM_FULL_CLICK,
    SMALL_FULL_CLICK,
    LARGE_AUTO_LAYOUT,
    CLASSIC_AUTO_LAYOUT,
    LARGE_NEW,
    FULL_SCREEN,
    COLLAPSIBLE,
    COLLAPSIBLE_COLLAPSED;

    public boolean isFullScreen() {
        return this == FULL_SCREEN;
    }

    /**
     * MEDIUM and COLLAPSIBLE count as large; SMALL, MEDIUM_NO_MEDIA, both FULL_CLICK types and
     * COLLAPSIBLE_COLLAPSED do not.
     */
    public boolean isLarge() {
        switch (this) {
            case FULL_SCREEN:
            case LARGE_NEW:
            case LARGE:
            case LARGE_AUTO_LAYOUT:
            case CLASSIC_AUTO_LAYOUT:
            case MEDIUM:
            case COLLAPSIBLE:
                return true;
            default:
                return false;
        }
    }
}
