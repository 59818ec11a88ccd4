package ads.template.style;

/**
 * Immutable margin settings for one layout id. There is no equals or hashCode override, so two
 * instances with equal values still compare unequal.
 */
public class NativeMarginData {
    final public int layoutId;
    final public int marginDirections;
    final public float ratio;
    final public int minMargin;
    final public int insetsDirections;

    /**
     * The shorter constructors fill the defaults listed on the full constructor: ratio 1.0,
     * minMargin -1, insetsDirections 0. Change them together.
     */
    public NativeMarginData(int layoutId, int marginDirections) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = 1.0f;
        this.minMargin = -1;
        this.insetsDirections = 0; // No insets by default
    }

    public NativeMarginData(int layoutId, int marginDirections, float ratio) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = ratio;
        this.minMargin = -1;
        this.insetsDirections = 0; // No insets by default
    }

    public NativeMarginData(int layoutId, int marginDirections, float ratio, int minMargin) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = ratio;
        this.minMargin = minMargin;
        this.insetsDirections = 0; // No insets by default
    }

    /**
     * Full constructor with insets support.
     *
     * @param layoutId         Layout ID this margin data applies to
     * @param marginDirections Margin directions
     * @param ratio            Ratio (default: 1.0)
     * @param minMargin        Minimum margin (default: -1)
     * @param insetsDirections Insets directions (default: 0)
     */
    public NativeMarginData(int layoutId, int marginDirections, float ratio, int minMargin, int insetsDirections) {
        this.layoutId = layoutId;
        this.marginDirections = marginDirections;
        this.ratio = ratio;
        this.minMargin = minMargin;
        this.insetsDirections = insetsDirections;
    }

    /**
     * Example output: NativeMarginData{layoutId=5, marginDirections=3, ratio=1.0, minMargin=-1,
     * insetsDirections=0}.
     */
    @Override
    public String toString() {
        return "NativeMarginData{" +
                "layoutId=" + layoutId +
                ", marginDirections=" + marginDirections +
                ", ratio=" + ratio +
                ", minMargin=" + minMargin +
                ", insetsDirections=" + insetsDirections +
                '}';
    }
}
