/*
 * Toggle button built with the platform toggle style, whose AppCompatTextHelper reads the same XML
 * attributes and default style so appcompat text attributes apply.
 */
package compat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class TintedToggleButton extends ToggleButton {
    public final AppCompatTextHelper textHelper;

    public TintedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyleToggle);

        textHelper = new AppCompatTextHelper(this);
        textHelper.loadFromAttributes(attrs, android.R.attr.buttonStyleToggle);
    }
}
