/*
 * Builds a cancelable alert dialog that shows the user-contributed title and message with a single
 * OK button.
 */
package app.galrinia.app.startup

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.galrinia.app.R

class UserFeedbackDialogFragment : DialogFragment() {
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val activity = requireActivity()
		val builder = AlertDialog.Builder(activity)
		builder.setTitle(R.string.user_contributed_title)
		builder.setMessage(R.string.user_contributed_message)
		builder.setCancelable(true)

		// A null listener adds no extra action, so the button only closes the dialog.
		builder.setPositiveButton(R.string.ok_button, null)
		return builder.create()
	}
}
