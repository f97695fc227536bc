/*
 * Keeps the tab views in adapter order in tabViews. openPosition is the only record of which menu
 * is down; onTabClick and closeMenu update it before calling the adapter. The popup holds one
 * FrameLayout whose background is the mask and whose only child is the current menu. It hangs
 * under this row, sized to the space left below it, and is dismissed on close or when the view
 * leaves its window.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Adapter.MenuBaseAdapter;

/**
 * Description: 筛选/排序下拉菜单
 * A row of tabs (subject, filter conditions, sort ...) given by a MenuBaseAdapter. Tapping a tab
 * drops its menu view down under the row in a popup over the page, on a dimmed mask; tapping the
 * same tab or the mask closes it, tapping another tab swaps the menus. The adapter hears of each
 * change (overrideOpenMenu, overrideCloseMenu, overrideExchangeLayout) and closes the menu itself
 * after a choice (closeScreenMenu, which calls closeMenu).
 */
public class ListPopuScreenMenuView extends LinearLayout {
    private static final int MASK_COLOR = 0x88000000;

    private final FrameLayout menuContainer;
    private final PopupWindow popupWindow;
    private final List<View> tabViews = new ArrayList<>();
    private MenuBaseAdapter adapter;
    /**
     * The tab whose menu is down, -1 when none is.
     */
    private int openPosition = -1;

    public ListPopuScreenMenuView(Context context) {
        this(context, null);
    }

    public ListPopuScreenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menuContainer = new FrameLayout(context);
        menuContainer.setBackgroundColor(MASK_COLOR);
        menuContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupWindow = new PopupWindow(menuContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Not focusable and not closed by outside touches: taps on the tab row still reach the
        // tabs while a menu is down.
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Shows the adapter's tabs, one equal share of the row each, all menus closed.
     */
    public void setAdapter(MenuBaseAdapter adapter) {
        // The old adapter is told about the close while tabViews still holds its tabs, before
        // either is replaced.
        closeMenu();
        removeAllViews();
        tabViews.clear();
        this.adapter = adapter;
        adapter.setMenuView(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getTabView(i, this, this);
            // A tab view may already sit in a parent; addView throws for a child that has one, so
            // it is detached first.
            removeFromParent(tab);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
    }

    /**
     * Closes the menu that is down, if any, and tells the adapter with its tab.
     */
    public void closeMenu() {
        if (openPosition < 0) {
            return;
        }
        View tab = tabViews.get(openPosition);
        // openPosition is cleared before the dismiss and the callback, so a closeMenu reached
        // again from the adapter returns at once.
        openPosition = -1;
        popupWindow.dismiss();
        menuContainer.removeAllViews();
        adapter.overrideCloseMenu(tab);
    }

    private void onTabClick(int position) {
        if (position == openPosition) {
            closeMenu();
            return;
        }
        int previous = openPosition;
        openPosition = position;
        // The menu is already in the popup when the adapter hears of the open or switch.
        showMenu(position);
        if (previous < 0) {
            adapter.overrideOpenMenu(tabViews.get(position), position);
        } else {
            // The adapters take the tab being switched to first (they mark it and fill its menu)
            // and the tab that was open second.
            adapter.overrideExchangeLayout(tabViews.get(position), tabViews.get(previous), position, previous);
        }
    }

    private void showMenu(int position) {
        // On a switch the popup stays up; only its content is replaced.
        menuContainer.removeAllViews();
        View menu = adapter.getMenuView(position, menuContainer, this);
        if (menu != null) {
            removeFromParent(menu);
            // Taps inside the menu stay there; only the mask below it closes the menu.
            menu.setClickable(true);
            menuContainer.addView(menu, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // showAsDropDown needs the row attached to a window; a popup that is already up keeps its
        // size and place.
        if (!popupWindow.isShowing() && getWindowToken() != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            // Example: root height 1920, row top at 300 and row height 120 give a popup 1500 tall,
            // ending at the bottom. With no space below, it falls back to MATCH_PARENT.
            int below = getRootView().getHeight() - location[1] - getHeight();
            popupWindow.setHeight(below > 0 ? below : ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAsDropDown(this);
        }
    }

    private static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popup is dismissed and the adapter told before the row leaves its window.
        closeMenu();
        super.onDetachedFromWindow();
    }
}
