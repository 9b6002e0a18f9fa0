/*
 * Shows a non-cancelable dialog that mirrors the state and message of the activity-scoped
 * ProgressViewModel, which ProgressTask drives. The dialog never changes that state itself. It
 * observes the LiveData and shows a spinner, a check or an alert icon. In the error state it
 * offers retry, which calls onRetry, and cancel, which only dismisses. When the activity is
 * recreated, onCreate points onRetry and the task's dialogFragment at the new instance.
 */
package app.galrinia.app.view.progress

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.R

class ProgressDialogFragment : DialogFragment() {
    var onRetry: (() -> Unit)? = null

    private lateinit var viewModel: ProgressViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so this is the same instance ProgressTask.startIn registers
        // itself in, and it survives recreation.
        viewModel = ViewModelProvider(requireActivity())[ProgressViewModel::class.java]
        // A dialog recreated with its activity takes over the task's retry and dismissal.
        viewModel.task?.let { task -> onRetry = task::run; task.dialogFragment = this }

        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val inflater = context.layoutInflater

        val dialogView = inflater.inflate(R.layout.progress_dialog, null)

        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)
        val checkImage = dialogView.findViewById<ImageView>(R.id.image_success)
        val alertImage = dialogView.findViewById<ImageView>(R.id.image_alert)
        val textView = dialogView.findViewById<TextView>(R.id.text_view)
        val errorButtons = dialogView.findViewById<View>(R.id.error_buttons)
        val retryButton = dialogView.findViewById<Button>(R.id.retry_button)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancel_button)

        viewModel.state.observe(this) { state ->
            progressBar.visibility = if (state == ProgressViewModel.State.RUNNING) View.VISIBLE else View.INVISIBLE
            checkImage.visibility = if (state == ProgressViewModel.State.SUCCESS) View.VISIBLE else View.INVISIBLE
            alertImage.visibility = if (state == ProgressViewModel.State.ERROR) View.VISIBLE else View.INVISIBLE
            errorButtons.visibility = if (state == ProgressViewModel.State.ERROR) View.VISIBLE else View.GONE
        }

        viewModel.message.observe(this) { message ->
            textView.text = message
        }

        retryButton.setOnClickListener {
            onRetry?.invoke()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false)
            .create()
    }

    /**
     * Posts to the main looper, so the dismissal and the callback run on the UI thread after the
     * delay.
     */
    fun dismissAfterDelay(delayMillis: Long, onDismissed: (() -> Unit)?) {
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({
            // The fragment may have been dismissed or detached during the delay, and onDismissed
            // still runs in that case.
            if (isAdded) {
                dismissAllowingStateLoss()
            }

            onDismissed?.invoke()
        }, delayMillis)
    }
}
