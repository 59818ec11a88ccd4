/*
 * Exposes a request's listener, its list of views and a readiness flag.
 */
package app.ads.model;

import java.util.List;

public interface AdRequest2 {
    Classifier getListener();

    List getViews();

    boolean isReady();
}
