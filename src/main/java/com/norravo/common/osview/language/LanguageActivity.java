package com.norravo.common.osview.language;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.zentenix.phone.ios.R;
import com.lanrivio.base.startpage.language.LanguageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A language picker screen: a title, a back button (hidden in start mode, where there is nothing
 * to go back to) and one row per language of getLanguages() with its flag; the row of
 * getCurrentLanguage() is marked. Tapping a row marks it and calls onLanguageSelected, which
 * subclasses extend to store the choice and move on.
 */
public abstract class LanguageActivity extends AppCompatActivity {
    private final List<LanguageItem> languages = new ArrayList<>();
    private LanguageItem selected;
    private boolean startMode;
    private TextView titleView;
    private View backView;
    private RecyclerView.Adapter<RowHolder> adapter;

    public abstract LanguageItem getCurrentLanguage();

    public abstract ArrayList getLanguages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);
        titleView = findViewById(R.id.language_title);
        backView = findViewById(R.id.language_back);
        backView.setOnClickListener(v -> finish());
        setStartMode(startMode);

        for (Object item : getLanguages()) {
            languages.add((LanguageItem) item);
        }
        selected = getCurrentLanguage();
        RecyclerView list = findViewById(R.id.language_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                LanguageItem item = languages.get(position);
                holder.bind(item, isSelected(item));
                holder.itemView.setOnClickListener(v -> onLanguageSelected(item));
            }

            @Override
            public int getItemCount() {
                return languages.size();
            }
        };
        list.setAdapter(adapter);
    }

    /** Start mode is the first-run flow: no back button. */
    public void setStartMode(boolean startMode) {
        this.startMode = startMode;
        if (backView != null) {
            backView.setVisibility(startMode ? View.GONE : View.VISIBLE);
        }
    }

    public void setupTitle(String title, float textSizeSp, int fontRes, int colorRes) {
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        Typeface typeface = ResourcesCompat.getFont(this, fontRes);
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
        titleView.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /** The row just tapped; subclasses call super first, then store and leave. */
    public void onLanguageSelected(LanguageItem item) {
        selected = item;
        adapter.notifyDataSetChanged();
    }

    private boolean isSelected(LanguageItem item) {
        return selected != null
                && selected.getLanguage().equals(item.getLanguage())
                && (selected.getCountry().isEmpty() || selected.getCountry().equals(item.getCountry()));
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        private final ImageView flag;
        private final TextView name;
        private final ImageView check;

        RowHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            int icon = pad * 2;
            flag = new ImageView(parent.getContext());
            row.addView(flag, new LinearLayout.LayoutParams(icon, icon));
            name = new TextView(parent.getContext());
            name.setPadding(pad, 0, pad, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            check = new ImageView(parent.getContext());
            check.setImageResource(R.drawable.ic_mode_selected);
            row.addView(check, new LinearLayout.LayoutParams(icon, icon));
        }

        void bind(LanguageItem item, boolean isSelected) {
            if (item.getIconRes() != 0) {
                flag.setImageResource(item.getIconRes());
            } else {
                flag.setImageDrawable(null);
            }
            java.util.Locale locale = item.toLocale();
            name.setText(locale.getDisplayName(locale));
            check.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
