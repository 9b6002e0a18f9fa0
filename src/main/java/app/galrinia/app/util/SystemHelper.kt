/*
 * Supplies app version info from the package manager and an emulator check by model name. It also
 * keeps a persistent random client id and an app-start counter in the app's private shared
 * preferences, which the sharedPreferences getter opens anew on each access.
 */
package app.galrinia.app.util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import io.sentry.Sentry

object SystemHelper {
	@Suppress("SimpleRedundantLet")
	val appVersionName: String
		get() {
			// If the package lookup fails, the name falls back to "0.0.0" and the version code
			// below falls back to -1.
			return getPackageInfo()?.let { it.versionName } ?: "0.0.0"
		}

	val appVersionCode: Int
		get() {
			return getPackageInfo()?.let { PackageInfoCompat.getLongVersionCode(it).toInt() } ?: -1
		}

	@Suppress("DEPRECATION")
	private fun getPackageInfo(): PackageInfo? {
		return try {
			val context: Context = Galrinia.shared.applicationContext
			context.packageManager.getPackageInfo(context.packageName, 0)
		} catch (e: PackageManager.NameNotFoundException) {
			Sentry.captureException(e)
			null
		}
	}

	private const val tag = "SystemHelper"
	private const val KEY_CLIENT_ID = "client-id"

	val clientId: String?
		get() {
			val preferences = sharedPreferences ?: return null

			// Get persisted client id
			val cachedClientId = preferences.getString(KEY_CLIENT_ID, null)
			// Once stored, the same id is returned on every later call, so it stays stable across
			// app starts.
			if (cachedClientId != null) {
				Log.v(tag, "Loaded existing client id $cachedClientId")
				return cachedClientId
			}

			// Generate new random client id
			val clientId = generateClientId()
			Log.w(tag, "Generated new client id $clientId")

			// Persist the generated client id
			val editor = preferences.edit()
			editor.putString(KEY_CLIENT_ID, clientId)
			// apply writes asynchronously, and the new id is returned at once.
			editor.apply()
			return clientId
		}

	private fun generateClientId(): String {
		val amount = 12
		val possibilities = "0123456789abcdef"
		return (0 until amount)
				.map { possibilities.random() }
				.joinToString("")
	}

	val sharedPreferences: SharedPreferences?
		get() {
			val preferenceFile = Galrinia.shared.applicationContext.getString(R.string.preferences_file)
			return Galrinia.shared.applicationContext.getSharedPreferences(preferenceFile, Context.MODE_PRIVATE)
		}

	fun isEmulator(): Boolean {
		return Build.MODEL.contains("sdk_gphone_x86") || Build.MODEL.contains("sdk_gphone64_x86")
	}

	private const val KEY_APP_STARTS = "app-starts"

	fun increaseAppStarts() {
		val preferences = sharedPreferences ?: return
		// Reads, increments and writes back the count. A missing key counts as 0, so the first
		// call stores 1.
		val appStarts = preferences.getInt(KEY_APP_STARTS, 0) + 1
		val editor = preferences.edit()
		editor.putInt(KEY_APP_STARTS, appStarts)
		editor.apply()
	}

	fun getNumberOfAppStarts(): Int {
		val preferences = sharedPreferences ?: return 0
		return preferences.getInt(KEY_APP_STARTS, 0)
	}

	/**
	 * True only while the stored count is exactly 1, so increaseAppStarts must run once before
	 * this is checked on the first start.
	 */
	val isFirstAppStart: Boolean
		get() = getNumberOfAppStarts() == 1
}
