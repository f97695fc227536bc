/*
 * Defines what a drop-down screening menu needs from its data: the tab count and, per position, a
 * tab view and the view that drops down under it. The open, close and exchange hooks default to
 * doing nothing, so subclasses override only those they need.
 */
package taldevex.taldevex.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import taldevex.taldevex.View.ListPopuScreenMenuView;

/**
 * The adapter of a ListPopuScreenMenuView: one tab view and one drop-down menu view per position.
 * The menu view hands itself over in setAdapter (setMenuView) and calls the override hooks when a
 * tab opens, closes or is switched for another; subclasses call closeScreenMenu after a choice.
 */
public abstract class MenuBaseAdapter {
    /**
     * Null until setMenuView runs, and closeScreenMenu does nothing until then.
     */
    private ListPopuScreenMenuView menuView;

    /**
     * The number of tabs.
     */
    public abstract int getCount();

    /**
     * The tab shown at position in the menu's tab row.
     */
    public abstract View getTabView(int position, LinearLayout tabContainer, ListPopuScreenMenuView menuView);

    /**
     * The content that drops down under the tab at position.
     */
    public abstract View getMenuView(int position, FrameLayout menuContainer, ListPopuScreenMenuView menuView);

    /**
     * The tab at position has been opened.
     */
    public void overrideOpenMenu(View tabView, int position) {
    }

    /**
     * The open tab has been closed.
     */
    public void overrideCloseMenu(View tabView) {
    }

    /**
     * Another tab was tapped while one was open: closeTabView closes, openTabView opens.
     */
    public void overrideExchangeLayout(View closeTabView, View openTabView, int closePosition, int openPosition) {
    }

    /**
     * A later call replaces the stored menu, so the adapter closes only the menu it was last set
     * on.
     */
    public void setMenuView(ListPopuScreenMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * Closes the drop-down of the menu this adapter is set on; the menu then calls
     * overrideCloseMenu with the open tab.
     */
    public void closeScreenMenu(View tabView) {
        // Without a menu set the call returns without closing anything.
        if (menuView != null) {
            menuView.closeMenu();
        }
    }
}
