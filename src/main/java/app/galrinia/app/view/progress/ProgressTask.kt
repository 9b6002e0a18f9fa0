/*
 * Runs a unit of work on the calling thread while a ProgressDialogFragment shows its progress.
 * startIn must come first: it registers the task in the activity's ProgressViewModel, shows the
 * dialog and calls run. Until then, state updates do nothing. The work lambda receives this task
 * and reports through setProgressMessage, setSuccess or setError. Retry calls run again, which
 * resets the state to RUNNING with the original message.
 */
package app.galrinia.app.view.progress

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class ProgressTask(private var message: String, private var task: (progressTask: ProgressTask) -> Unit) {
    private val tag = "ProgressTask"

    private var viewModel: ProgressViewModel? = null
    internal var dialogFragment: ProgressDialogFragment? = null

    internal fun run() {
        Log.i(tag, "Invoking progress task")

        viewModel?.setStateWithMessage(ProgressViewModel.State.RUNNING, message)

        task.invoke(this)
    }

    fun setProgressMessage(message: String) {
        // Updates that arrive after success or error are dropped, so they cannot overwrite the
        // final message.
        if (viewModel?.state?.value != ProgressViewModel.State.RUNNING) {
            return
        }

        viewModel?.message?.value = message
    }

    fun setSuccess(message: String, onDismissed: (() -> Unit)? = null) {
        Log.i(tag, "Progress task successful")

        viewModel?.setStateWithMessage(ProgressViewModel.State.SUCCESS, message)

        // The 2000 ms delay keeps the success state visible. On error, the dialog stays open for
        // retry or cancel.
        dialogFragment?.dismissAfterDelay(2000, onDismissed)
    }

    fun setError(message: String) {
        Log.i(tag, "Progress task failed")

        viewModel?.setStateWithMessage(ProgressViewModel.State.ERROR, message)
    }

    fun dismiss() {
        dialogFragment?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    fun startIn(activity: FragmentActivity) {
        Log.i(tag, "Initiating progress task")

        viewModel = ViewModelProvider(activity)[ProgressViewModel::class.java].also { it.task = this }

        ProgressDialogFragment().also {
            it.onRetry = ::run
            it.show(activity.supportFragmentManager, "progress")
            dialogFragment = it
        }

        run()
    }
}
