/*
 * Pairs an integer language code with a display name and builds the full list of such entries from
 * string resources. buildLanguageList adds the entries in a fixed display order that differs from
 * code order. The DisplayItem methods expose the name as label and summary and the code as type.
 * The fields are public and mutable.
 */
package app.report;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class LanguageOption implements DisplayItem {
    /**
     * getType returns this code, so the code, not the list position, identifies an entry.
     */
    public int id;
    public String name;

    public LanguageOption(int t, String n) {
        id = t;
        name = n;
    }

    /**
     * Returns a raw List holding 36 entries with unique codes from 0 to 36; code 24 is absent.
     */
    public static List buildLanguageList(Context ctx) {
        UserPreferences userPreferences = UserPreferences.getInstance(ctx);
        ArrayList<LanguageOption> languageOptions = new ArrayList<>();
        // The first name is item 0 of a string-array resource. If reading it throws, for example
        // on an empty array, the literal Default is used, so code 0 is always present.
        try {
            languageOptions.add(new LanguageOption(0, ctx.getResources().getStringArray(R.array.sleep_parser_level)[0]));
        } catch (Exception ex) {
            languageOptions.add(new LanguageOption(0, "Default"));
        }
        languageOptions.add(new LanguageOption(1, ctx.getString(R.string.amazfit_lang_cn)));
        languageOptions.add(new LanguageOption(2, ctx.getString(R.string.amazfit_lang_tw)));
        // Code 3 joins two resource strings into one label, separated by a slash.
        languageOptions.add(new LanguageOption(3, ctx.getString(R.string.amazfit_lang_en) + " / " + ctx.getString(R.string.amazfit_lang_custom)));
        languageOptions.add(new LanguageOption(4, ctx.getString(R.string.amazfit_lang_es)));
        languageOptions.add(new LanguageOption(5, ctx.getString(R.string.amazfit_lang_ru)));
        // From here the codes stop ascending, so sorting by id would change the list order.
        languageOptions.add(new LanguageOption(18, ctx.getString(R.string.amazfit_lang_pt)));
        languageOptions.add(new LanguageOption(20, ctx.getString(R.string.amazfit_lang_pt_br)));
        languageOptions.add(new LanguageOption(7, ctx.getString(R.string.amazfit_lang_de)));
        languageOptions.add(new LanguageOption(6, ctx.getString(R.string.amazfit_lang_it)));
        languageOptions.add(new LanguageOption(13, ctx.getString(R.string.amazfit_lang_fr)));
        languageOptions.add(new LanguageOption(15, ctx.getString(R.string.amazfit_lang_tr)));
        languageOptions.add(new LanguageOption(9, ctx.getString(R.string.amazfit_lang_ko)));
        languageOptions.add(new LanguageOption(16, ctx.getString(R.string.amazfit_lang_vi)));
        languageOptions.add(new LanguageOption(10, ctx.getString(R.string.amazfit_lang_id)));
        languageOptions.add(new LanguageOption(12, ctx.getString(R.string.amazfit_lang_ja)));
        languageOptions.add(new LanguageOption(17, ctx.getString(R.string.amazfit_lang_th)));
        languageOptions.add(new LanguageOption(11, ctx.getString(R.string.amazfit_lang_ar)));
        languageOptions.add(new LanguageOption(8, ctx.getString(R.string.amazfit_lang_pl)));
        languageOptions.add(new LanguageOption(21, ctx.getString(R.string.amazfit_lang_cs)));
        languageOptions.add(new LanguageOption(14, ctx.getString(R.string.amazfit_lang_nl)));
        languageOptions.add(new LanguageOption(19, ctx.getString(R.string.amazfit_lang_uk)));
        languageOptions.add(new LanguageOption(22, ctx.getString(R.string.amazfit_lang_el)));
        languageOptions.add(new LanguageOption(23, ctx.getString(R.string.amazfit_lang_ro)));
        languageOptions.add(new LanguageOption(25, ctx.getString(R.string.amazfit_lang_iw)));
        languageOptions.add(new LanguageOption(26, ctx.getString(R.string.amazfit_lang_sr)));
        languageOptions.add(new LanguageOption(27, ctx.getString(R.string.amazfit_lang_ca)));
        languageOptions.add(new LanguageOption(28, ctx.getString(R.string.amazfit_lang_fi)));
        languageOptions.add(new LanguageOption(29, ctx.getString(R.string.amazfit_lang_no)));
        languageOptions.add(new LanguageOption(30, ctx.getString(R.string.amazfit_lang_dk)));
        languageOptions.add(new LanguageOption(31, ctx.getString(R.string.amazfit_lang_se)));
        languageOptions.add(new LanguageOption(32, ctx.getString(R.string.amazfit_lang_hu)));
        languageOptions.add(new LanguageOption(33, ctx.getString(R.string.amazfit_lang_ms)));
        languageOptions.add(new LanguageOption(34, ctx.getString(R.string.amazfit_lang_sk)));
        languageOptions.add(new LanguageOption(35, ctx.getString(R.string.amazfit_lang_in)));
        languageOptions.add(new LanguageOption(36, ctx.getString(R.string.amazfit_lang_pt_vague)));
        return languageOptions;
    }

    /**
     * Label, summary and toString all return name; the context argument is not used.
     */
    @Override
    public String getLabel(Context context) {
        return name;
    }

    @Override
    public CharSequence getSummary() {
        return name;
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public int getType() {
        // The type value is the language code itself.
        return id;
    }

    public String toString() {
        return name;
    }
}
