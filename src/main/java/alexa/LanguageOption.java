package alexa;

import com.mc.xiaomi1.ui.helper.KeyValuePair;

/**
 * One of the languages Alexa can answer in: the locale code kept in the settings ("" for the
 * account's own language) and the name the list shows.
 */
public class LanguageOption implements KeyValuePair {
	public final String code;
	public final String name;

	public LanguageOption(String code, String name) {
		this.code = code;
		this.name = name;
	}

	@Override
	public String getKey() {
		return code;
	}

	@Override
	public String getValue() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
