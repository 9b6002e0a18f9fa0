/*
 * Each helper installs a window-insets listener that adds a system bar height to a view's padding
 * or margin. The value from before any inset is saved in a view tag on the first change and used
 * as the base on every later dispatch, so repeated insets never stack. Helpers with the same tag
 * key (bottom padding, top margin) share that base. A view holds only one such listener, so a
 * later call replaces an earlier one. Every listener returns the insets unchanged for children.
 */
package app.galrinia.app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.galrinia.app.R

fun View.applyStatusBarInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        // With base 16 and a 24 px status bar, the padding becomes 40. The next dispatch reads 16
        // from the tag and again yields 40, not 64.
        val top = (view.getTag(R.id.initial_top_padding) as? Int) ?: view.paddingTop
        val bottom = (view.getTag(R.id.initial_bottom_padding) as? Int) ?: view.paddingBottom

        view.setPadding(view.paddingLeft, top + statusBarHeight, view.paddingRight, bottom + navigationBarHeight)
        view.setTag(R.id.initial_top_padding, top)
        view.setTag(R.id.initial_bottom_padding, bottom)
        insets
    }
}

fun View.applyStatusBarMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams

        // If the view's layout params hold no margins, its layout is left alone and the insets
        // pass through untouched.
        layoutParams ?: return@setOnApplyWindowInsetsListener insets

        val top = (view.getTag(R.id.initial_top_margin) as? Int) ?: layoutParams.topMargin

        // Only a changed margin is written back, and reassigning layoutParams is what makes the
        // view lay out again.
        if (layoutParams.topMargin != top + statusBarHeight) {
            layoutParams.topMargin = top + statusBarHeight
            view.layoutParams = layoutParams
            view.setTag(R.id.initial_top_margin, top)
        }
        insets
    }
}

fun View.applyNavigationBarMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams

        layoutParams ?: return@setOnApplyWindowInsetsListener insets

        val bottom = (view.getTag(R.id.initial_bottom_margin) as? Int) ?: layoutParams.bottomMargin

        if (layoutParams.bottomMargin != bottom + navigationBarHeight) {
            layoutParams.bottomMargin = bottom + navigationBarHeight
            view.layoutParams = layoutParams
            view.setTag(R.id.initial_bottom_margin, bottom)
        }
        insets
    }
}

fun View.applyNavigationBarPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        val bottom = (view.getTag(R.id.initial_bottom_padding) as? Int) ?: view.paddingBottom

        if (view.paddingBottom != bottom + navigationBarHeight) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom + navigationBarHeight)
            view.setTag(R.id.initial_bottom_padding, bottom)
        }
        insets
    }
}

fun applySafeTopMargin(target: View) {
    ViewCompat.setOnApplyWindowInsetsListener(target) { view, insets ->
        val cutout = insets.displayCutout?.safeInsetTop ?: 0
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Takes whichever inset is taller, e.g. an 80 px cutout beside a 24 px status bar gives
        // 80.
        val topInset = maxOf(cutout, statusBar)

        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams ?: return@setOnApplyWindowInsetsListener insets

        val initialMargin = (view.getTag(R.id.initial_top_margin) as? Int) ?: layoutParams.topMargin
        if (layoutParams.topMargin != initialMargin + topInset) {
            layoutParams.topMargin = initialMargin + topInset
            view.layoutParams = layoutParams
            view.setTag(R.id.initial_top_margin, initialMargin)
        }

        insets
    }
}
