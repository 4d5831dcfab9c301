/*
 * Tells the device which language to use. fetchData maps the stored language index to a locale
 * tag, or builds one from the system default locale when the index is 0. It sends the tag as UTF-8
 * bytes with a flag byte in a LanguageRequest under task type 12, subtype 1. The reply is ignored,
 * and the task runs only when the features report language support.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import com.mc.xiaomi1.model.UserPreferences;
import device.language.LanguageRequest;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public class SetLanguage extends RequestTask2 {
    public SetLanguage(BandSyncManager session) {
        super(session);
        taskType = 12;
        subType = 1;
    }

    @Override
    public List fetchData() throws ActionException {
        // This default is kept for any index not listed below, including negative values and
        // numbers above 36. Index 0 also leaves it here, but the index-0 branch further down
        // replaces it.
        String locale = "en_US";
        // Each branch reads the preference again. Indexes are tested in the order written rather
        // than numerically (14, 15 and 19 come after 20); each index matches at most one branch,
        // so the order does not change the result. Indexes 18 and 36 both give pt_PT, and index 3
        // gives the same tag as the default.
        if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 1) {
            locale = "zh_CN";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 2) {
            locale = "zh_TW";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 3) {
            locale = "en_US";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 4) {
            locale = "es_ES";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 5) {
            locale = "ru_RU";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 6) {
            locale = "it_IT";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 7) {
            locale = "de_DE";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 8) {
            locale = "pl_PL";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 9) {
            locale = "ko_KR";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 10) {
            locale = "id_ID";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 11) {
            locale = "ar_AE";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 12) {
            locale = "ja_JP";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 13) {
            locale = "fr_FR";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 16) {
            locale = "vi_VN";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 17) {
            locale = "th_TH";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 18) {
            locale = "pt_PT";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 20) {
            locale = "pt_BR";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 14) {
            locale = "nl_NL";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 21) {
            locale = "cs_CZ";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 15) {
            locale = "tr_TR";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 19) {
            locale = "uk_UA";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 22) {
            locale = "el_GR";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 23) {
            locale = "ro_RO";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 24) {
            locale = "lt_LT";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 25) {
            locale = "he_IL";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 26) {
            locale = "sr_RS";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 27) {
            locale = "ca_ES";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 28) {
            locale = "fi_FI";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 29) {
            locale = "nb_NO";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 30) {
            locale = "da_DK";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 31) {
            locale = "sv_SE";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 32) {
            locale = "hu_HU";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 33) {
            locale = "ms_MY";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 34) {
            locale = "sk_SK";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 35) {
            locale = "hi_IN";
        } else if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 36) {
            locale = "pt_PT";
        }
        // Index 0 means follow the phone: the default locale's language and country are joined by
        // a hyphen, with the country upper-cased. For example, language "de" with country "AT"
        // gives "de-AT".
        String encoded;
        if (UserPreferences.getInstance(getContext()).getLanguageIndex() == 0) {
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // With no country, the language code is reused as the country, so language "fr" with
            // an empty country becomes "fr-FR".
            if (country.equals("")) {
                country = language;
            }
            encoded = language + "-" + country.toUpperCase();
        } else {
            // Stored tags use underscores; this gives the same hyphen form as the index-0 branch,
            // so "pt_BR" is sent as "pt-BR".
            encoded = locale.replace("_", "-");
        }
        byte flags;
        // Locale mode 2 sets the flag byte to 1; every other mode, 0 included, sends 0.
        if (UserPreferences.getInstance(getContext()).getLocaleMode() == 2) {
            flags = 1;
        } else {
            flags = 0;
        }
        try {
            // The tag travels as UTF-8 bytes rather than as a String, with the flag byte alongside
            // it.
            return new LanguageRequest(getConnection(), encoded.getBytes(StandardCharsets.UTF_8), flags).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsLanguage();
    }
}
