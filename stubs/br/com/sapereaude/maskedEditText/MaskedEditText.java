/*
 * Stand-in for the MaskedEditText library (br.com.sapereaude.maskedEditText), written for this
 * project: only the members the app calls. The mask comes from the layout attribute "mask";
 * '#' in the mask stands for one digit, every other character is a literal shown as typed.
 */
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that keeps the digits typed into the '#' places of its mask and shows them with the
 * mask's literals in between. Text set with setText is taken as typed text and formatted the same way.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final char DIGIT = '#';

    /** The mask from the layout, or null when the layout gives none. */
    private String mask;
    /** The digits in the mask's '#' places, in order. */
    private final StringBuilder raw = new StringBuilder();

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** Reads the mask and, when there is one, formats the layout's text and every later edit. */
    private void init(Context context, AttributeSet attrs) {
        mask = readMask(context, attrs);
        if (mask != null) {
            CharSequence initial = getText();
            addTextChangedListener(new MaskWatcher());
            if (initial != null && initial.length() > 0) {
                setText(initial.toString());
            }
        }
    }

    /**
     * Finds the attribute named "mask" among the layout's attributes; a reference is resolved
     * to its string.
     */
    private static String readMask(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("mask".equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * The digits typed into the mask's '#' places, without the mask's literals; with no mask, the text.
     */
    public String getRawText() {
        if (mask == null) {
            return String.valueOf(getText());
        }
        return raw.toString();
    }

    /** Number of '#' places in the mask before position pos of the formatted text. */
    private int slotsBefore(int pos) {
        int n = 0;
        for (int i = 0; i < pos && i < mask.length(); i++) {
            if (mask.charAt(i) == DIGIT) {
                n++;
            }
        }
        return n;
    }

    /** Position in the mask of '#' place number slot (0-based), or -1 past the last place. */
    private int slotPosition(int slot) {
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == DIGIT && slot-- == 0) {
                return i;
            }
        }
        return -1;
    }

    /** The raw digits laid into the mask; literals are shown up to the last typed digit. */
    private String format() {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char c = mask.charAt(i);
            out.append(c == DIGIT ? raw.charAt(next++) : c);
        }
        return out.toString();
    }

    /**
     * Maps each edit of the shown text onto the raw digits, then shows the raw digits formatted.
     */
    private class MaskWatcher implements TextWatcher {
        private boolean formatting;
        private int rawStart;
        private int rawEnd;
        private int cursor;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (formatting) {
                return;
            }
            rawStart = Math.min(slotsBefore(start), raw.length());
            rawEnd = Math.min(slotsBefore(start + count), raw.length());
            // Deleting only literals (backspace over a separator) removes the digit before them.
            if (count > 0 && after == 0 && rawStart == rawEnd && rawStart > 0) {
                rawStart--;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (formatting) {
                return;
            }
            raw.delete(rawStart, rawEnd);
            int places = slotsBefore(mask.length());
            int at = rawStart;
            for (int i = start; i < start + count && i < s.length(); i++) {
                char c = s.charAt(i);
                if (Character.isDigit(c) && raw.length() < places) {
                    raw.insert(at++, c);
                }
            }
            cursor = at;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            formatting = true;
            String shown = format();
            s.replace(0, s.length(), shown);
            int pos = cursor < raw.length() ? slotPosition(cursor) : shown.length();
            setSelection(Math.min(Math.max(pos, 0), s.length()));
            formatting = false;
        }
    }
}
