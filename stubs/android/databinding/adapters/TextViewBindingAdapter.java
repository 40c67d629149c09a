// Stands in for the data binding runtime: only the members this app's code uses.
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs; null and empty text count as the same. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        CharSequence newText = text == null ? "" : text;
        CharSequence current = oldText == null ? "" : oldText;
        if (newText == current) {
            return;
        }
        // Spans matter for styled text, so it is compared with equals; plain text by characters.
        boolean same = newText instanceof Spanned
                ? newText.equals(current)
                : newText.toString().contentEquals(current);
        if (!same) {
            view.setText(text);
        }
    }
}
