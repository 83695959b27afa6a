/*
 * Prepares a tooltip window: inflates the appcompat tooltip layout, keeps its message view and
 * fills the window layout params, while hide detaches the view from the window manager if
 * attached.
 */
package compat.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

public class TooltipPopup {
    public final Context context;
    public final View contentView;
    public final TextView messageView;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public final Rect displayFrame = new Rect();
    public final int[] anchorLocation = new int[2];
    public final int[] tooltipLocation = new int[2];

    public TooltipPopup(Context context) {
        this.context = context;

        // Inflated with no parent, so the layout's root params are not applied; the window params
        // below size it instead.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.abc_tooltip, null);
        messageView = (TextView) contentView.findViewById(R.id.message);

        params.setTitle(TooltipPopup.class.getSimpleName());
        params.packageName = this.context.getPackageName();
        // A sub-panel window sits above its application window; with the flags below it takes
        // neither focus nor touches, so input goes to the window beneath.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void hide() {
        // Nothing to remove when the tooltip is not attached.
        if (contentView.getParent() == null) return;

        // removeView throws for a view the window manager does not hold, which is why the parent
        // check comes first.
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(contentView);
    }
}
