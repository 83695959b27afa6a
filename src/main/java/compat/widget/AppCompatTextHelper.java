package compat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;

/**
 * Applies AppCompat's text attributes to a TextView: textAllCaps, from the text appearance and
 * then from the view's own attributes, which win. AppCompat keeps its own helper of this name
 * package-private, so this package has its own.
 */
public class AppCompatTextHelper {
    public final TextView view;

    public AppCompatTextHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        int appearanceId = a.getResourceId(R.styleable.AppCompatTextView_android_textAppearance, 0);
        if (appearanceId != 0) {
            TypedArray appearance = context.obtainStyledAttributes(appearanceId, R.styleable.TextAppearance);
            if (appearance.hasValue(R.styleable.TextAppearance_textAllCaps)) {
                view.setAllCaps(appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false));
            }
            appearance.recycle();
        }
        if (a.hasValue(R.styleable.AppCompatTextView_textAllCaps)) {
            view.setAllCaps(a.getBoolean(R.styleable.AppCompatTextView_textAllCaps, false));
        }
        a.recycle();
    }
}
