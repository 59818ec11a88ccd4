package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;
import ads.extensions.AppInitializer;
import ads.extensions.Language;
import com.lanrivio.base.startpage.language.LanguageItem;

import android.content.Intent;
import android.os.Bundle;

import com.norravo.common.osview.language.LanguageActivity;

import java.util.ArrayList;

public final class LanguageChooseActivity extends LanguageActivity {
    /**
     * Lazy because the intent is not yet attached while the constructor runs. It is first read in
     * onCreate.
     */
    private final Lazy startLanguageFlag;

    public LanguageChooseActivity() {
        startLanguageFlag = LazyKt.lazy(() -> readStartLanguage(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityThemeHelper.apply(this);
        boolean isStartLanguage = isStartLanguage();
        setStartMode(isStartLanguage);
        String title = getString(2131886463);

        setupTitle(title, 14.0f, 2131296262, 2131099994);

    }

    @Override
    public LanguageItem getCurrentLanguage() {
        return new LanguageItem(AppInitializer.getLanguage(this, false).getCode(),
                AppInitializer.getLanguage(this, false).getCountry(), 0);
    }

    @Override
    public ArrayList getLanguages() {
        return buildLanguageList();
    }

    @Override
    public void onLanguageSelected(LanguageItem item) {
        super.onLanguageSelected(item);

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);


        Language language = new Language(item.getLanguage(), item.getCountry(), -1, "");
        AppInitializer.saveLanguage(this, language);

        // The choice is saved before the next screen starts. The start flow goes on to
        // StartPageActivity; otherwise MainActivity opens in a cleared task.
        startActivity(isStartLanguage() ? new Intent(this, StartPageActivity.class) : intent);
    }

    private ArrayList buildLanguageList() {
        // This list matches the one in LanguageStartActivity entry for entry. "in" is the older
        // code that Java's Locale uses for Indonesian.
        return CollectionsKt.arrayListOf(
                new LanguageItem("en", "US", 2131231647),
                new LanguageItem("vi", "VN", 2131231649),
                new LanguageItem("in", "ID", 2131231272),
                new LanguageItem("ms", "MY", 2131231280),
                new LanguageItem("th", "TH", 2131231282),
                new LanguageItem("ja", "JP", 2131231273),
                new LanguageItem("fil", "PH", 2131231281),
                new LanguageItem("pt", "BR", 2131231276),
                new LanguageItem("hi", "IN", 2131231271),
                new LanguageItem("es", "MX", 2131231221)
        );
    }

    private final boolean isStartLanguage() {
        return ((Boolean) startLanguageFlag.getValue()).booleanValue();
    }

    private static final boolean readStartLanguage(LanguageChooseActivity activity) {
        // A missing extra means the start flow.
        return activity.getIntent().getBooleanExtra("isStartLanguage", true);
    }
}
