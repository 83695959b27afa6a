package compat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A ToggleButton whose text attributes are also read by textHelper under the same default toggle
 * style.
 */
public class TintedToggleButton extends ToggleButton {
    public final l.x_2 textHelper;

    public TintedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyleToggle);

        textHelper = new l.x_2(this);
        textHelper.e(attrs, android.R.attr.buttonStyleToggle);
    }
}
