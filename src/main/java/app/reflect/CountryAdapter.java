package app.reflect;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.mc.xiaomi1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.plugin.AppUtils;

/**
 * The languages of the settings language spinner, each shown in its own language. Position 0 is
 * the system default (code "").
 */
public class CountryAdapter extends ArrayAdapter<String> {
    public final List<String> codes;

    public CountryAdapter(Context context, List<String> languageCodes) {
        super(context, android.R.layout.simple_spinner_item, new ArrayList<String>());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.codes = new ArrayList<>();
        this.codes.add("");
        add(context.getString(R.string.settings_language));
        for (String code : languageCodes) {
            if (TextUtils.isEmpty(code) || this.codes.contains(code)) {
                continue;
            }
            this.codes.add(code);
            Locale locale = AppUtils.parseLocale(code);
            String name = locale.getDisplayName(locale);
            add(name.isEmpty() ? code : Character.toUpperCase(name.charAt(0)) + name.substring(1));
        }
    }

    public String getCountryCode(int position) {
        if (position < 0 || position >= codes.size()) {
            return "";
        }
        return codes.get(position);
    }

    /**
     * The position of a code, 0 (the system default) when it is not listed.
     */
    public int getPosition(String code) {
        int i = codes.indexOf(code == null ? "" : code);
        return i < 0 ? 0 : i;
    }
}
