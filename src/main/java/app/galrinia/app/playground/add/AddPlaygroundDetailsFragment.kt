/*
 * Last step of adding a playground: a submit menu action turns the collected data into a new
 * Playground and posts it with its photos. The location comes from AddPlaygroundViewModel, and the
 * edited fields go from the child EditPlaygroundFragment through EditPlaygroundViewModel; both
 * models are shared at activity scope with AddPlaygroundActivity. The upload runs inside a
 * ProgressTask dialog. Photos are prepared on an IO thread, then ApiClient posts the playground.
 * On success, the activity finishes through setSuccess's callback.
 */
package app.galrinia.app.playground.add

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.R
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.photo.PhotoHelper
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.edit.EditPlaygroundFragment
import app.galrinia.app.playground.edit.EditPlaygroundViewModel
import app.galrinia.app.view.progress.ProgressTask
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddPlaygroundDetailsFragment : Fragment() {

    private val tag = "AddPlaygroundDetailsFragment"
    private lateinit var newPlaygroundViewModel: AddPlaygroundViewModel
    lateinit var editPlaygroundViewModel: EditPlaygroundViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_playground_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Both come from the activity's ViewModelProvider, so they are the instances
        // AddPlaygroundActivity created and configured.
        newPlaygroundViewModel = ViewModelProvider(activity)[AddPlaygroundViewModel::class.java]
        editPlaygroundViewModel = ViewModelProvider(activity)[EditPlaygroundViewModel::class.java]

        activity.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun submit() {
        val location = newPlaygroundViewModel.location
        val playground = Playground(location)
        val editForm = childFragmentManager.findFragmentById(R.id.editForm) as? EditPlaygroundFragment
        // The form is flushed into the view model first, so updatePlayground below sees the latest
        // input. If no EditPlaygroundFragment is found under editForm, the view model's current
        // values are used as they are.
        editForm?.updateViewModel()
        editPlaygroundViewModel.updatePlayground(playground)
        // Taken before the task starts so the coroutine can use it, and its strings, after this
        // fragment is detached. A detached fragment submits nothing.
        val context = context ?: return

        // The dialog opens with the preparing-images text. The block receives the task and changes
        // its message and outcome as the work moves on.
        val progressTask = ProgressTask(getString(R.string.preparing_images)) { task ->

            // Prepare image data (do a async coroutine)
            val coroutineScope = CoroutineScope(Dispatchers.Main)
            coroutineScope.launch {
                // Puts all images into byte arrays in preparation for upload
                // We need to do this on a background thread
                val photos = withContext(Dispatchers.IO) {
                    // With no photo list set, an empty array goes to the loader.
                    val uris = editPlaygroundViewModel.photoUris.value ?: emptyArray()
                    val resolver = context.contentResolver
                    PhotoHelper.loadAndPrepareBitmapsForUpload(uris, resolver)
                }

                // This runs back on the main dispatcher once the IO block returns, so the dialog
                // is updated from the UI thread.
                task.setProgressMessage(context.getString(R.string.uploading))

                ApiClient.postPlayground(playground, photos, object : ResponseListener<Playground> {
                    override fun onResponse(response: Playground) {
                        Log.i(tag, "Success, dismissing dialog")
                        task.setSuccess(context.getString(R.string.post_playground_success)) {
                            Log.i(tag, "Dialog dismissed, finishing activity")
                            // The activity is read when the callback runs, with a safe call, so a
                            // fragment that is detached by then finishes nothing.
                            this@AddPlaygroundDetailsFragment.activity?.finish()
                        }
                    }
                    override fun onError(error: Exception?) {
                        Log.e(tag, "Error posting playground: $error")
                        task.setError(context.getString(R.string.post_playground_error))
                    }
                })
            }
        }
        progressTask.startIn(requireActivity())
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit_playground, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Returning true consumes the item. Other ids return false so other menu providers
                // can handle them.
                R.id.action_submit -> { submit(); true }
                else -> false
            }
        }
    }
}
