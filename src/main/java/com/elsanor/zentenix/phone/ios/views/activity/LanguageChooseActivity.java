/*
 * Language picker built on LanguageActivity that offers a fixed list of ten locales, marks the
 * saved one as current and stores the user's pick. The "isStartLanguage" extra, true when absent,
 * sets the mode passed to the base class. It also decides where a pick leads: StartPageActivity in
 * start mode, otherwise MainActivity in a cleared new task.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;
import ads.extensions.AppInitializer;
import ads.extensions.Language;
import com.lanrivio.base.startpage.language.LanguageItem;

import android.content.Intent;
import android.os.Bundle;

import com.norravo.common.osview.language.LanguageActivity;

import java.util.ArrayList;

public final class LanguageChooseActivity extends LanguageActivity {
    private final Lazy startLanguageFlag;

    public LanguageChooseActivity() {
        // Lazy, so the intent is read on first use and not during construction, before the
        // activity has its intent.
        startLanguageFlag = LazyKt.lazy(() -> readStartLanguage(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityThemeHelper.apply(this);
        boolean isStartLanguage = isStartLanguage();
        setStartMode(isStartLanguage);
        String title = getString(R.string.choose_language);

        setupTitle(title, 14.0f, R.font.language_title_font, R.color.language_title_color);

    }

    @Override
    public LanguageItem getCurrentLanguage() {
        // Code and country come from the saved language, read twice; icon 0 means the current item
        // carries no flag drawable.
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


        // Only code and country come from the picked item; the other two fields are fixed values.
        Language language = new Language(item.getLanguage(), item.getCountry(), -1, "");
        AppInitializer.saveLanguage(this, language);

        // Start mode opens StartPageActivity with a plain intent; the task-clearing flags apply
        // only to the MainActivity intent.
        startActivity(isStartLanguage() ? new Intent(this, StartPageActivity.class) : intent);
    }

    private ArrayList buildLanguageList() {
        // List order is display order; codes, countries and flags match LanguageStartActivity's
        // list.
        return CollectionsKt.arrayListOf(
                new LanguageItem("en", "US", R.drawable.ic_flag_en),
                new LanguageItem("vi", "VN", R.drawable.ic_flag_vi),
                new LanguageItem("in", "ID", R.drawable.ic_flag_in),
                new LanguageItem("ms", "MY", R.drawable.ic_flag_ms),
                new LanguageItem("th", "TH", R.drawable.ic_flag_th),
                new LanguageItem("ja", "JP", R.drawable.ic_flag_ja),
                new LanguageItem("fil", "PH", R.drawable.ic_flag_fil),
                new LanguageItem("pt", "BR", R.drawable.ic_flag_pt),
                new LanguageItem("hi", "IN", R.drawable.ic_flag_hi),
                new LanguageItem("es", "MX", R.drawable.ic_flag_es)
        );
    }

    private final boolean isStartLanguage() {
        return ((Boolean) startLanguageFlag.getValue()).booleanValue();
    }

    private static final boolean readStartLanguage(LanguageChooseActivity activity) {
        return activity.getIntent().getBooleanExtra("isStartLanguage", true);
    }
}
