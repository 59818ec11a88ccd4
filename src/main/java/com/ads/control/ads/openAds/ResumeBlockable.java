package com.ads.control.ads.openAds;

/**
 * An activity that can forbid the resume ad while it is in front.
 */
public interface ResumeBlockable {
    boolean shouldBlockResume();
}
