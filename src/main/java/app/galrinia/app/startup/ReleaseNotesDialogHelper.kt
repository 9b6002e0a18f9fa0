/*
 * Decides whether to show release notes for the current version code. It looks for a raw resource
 * named after the version code and keeps an int preference with the last version whose notes were
 * shown. getContents returns HTML-parsed text, or null on first start, when no resource exists,
 * when the notes were already shown, or when reading fails. The fields are computed once, when the
 * object is first used.
 */
package app.galrinia.app.startup

import android.content.SharedPreferences
import android.text.Html
import android.util.Log
import app.galrinia.app.Galrinia
import app.galrinia.app.util.SystemHelper
import io.sentry.Sentry

object ReleaseNotesDialogHelper {
    private const val tag = "ReleaseNotesDialogHelper"
    private const val preferencesKey = "last-releasenotes-version"
    private val currentVersion: Int = SystemHelper.appVersionCode
    /**
     * For version code 42 this is "releasenotes_42".
     */
    private val contentResourceName = "releasenotes_$currentVersion"
    private val contentIdentifier = Galrinia.shared.resources
        .getIdentifier(contentResourceName, "raw", "app.galrinia.app")
    /**
     * getIdentifier returns 0 when no such resource exists.
     */
    private val hasContents = contentIdentifier != 0

    fun didShowStartupDialog() {
        val preferences = SystemHelper.sharedPreferences ?: return
        preferences.edit().putInt(preferencesKey, currentVersion).apply()
    }

    private fun hasShownContentsForThisVersion(): Boolean {
        // Without preferences, the notes count as shown, so nothing is displayed.
        val preferences = SystemHelper.sharedPreferences ?: return true
        // Defaults to 0 when nothing has been stored.
        val lastVersionCode = preferences.getInt(preferencesKey, 0)
        return lastVersionCode == currentVersion
    }

    /**
     * Get the release notes if there's anything left to show
     * @return the contents of the release notes, or null if they were already shown or there are none
     */
    fun getContents(): CharSequence? {
        // A fresh install records the current version as shown and gets no notes.
        if (SystemHelper.isFirstAppStart) {
            didShowStartupDialog()
            return null
        }
        if (hasContents && !hasShownContentsForThisVersion()) {
            try {
                val htmlText = Galrinia.shared.applicationContext.resources.openRawResource(contentIdentifier)
                    .bufferedReader(charset = Charsets.UTF_8).use {
                        it.readText()
                    }
                return Html.fromHtml(htmlText)
            } catch (e: java.lang.Exception) {
                Log.e(tag, "Failed to load release notes", e)
                Sentry.captureException(e)
                return null
            }
        }
        return null
    }
}
