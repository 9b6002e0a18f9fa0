/*
 * Loads the chosen image URIs, prepares them off the main thread and uploads them to the given
 * playground while a progress dialog shows each stage. The work runs inside the ProgressTask
 * callback: preparation on the IO dispatcher, then the upload through ApiClient. The task ends
 * with an error message if nothing loads or the upload fails, and with a success message
 * otherwise.
 */
package app.galrinia.app.photo

import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.galrinia.app.R
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.playground.Playground
import app.galrinia.app.view.progress.ProgressTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoUploader(private var uris: Array<Uri>, private var playground: Playground) {
    private val tag = "PhotoUploader"

    fun uploadWithProgressDialogIn(activity: FragmentActivity) {
        val progressTask = ProgressTask(activity.getString(R.string.preparing_images)) { task ->
            CoroutineScope(Dispatchers.Main).launch {
                Log.i(tag, "Uploading ${uris.size} uris: ${uris.joinToString(", ")}")

                // Bitmap loading and preparation run on the IO dispatcher so the main thread stays
                // responsive, and the coroutine resumes on Main afterwards.
                val photoData = withContext(Dispatchers.IO) {
                    PhotoHelper.loadAndPrepareBitmapsForUpload(uris, activity.contentResolver)
                }

                // An empty result counts as a load failure and returns early, so no upload request
                // is sent.
                if (photoData.isEmpty()) {
                    Log.i(tag, "No photos loaded")
                    activity.runOnUiThread {
                        task.setError(activity.getString(R.string.photo_load_error))
                    }
                    return@launch
                }

                task.setProgressMessage(activity.getString(R.string.uploading))

                // Both callbacks post through runOnUiThread, so updating the task does not depend
                // on which thread ApiClient calls back on.
                ApiClient.uploadPlaygroundPhotos(playground, photoData, object : ResponseListener<Array<Photo>> {
                    override fun onResponse(response: Array<Photo>) {
                        Log.i(tag, "Successfully posted photo(s)")
                        activity.runOnUiThread {
                            task.setSuccess(activity.getString(R.string.photo_upload_success))
                        }
                    }

                    override fun onError(error: Exception?) {
                        Log.e(tag, "Error posting photo(s)", error)
                        activity.runOnUiThread {
                            task.setError(activity.getString(R.string.photo_upload_error))
                        }
                    }
                })
            }
        }

        progressTask.startIn(activity)
    }
}
