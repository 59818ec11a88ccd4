/*
 * Abstract holder for one integer constant, which is inlined at compile time wherever it is
 * referenced.
 */
package app.ads.res;

public abstract class AdResources {
    public static final int VIEW_ID = 2131363264;
}
