/*
 * Supplies the onboarding screen's pages and styling to the StartPageActivity2 base class, which
 * calls createConfig and getScreenName. createConfig gets the four page items through a lazy
 * holder, so buildPageItems runs once per activity instance, on first access. Its billing check is
 * therefore not repeated if purchase state changes while the activity lives. Every dimension is
 * converted from dp to pixels against this activity before it goes into the StartPageConfig,
 * together with string resources and an intent for ActionPageActivity.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;

import app.actionpage.StartPageActivity2;
import config.ButtonStyle;
import config.ColorConfig;
import config.IconSize;
import config.LanguageButtonConfig;
import config.PaddingConfig;
import config.PaddingConfigFactory;
import config.StartPageConfig;
import config.TextGravityConfig;
import config.PageTransformType;
import config.AnalyticsConfig;
import app.start.StartPageItem;
import ads.extensions.AdsUtilsKt;

import com.elsanor.zentenix.phone.ios.R;
import com.lanrivio.base.billing.AppBillingClient;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ResourceType")
public final class StartPageActivity extends StartPageActivity2 {

    /**
     * The lambda captures this activity, so resources and the billing client are read only when
     * getPageItems is first called, not during construction, before the activity has a context to
     * resolve strings and colours.
     */
    private final Lazy pageItems = LazyKt.lazy(() -> buildPageItems(this));

    private List getPageItems() {
        // Casts the untyped Lazy value back to List; the first call runs buildPageItems and later
        // calls return that same list.
        return (List) this.pageItems.getValue();
    }

    /**
     * Builds four StartPageItem.Text pages in the order of the numbered resources 1 to 4. Each
     * page takes an image, a title and a description from string resources, a padding, a
     * background drawable, the shared start_next button text, the start_page_text colour and the
     * bg_start_action drawable; the null arguments leave the same optional slots empty on every
     * page.
     */
    private static final List buildPageItems(StartPageActivity activity) {
        String title1 = activity.getString(R.string.start_page_title_1);
        // The Kotlin null checks throw a NullPointerException if getString returned null, so the
        // failure surfaces here rather than inside StartPageItem.
        Intrinsics.checkNotNullExpressionValue(title1, "getString(...)");
        String description1 = activity.getString(R.string.start_page_description_1);
        Intrinsics.checkNotNullExpressionValue(description1, "getString(...)");
        String buttonText1 = activity.getString(R.string.start_next);
        // The first three pages use zero padding on all sides.
        StartPageItem.Text item1 = new StartPageItem.Text(R.drawable.img_start_page_1, title1, null, description1, null, new PaddingConfig(0, 0, 0, 0), R.drawable.bg_start_page_1, buttonText1, null, activity.getColor(R.color.start_page_text), R.drawable.bg_start_action);
        String title2 = activity.getString(R.string.start_page_title_2);
        Intrinsics.checkNotNullExpressionValue(title2, "getString(...)");
        String description2 = activity.getString(R.string.start_page_description_2);
        Intrinsics.checkNotNullExpressionValue(description2, "getString(...)");
        String buttonText2 = activity.getString(R.string.start_next);
        StartPageItem.Text item2 = new StartPageItem.Text(R.drawable.img_start_page_2, title2, null, description2, null, new PaddingConfig(0, 0, 0, 0), R.drawable.bg_start_page_2, buttonText2, null, activity.getColor(R.color.start_page_text), R.drawable.bg_start_action);
        String title3 = activity.getString(R.string.start_page_title_3);
        Intrinsics.checkNotNullExpressionValue(title3, "getString(...)");
        String description3 = activity.getString(R.string.start_page_description_3);
        Intrinsics.checkNotNullExpressionValue(description3, "getString(...)");
        String buttonText3 = activity.getString(R.string.start_next);
        StartPageItem.Text item3 = new StartPageItem.Text(R.drawable.img_start_page_3, title3, null, description3, null, new PaddingConfig(0, 0, 0, 0), R.drawable.bg_start_page_3, buttonText3, null, activity.getColor(R.color.start_page_text), R.drawable.bg_start_action);
        // The last page shows a different image once purchases are valid
        int lastImage = AppBillingClient.getInstance().allPurchasesValid() ? 2131231512 : 2131231511;
        String title4 = activity.getString(R.string.start_page_title_4);
        Intrinsics.checkNotNullExpressionValue(title4, "getString(...)");
        String description4 = activity.getString(R.string.start_page_description_4);
        Intrinsics.checkNotNullExpressionValue(description4, "getString(...)");
        // Only the last page gets equal padding of 32dp on every side, converted to whole pixels
        // with this activity's context.
        PaddingConfig uniform = PaddingConfigFactory.uniform(AdsUtilsKt.dpToPxInt(32, activity.getContext()));
        String buttonText4 = activity.getString(R.string.start_next);
        StartPageItem.Text item4 = new StartPageItem.Text(lastImage, title4, null, description4, null, uniform, R.drawable.bg_start_page_4, buttonText4, null, activity.getColor(R.color.start_page_text), R.drawable.bg_start_action);
        StartPageItem.Text[] items = new StartPageItem.Text[4];
        items[0] = item1;
        items[1] = item2;
        items[2] = item3;
        items[3] = item4;
        // listOf keeps array order, so reordering these four assignments reorders the pages.
        return CollectionsKt.listOf(items);
    }

    /**
     * Called by the base class to obtain the full screen setup. px20 and px4 come straight from
     * the int helper, while px36 is produced as a float and then truncated by the int cast, so a
     * value such as 94.5 pixels becomes 94.
     */
    @Override
    public StartPageConfig createConfig() {
        List pageItems = getPageItems();
        Intent intent = new Intent(this, ActionPageActivity.class);
        float px36 = AdsUtilsKt.dpIntToPxFloat(36, this);
        int px20 = AdsUtilsKt.dpToPxInt(20, this);
        int px4 = AdsUtilsKt.dpToPxInt(4, this);
        return new StartPageConfig(
            pageItems,
            intent,
            R.color.onboarding_background,
            new TextGravityConfig(R.color.ads_native_secondary_text, AdsUtilsKt.dpToPxFloat(24.0f, this), Typeface.DEFAULT_BOLD, 17),
            new TextGravityConfig(R.color.start_description_text, AdsUtilsKt.dpToPxFloat(16.0f, this), null, 17),
            new LanguageButtonConfig(
                new ButtonStyle(
                    new TextGravityConfig(R.color.onboarding_button_text, AdsUtilsKt.dpIntToPxFloat(14, this), Typeface.DEFAULT),
                    new ColorConfig(R.color.start_indicator_active)
                )
            ),
            new IconSize(R.color.start_description_text, R.color.start_indicator_active, AdsUtilsKt.dpToPxInt(12, this), AdsUtilsKt.dpToPxInt(6, this), 1.33f, 1.33f),
            px20,
            (int) px36,
            PageTransformType.NORMAL,
            false,
            getString(R.string.continue_text),
            getString(R.string.start_next_button),
            getString(R.string.start_done),
            null,
            true,
            "",
            px4,
            true,
            null,
            null,
            false,
            PaddingConfigFactory.symmetric(AdsUtilsKt.dpToPxInt(16, this), AdsUtilsKt.dpToPxInt(13, this)),
            new AnalyticsConfig("started_page_")
        );
    }

    /**
     * Fixed identifier returned to the base class for this screen.
     */
    @Override
    public String getScreenName() {
        return "start_page_src";
    }
}
