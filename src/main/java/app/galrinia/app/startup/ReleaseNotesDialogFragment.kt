/*
 * Shows release-notes text in an alert dialog. newInstance puts the text into the argument Bundle,
 * and onCreate reads it back, so the text survives fragment recreation. onCreateDialog inflates
 * the layout and sets the text.
 */
package app.galrinia.app.startup

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.galrinia.app.R

class ReleaseNotesDialogFragment : DialogFragment() {
    private var contents: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contents = it.getCharSequence(ARG_CONTENTS)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()

        val contentView = activity.layoutInflater.inflate(R.layout.startup_dialog, null).apply {
            // If the layout has no such TextView, the text is silently skipped.
            findViewById<TextView>(R.id.contents)?.let {
                it.text = contents
            }
        }

        val alert = AlertDialog.Builder(activity).apply {
            setView(contentView)
            // Cancelling does not record the notes as shown; only the OK button does, so
            // getContents returns them again later.
            setCancelable(true)
            setPositiveButton(R.string.ok_button) { _, _ ->
                ReleaseNotesDialogHelper.didShowStartupDialog()
            }
        }

        return alert.create()
    }

    companion object {
        private const val ARG_CONTENTS = "contents"
        
        fun newInstance(contents: CharSequence): ReleaseNotesDialogFragment {
            return ReleaseNotesDialogFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence(ARG_CONTENTS, contents)
                }
            }
        }
    }
}
