package ads.extensions;

import java.util.Locale;

/** An Application that can switch its resources to the language the user picked. */
public interface LanguageApplication {
    void setLocale(Locale locale);
}
