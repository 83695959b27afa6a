package l;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;

/**
 * Applies AppCompat's text attributes to a TextView: textAllCaps, from the text appearance and
 * then from the view's own attributes, which win.
 */
public class x_2 {
    public final TextView a;

    public x_2(TextView view) {
        a = view;
    }

    public void e(AttributeSet attrs, int defStyleAttr) {
        Context context = a.getContext();
        TypedArray view = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        int appearanceId = view.getResourceId(R.styleable.AppCompatTextView_android_textAppearance, 0);
        if (appearanceId != 0) {
            TypedArray appearance = context.obtainStyledAttributes(appearanceId, R.styleable.TextAppearance);
            if (appearance.hasValue(R.styleable.TextAppearance_textAllCaps)) {
                a.setAllCaps(appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false));
            }
            appearance.recycle();
        }
        if (view.hasValue(R.styleable.AppCompatTextView_textAllCaps)) {
            a.setAllCaps(view.getBoolean(R.styleable.AppCompatTextView_textAllCaps, false));
        }
        view.recycle();
    }
}
