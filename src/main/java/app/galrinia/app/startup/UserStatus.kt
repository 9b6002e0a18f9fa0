/*
 * Stores the user's approved playground, edit and photo counts in shared preferences so that
 * hasNewApprovals can compare a fresh User against them. Call hasNewApprovals before
 * updateUserStatus, because saving first makes the stored counts equal the current ones.
 */
package app.galrinia.app.startup

import app.galrinia.app.user.User
import app.galrinia.app.util.SystemHelper

object UserStatus {
	private const val editsApprovedPreferenceKey = "app.galrinia.app.editsApproved"
	private const val photosApprovedPreferenceKey = "app.galrinia.app.photosApproved"
	private const val playgroundsApprovedPreferenceKey = "app.galrinia.app.playgroundsApproved"

	fun updateUserStatus(user: User) {
		val preferences = SystemHelper.sharedPreferences ?: return
		val editor = preferences.edit()
		editor.putInt(playgroundsApprovedPreferenceKey, user.playgroundsApproved)
		editor.putInt(editsApprovedPreferenceKey, user.editsApproved)
		editor.putInt(photosApprovedPreferenceKey, user.photosApproved)
		editor.apply()
	}

	/**
	 * Whether any approval count grew since the last stored status
	 */
	fun hasNewApprovals(user: User): Boolean {
		val preferences = SystemHelper.sharedPreferences ?: return false
		// Missing keys read as 0, so with no stored status any positive count counts as new. For
		// example, stored edits 3 and user edits 4 returns true.
		val lastPlaygrounds = preferences.getInt(playgroundsApprovedPreferenceKey, 0)
		if (lastPlaygrounds < user.playgroundsApproved) {
			return true
		}
		val lastEdits = preferences.getInt(editsApprovedPreferenceKey, 0)
		if (lastEdits < user.editsApproved) {
			return true
		}
		val lastPhotos = preferences.getInt(photosApprovedPreferenceKey, 0)
		return lastPhotos < user.photosApproved
	}
}
