package l;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The action menu presenter: the menu shown in an action bar and how many of its items show as
 * actions.
 */
public class c_2 {
    public final Context b;
    public MenuBuilder c;
    /** The most items shown as actions. */
    public int p;

    public c_2(Context context) {
        b = context;
    }
}
