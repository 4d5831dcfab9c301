/*
 * A SpannableStringBuilder whose append helpers return StyledBuilder so calls can be chained. It
 * attaches one or more spans to text as the text is added, and every span is set with the shared
 * flags field.
 */
package spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class StyledBuilder extends SpannableStringBuilder {

    /**
     * Read by applySpan on each call, so changing it affects only spans set afterwards.
     */
    public int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public StyledBuilder  appendWithSpan(CharSequence charSequence, Object span){
        append(charSequence);
        // The span covers only the new text: appending "ab" to "xyz" gives length 5, so the span
        // runs from 3 to 5.
        applySpan(span, length() - charSequence.length(), length());
        return StyledBuilder.this;
    }
    public StyledBuilder  appendWithSpans(CharSequence charSequence, Object... spans){
        append(charSequence);
        for(Object o : spans) {
            applySpan(o, length() - charSequence.length(), length());
        }
        return StyledBuilder.this;
    }

    public final void applySpan(Object span, int start, int end){
        setSpan(span, start, end, flags);
    }


    @Override
    public  StyledBuilder append(CharSequence charSequence){
        super.append(charSequence);
        return StyledBuilder.this;
    }



    public StyledBuilder(){super("");}
    public StyledBuilder(CharSequence charSequence) {super(charSequence);}
    public StyledBuilder(CharSequence charSequence, Object span){
        super(charSequence);
        applySpan(span, 0, charSequence.length());
    }

    public StyledBuilder(CharSequence charSequence, Object... span){
        super(charSequence);
        for(Object s : span) {
            // Right after construction length() equals the initial text length, so each span
            // covers the whole text.
            applySpan(s, 0, length());
        }
    }
}
