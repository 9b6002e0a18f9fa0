/*
 * Shows DialogFragments one at a time under a fixed tag and holds the rest in a FIFO queue. A
 * dialog is shown only while the lifecycle is at least RESUMED; otherwise it waits until the
 * observer sees onResume. When the view of a fragment with the dialog tag is destroyed, the flag
 * clears and the next queued dialog is shown. Both listeners are registered in init, so the queue
 * works from construction.
 */
package app.galrinia.app.startup

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.LinkedList
import java.util.Queue

class DialogQueue(
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle
) {
    private val tag = "DialogQueue"
    private val dialogTag = "Dialog"
    /**
     * True from showing a dialog until its view is destroyed.
     */
    private var isShowingDialog = false

    private val dialogs: Queue<DialogFragment> = LinkedList()

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            Log.i(tag, "Activity resumed")
            if (!isShowingDialog) showNext()
        }
    }

    private val fragmentLifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)

            // Matching by tag keeps other fragments from advancing the queue.
            if (f.tag == dialogTag) {
                isShowingDialog = false
                showNext()
            }
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
        fragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallback, false
        )
    }

    fun show(dialogFragment: DialogFragment) {
        dialogs.add(dialogFragment)
        if (isShowingDialog) {
            Log.i(tag, "Already showing dialog, waiting")
            return
        }
        showNext()
    }

    private fun showNext() {
        // Checked before poll, so the dialog stays queued until the next resume.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Log.i(tag, "Activity not active, waiting")
            return
        }

        val dialog = dialogs.poll() ?: return
        Log.i(tag, "Showing next dialog")
        dialog.show(fragmentManager, dialogTag)
        isShowingDialog = true
    }
}
