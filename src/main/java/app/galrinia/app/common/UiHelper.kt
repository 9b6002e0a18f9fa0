/*
 * Adjusts Android menus and views from values passed in, holding no state of its own. Menu icons
 * are tinted through mutated drawables, text fields hide along with their text, and the night-mode
 * flag is read from the configuration. Only the title binding lasts beyond a call, because it
 * leaves a lifecycle observer on the activity.
 */
package app.galrinia.app.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PorterDuff
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.galrinia.app.R

object UiHelper {
    const val tag = "UiHelper"

    fun setIconColor(menu: Menu?, color: Int) {
        if (menu == null) return
        val size = menu.size()
        for (i in 0 until size) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                // Mutating first keeps the tint on this item's drawable rather than on state
                // shared by other drawables loaded from the same resource.
                drawable.mutate()
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * The item gets no group and default order and always shows as an action. The icon is tinted
     * with the on-primary color only when a context is given.
     */
    fun addMenuOption(menu: Menu, id: Int, title: Int, icon: Int, context: Context?) {
        val menuItem = menu.add(Menu.NONE, id, Menu.NONE, title)
        menuItem.setIcon(icon)
        if (context != null) {
            val color = context.getColor(com.google.android.material.R.color.design_default_color_on_primary)
            val drawableIcon = menuItem.icon
            drawableIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    fun setTextOrHideField(parent: View?, fieldId: Int, text: CharSequence?) {
        setTextOrHideFields(parent, fieldId, null, text)
    }

    fun setTextOrHideFields(parent: View?, fieldId: Int, additionalFieldId: Int?, text: CharSequence?) {
        // Text counts as visible only when it is non-null and not blank, so "  " is written to the
        // field but hides it.
        val isVisible = text.isNullOrBlank().not()
        parent?.findViewById<TextView>(fieldId)?.let {
            // Null is written as an empty string, so any earlier text is cleared.
            it.text = text ?: ""
            it.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        additionalFieldId?.let { otherId ->
            parent?.findViewById<View>(otherId)?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both NIGHT_NO and NIGHT_UNDEFINED give false.
     */
    fun isDarkMode(resources: Resources): Boolean {
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * While the activity is resumed, its toolbar's title follows the label of the destination that
     * its nav host shows.
     */
    fun showDestinationLabels(activity: AppCompatActivity) {
        val titleListener = NavController.OnDestinationChangedListener { _, destination, _ ->
            activity.findViewById<Toolbar>(R.id.toolbar).title = destination.label
        }
        // The nav host is looked up at each resume and pause rather than once, and a missing
        // nav_host fragment makes the cast throw.
        val navController = { (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = navController().addOnDestinationChangedListener(titleListener)
            // Each resume adds the listener again, so removing it here keeps it from being
            // registered twice.
            override fun onPause(owner: LifecycleOwner) = navController().removeOnDestinationChangedListener(titleListener)
        })
    }

    /**
     * Hands the intent to another app. With no app installed that takes it, nothing opens and
     * this is logged.
     */
    fun startExternalActivity(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only this exception is caught; any other error from startActivity reaches the
            // caller.
            Log.w(tag, "No app takes $intent", e)
        }
    }
}
