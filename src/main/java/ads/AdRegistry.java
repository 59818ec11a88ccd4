/*
 * Keeps one process-wide registry of ad components: interstitial load, start and show managers,
 * native and full-screen native ads, banners, open, resume and reward managers, presentation
 * policies and consent helpers. Setters and put methods store components, some under a
 * caller-chosen name. Getters look them up and fall back to default objects for unknown names.
 * Every getter that consults the AdsSwitch returns a default object instead of the registered one
 * while the switch reports disabled, so registrations survive ads being turned off. Load, start,
 * show and full-screen native registrations and the open, resume and reward setters also record
 * into adsByName, which hasReadyAd scans.
 */
package ads;

import ads.interstitial.DefaultLoadManager;
import ads.interstitial.DefaultShowManager;
import ads.interstitial.InterstitialLoadManager;
import ads.interstitial.InterstitialShowManager;

import app.ads.base.AdsManager;
import app.ads.base.DefaultAdsManager;
import app.ads.base.DefaultResumeAdsContract;
import app.ads.base.ResumeAdsContract;

import app.ads.AdHidingPresenter;
import app.ads.AdPresenter;

import ads.consent.ConsentChecker;
import ads.show.AdShower;

import ads.reward.AdManager;
import ads.reward.DefaultAdManager;

import adcontrol.AdsSwitch;
import adcontrol.DefaultAdsSwitch;

import app.ads.display.AdDisplay;
import app.ads.display.InterstitialAd2;
import app.ads.display.NoOpBannerAd;
import app.ads.display.NullAdController;

import app.ads2.AdReadyCheck;

import ads.template.style.AdPlacement;
import ads.template.style.DefaultAdPlacement;
import ads.template.style.DefaultNativeAdLoader;
import ads.template.style.NativeAdLoader;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRegistry {
  /** Public for Kotlin callers (AdRegistry.instance); Java callers use getInstance(). */
  public static final AdRegistry instance = new AdRegistry();
  /**
   * Set only through setDebugMode; DebugLog treats it as one of three flags that turn debug
   * logging on.
   */
  private boolean debugMode;

  /**
   * Shared fallbacks for unknown names and for the disabled switch; they are different instances
   * from the defaults seeded into the maps below.
   */
  private final InterstitialShowManager defaultShowAd;
  private final InterstitialLoadManager defaultLoadAd;
  /**
   * Nothing here adds to it; getAdList returns the list itself, so one caller's changes are seen
   * by every later caller.
   */
  private final List adList;
  /**
   * Components that hasReadyAd checks, by name. Load, start and show registrations share this one
   * key space, so putting "x" as a load ad and then as a show ad leaves only the show ad here.
   * Banners and plain native ads are never recorded.
   */
  private final HashMap adsByName;
  /**
   * Keyed by name, with "default" used by setNativeAd and getDefaultNativeAd; nativeFullAds
   * follows the same scheme for full-screen ads.
   */
  private final HashMap nativeAds;
  private final HashMap nativeFullAds;
  private final Map loadAds;
  private final Map startAds;
  private final Map showAds;
  private final Map bannerAds;

  private NativeAdLoader adLoader;
  private final AdPlacement defaultBannerAd;
  private ResumeAdsContract resumeAdsManager;
  private AdsManager openAdsManager;
  private AdsManager openOrInterAdsManager;
  private AdPresenter defaultLoadPolicy;
  private AdPresenter startPolicy;
  private AdPresenter showPolicy;
  private final ConsentChecker adsInit = new ConsentChecker();
  private AdShower consentManager;
  private AdManager rewardManager;
  private AdsSwitch adsSwitch;

  private AdRegistry() {
    this.defaultShowAd = new DefaultShowManager();
    this.defaultLoadAd = new DefaultLoadManager();
    this.adList = new ArrayList<>();
    this.adsByName = new HashMap<>();
    this.nativeAds = new HashMap<>();
    this.nativeFullAds = new HashMap<>();

    // Initialize maps with default values
    this.loadAds = new HashMap<>();
    // Seeded so getDefaultLoadAd finds an entry under this key until setDefaultLoadAd replaces it;
    // the startAds and showAds maps are seeded the same way below.
    this.loadAds.put("default-load-inter", new DefaultLoadManager());

    this.startAds = new HashMap<>();
    this.startAds.put("default-start-inter", new DefaultLoadManager());

    this.showAds = new HashMap<>();
    this.showAds.put("default-show-inter", new DefaultShowManager());

    this.adLoader = new DefaultNativeAdLoader();
    this.bannerAds = new HashMap<>();
    this.defaultBannerAd = new DefaultAdPlacement();
    this.resumeAdsManager = new DefaultResumeAdsContract();
    this.openAdsManager = new DefaultAdsManager();
    this.openOrInterAdsManager = new DefaultAdsManager();
    this.defaultLoadPolicy = new AdHidingPresenter();
    this.startPolicy = new AdHidingPresenter();
    this.showPolicy = new AdHidingPresenter();
    this.rewardManager = new DefaultAdManager();
    // Every switch-checking getter asks this object on each call, so a replacement from
    // setAdsSwitch takes effect on the next lookup.
    this.adsSwitch = new DefaultAdsSwitch();
  }

  /**
   * The one registry, created with the class.
   */
  public static AdRegistry getInstance() {
    return instance;
  }

  public AdsSwitch getAdsSwitch() {
    return this.adsSwitch;
  }

  public AdPlacement getBannerAd(@NonNull String name) {
    if (adsSwitch.isDisabled()) return defaultBannerAd;
    // For example, with nothing registered under "footer", getBannerAd("footer") returns
    // defaultBannerAd, the same instance every time.
    return (AdPlacement) this.bannerAds.getOrDefault(name, defaultBannerAd);
  }

  public AdPresenter getShowPolicy() {
    // A fresh AdHidingPresenter is built on each call while disabled, so the stored showPolicy is
    // kept for when the switch reports enabled again.
    if (adsSwitch.isDisabled()) return new AdHidingPresenter();
    return showPolicy;
  }

  public InterstitialLoadManager getDefaultLoadAd() {
    if (adsSwitch.isDisabled()) return defaultLoadAd;
    // Goes through the map rather than the field, so with ads enabled it returns the seeded or set
    // "default-load-inter" entry, not defaultLoadAd.
    return this.getLoadAd("default-load-inter");
  }

  public InterstitialLoadManager getLoadAd(@NonNull String name) {
    if (adsSwitch.isDisabled()) return defaultLoadAd;
    return (InterstitialLoadManager) this.loadAds.getOrDefault(name, defaultLoadAd);
  }

  public InterstitialShowManager getDefaultShowAd() {
    if (adsSwitch.isDisabled()) return defaultShowAd;
    return this.getShowAd("default-show-inter");
  }

  public InterstitialShowManager getShowAd(@NonNull String name) {
    if (adsSwitch.isDisabled()) return defaultShowAd;
    return (InterstitialShowManager) this.showAds.getOrDefault(name, defaultShowAd);
  }

  public List getAdList() {
    return this.adList;
  }

  public AdDisplay getDefaultNativeAd() {
    if (adsSwitch.isDisabled()) return new NoOpBannerAd();
    // Unlike the load and show lookups, a missing entry yields a new NoOpBannerAd on each call
    // rather than a shared instance.
    return (AdDisplay) this.nativeAds.getOrDefault("default", new NoOpBannerAd());
  }

  public AdDisplay getNativeAd(@NonNull String name) {
    if (adsSwitch.isDisabled()) return new NoOpBannerAd();
    return (AdDisplay) this.nativeAds.getOrDefault(name, new NoOpBannerAd());
  }

  public InterstitialAd2 getDefaultNativeFullAd() {
    if (adsSwitch.isDisabled()) return new NullAdController();
    return (InterstitialAd2) this.nativeFullAds.getOrDefault("default", new NullAdController());
  }

  public AdsManager getOpenAdsManager() {
    // A new DefaultAdsManager is built on each call while disabled; the registered manager stays
    // stored.
    if (adsSwitch.isDisabled()) return new DefaultAdsManager();
    return openAdsManager;
  }

  public AdsManager getOpenOrInterAdsManager() {
    if (adsSwitch.isDisabled()) return new DefaultAdsManager();
    return openOrInterAdsManager;
  }

  public ResumeAdsContract getResumeAdsManager() {
    if (adsSwitch.isDisabled()) return new DefaultResumeAdsContract();
    return resumeAdsManager;
  }

  public AdManager getRewardManager() {
    // Does not consult adsSwitch, so the registered reward manager is returned even while ads are
    // disabled.
    return rewardManager;
  }

  public AdPresenter getStartPolicy() {
    if (adsSwitch.isDisabled()) return new AdHidingPresenter();
    return startPolicy;
  }

  public InterstitialLoadManager getDefaultStartAd() {
    if (adsSwitch.isDisabled()) return defaultLoadAd;
    return this.getStartAd("default-start-inter");
  }

  public InterstitialLoadManager getStartAd(@NonNull String name) {
    if (adsSwitch.isDisabled()) return defaultLoadAd;
    // Start ads are load managers kept in their own map, so a name resolves independently of the
    // same name in loadAds.
    return (InterstitialLoadManager) this.startAds.getOrDefault(name, defaultLoadAd);
  }

  public boolean isDebugMode() {
    return this.debugMode;
  }

  public boolean hasReadyAd() {
    if (adsSwitch.isDisabled()) return false;
    // Each value in adsByName is cast to AdReadyCheck, so everything recorded there must implement
    // it. An empty map gives false, and the scan stops at the first ready entry.
    return this.adsByName.values().stream().anyMatch(ad -> ((AdReadyCheck) ad).isReady());
  }

  public void setAdLoader(NativeAdLoader adLoader) {
    this.adLoader = adLoader;
  }

  public void setDefaultLoadPolicy(AdPresenter defaultLoadPolicy) {
    this.defaultLoadPolicy = defaultLoadPolicy;
  }

  public void setAdsSwitch(@NonNull AdsSwitch adsSwitch) {
    this.adsSwitch = adsSwitch;
  }

  public void putBannerAd(@NonNull String name, @NonNull AdPlacement banner) {
    this.bannerAds.put(name, banner);
  }

  public void setShowPolicy(AdPresenter showPolicy) {
    this.showPolicy = showPolicy;
  }

  public void setDebugMode(boolean debugMode) {
    this.debugMode = debugMode;
  }

  public void setNativeAd(@NonNull AdDisplay nativeAd) {
    // Equivalent to putNativeAd("default", nativeAd), which getDefaultNativeAd reads back.
    this.putNativeAd("default", nativeAd);
  }

  public void setNativeFullAd(@NonNull InterstitialAd2 nativeAd) {
    this.putNativeFullAd("default", nativeAd);
  }

  public void setDefaultLoadAd(@NonNull InterstitialLoadManager ad) {
    this.putLoadAd("default-load-inter", ad);
  }

  public void putLoadAd(@NonNull String name, @NonNull InterstitialLoadManager ad) {
    // Recording into adsByName first and then loadAds keeps both views in step for the same name.
    this.adsByName.put(name, ad);
    this.loadAds.put(name, ad);
  }

  public void setDefaultShowAd(@NonNull InterstitialShowManager ad) {
    this.putShowAd("default-show-inter", ad);
  }

  public void putShowAd(@NonNull String name, @NonNull InterstitialShowManager ad) {
    this.adsByName.put(name, ad);
    this.showAds.put(name, ad);
  }

  public void putNativeAd(@NonNull String name, @NonNull AdDisplay nativeAd) {
    this.nativeAds.put(name, nativeAd);
  }

  public void putNativeFullAd(@NonNull String name, @NonNull InterstitialAd2 nativeAd) {
    // Prefixed so full-screen native names do not collide with the other names in adsByName:
    // setNativeFullAd records "native_full_default", while nativeFullAds keeps the bare key
    // "default".
    this.adsByName.put("native_full_" + name, nativeAd);
    this.nativeFullAds.put(name, nativeAd);
  }

  public void setOpenAdsManager(@NonNull AdsManager manager) {
    // Fixed keys, so a second call replaces the earlier entry in adsByName as well as the field.
    this.adsByName.put("OpenAdsManager", manager);
    this.openAdsManager = manager;
  }

  public void setOpenOrInterAdsManager(@NonNull AdsManager manager) {
    this.adsByName.put("OpenOrInterAdsManager", manager);
    this.openOrInterAdsManager = manager;
  }

  public void setResumeAdsManager(@NonNull ResumeAdsContract manager) {
    this.adsByName.put("ResumeAdsManager", manager);
    this.resumeAdsManager = manager;
  }

  public void setRewardManager(AdManager rewardManager) {
    this.adsByName.put("RewardManager", rewardManager);
    this.rewardManager = rewardManager;
  }

  public void setStartPolicy(AdPresenter startPolicy) {
    this.startPolicy = startPolicy;
  }

  public void setDefaultStartAd(InterstitialLoadManager ad) {
    this.putStartAd("default-start-inter", ad);
  }

  public void putStartAd(@NonNull String name, @NonNull InterstitialLoadManager ad) {
    this.adsByName.put(name, ad);
    this.startAds.put(name, ad);
  }

  public NativeAdLoader getAdLoader() {
    // A new DefaultNativeAdLoader is built on each call while disabled; the loader from
    // setAdLoader stays stored.
    if (adsSwitch.isDisabled()) return new DefaultNativeAdLoader();
    return adLoader;
  }

  public AdPresenter getDefaultLoadPolicy() {
    if (adsSwitch.isDisabled()) return new AdHidingPresenter();
    return defaultLoadPolicy;
  }

  /** The default native banner (AdsScreen's bottom native banner). */
  public AdDisplay getNativeBanner() {
    // Delegates, so it applies the same switch check and "default" lookup as getDefaultNativeAd.
    return getDefaultNativeAd();
  }

  /** The splash interstitial. */
  public InterstitialShowManager getInterShowManager() {
    return getDefaultShowAd();
  }

  /** The start-page interstitial. */
  public InterstitialLoadManager getStartInterLoadManager() {
    return getDefaultStartAd();
  }

  /** The default native full-screen ad. */
  public InterstitialAd2 getNativeFull() {
    return getDefaultNativeFullAd();
  }

  /** Gathers ad consent; set by the application. */
  public AdShower getConsentManager() {
    // Null until setConsentManager is called, and not gated by adsSwitch.
    return consentManager;
  }

  public void setConsentManager(@NonNull AdShower consentManager) {
    this.consentManager = consentManager;
  }

  /** Starts the Mobile Ads SDK after consent. */
  public ConsentChecker getAdsInit() {
    // Created with the registry and final, so every caller gets the same instance whatever the
    // switch says.
    return adsInit;
  }
}
