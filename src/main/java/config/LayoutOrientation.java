package config;

/** Which orientation variant of a native ad layout to pick: any, none, or the landscape one. */
public enum LayoutOrientation {
    ALL, NONE, LANDSCAPE
}
