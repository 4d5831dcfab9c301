/*
 * Immutable card model holding a numeric code and a text. getId always reports the fixed id 21,
 * and getText returns an empty string when text is null.
 */
package app.promo;

import app.settings6.IdentifiedItem;

public class PromoItem extends IdentifiedItem {
    public PromoItem() {
        this.code = 0;
        this.text = "";
    }

    @Override
    public int getId() {
        return 21;
    }

    public final String text;

    public String getText() {
        return this.text == null ? "" : this.text;
    }

    public final int code;

    public int getCode() {
        return this.code;
    }

    public PromoItem(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
