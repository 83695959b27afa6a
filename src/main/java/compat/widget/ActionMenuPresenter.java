package compat.widget;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The action menu presenter: the menu shown in an action bar and how many of its items show as
 * actions. AppCompat's presenter of this name keeps these fields to itself, so this package has
 * its own.
 */
public class ActionMenuPresenter {
    public final Context context;
    public MenuBuilder menu;
    /** The most items shown as actions. */
    public int maxItems;

    public ActionMenuPresenter(Context context) {
        this.context = context;
    }
}
