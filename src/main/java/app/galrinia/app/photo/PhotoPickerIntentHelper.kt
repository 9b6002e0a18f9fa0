/*
 * Opens a chooser from a fragment so the user can pick one or more images from documents or the
 * gallery, or take a camera photo, and hands the chosen URIs to a callback. pickPhotos must run
 * first: it creates a temporary JPEG file, passes its FileProvider URI to the camera as output and
 * remembers that URI. The fragment must forward its activity results to handleActivityResults.
 * That method drops other request codes and unsuccessful results, gathers URIs from clip data or
 * the result data, falls back to the camera URI, then clears it.
 */
package app.galrinia.app.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import app.galrinia.app.R

import io.sentry.Sentry

import java.io.File
import java.io.IOException

class PhotoPickerIntentHelper(
    private var owningFragment: Fragment,
    private var onResultsListener: (photoUris: Array<Uri>) -> Unit
) {
    private val tag = "PhotoPickerIntentHelper"

    /**
     * Request code that ties the chooser result back to this helper.
     */
    private val REQUEST_CODE_GET_IMAGE = 101
    /**
     * Set by pickPhotos and cleared after each successful result.
     */
    private var lastPhotoUri: Uri? = null

    fun pickPhotos() {
        val pickPhotoIntent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        val pickGalleryImageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        val captureCameraImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = try {
            createImageFile(owningFragment.context)
        } catch (ex: IOException) {
            Log.e(tag, "Error creating file", ex)
            Sentry.captureException(ex)
            null
        }

        // If the file or the context is unavailable, the camera intent still launches without
        // EXTRA_OUTPUT and lastPhotoUri becomes null.
        lastPhotoUri = file?.let { getLastPhotoUri(it) }?.also { lastPhotoUri ->
            captureCameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, lastPhotoUri)
        }

        val chooserIntent = Intent.createChooser(pickPhotoIntent, owningFragment.getString(R.string.add_photo))
        // The document picker is the chooser's main intent; camera and gallery are added as extra
        // initial entries.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureCameraImageIntent, pickGalleryImageIntent))

        owningFragment.startActivityForResult(chooserIntent, REQUEST_CODE_GET_IMAGE)
    }

    private fun getLastPhotoUri(file: File): Uri? {
        val context = owningFragment.context ?: return null
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, "app.galrinia.app.fileprovider", file)
    }

    fun handleActivityResults(requestCode: Int, resultCode: Int, imageIntent: Intent?) {
        if (requestCode != REQUEST_CODE_GET_IMAGE) {
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            Log.e(tag, "Result code $resultCode")
            return
        }
        // The camera URI is cleared only on success; after a cancel it stays until the next
        // pickPhotos overwrites it.
        val photoUri = getPhotoUris(imageIntent, lastPhotoUri)
        lastPhotoUri = null

        onResultsListener.invoke(photoUri)
    }

    private fun getPhotoUris(imageIntent: Intent?, cameraPhotoUri: Uri?): Array<Uri> {
        // From clip data
        val clipData = imageIntent?.clipData
        // A multi-selection arrives as clip data; when present, it wins and the camera URI is
        // ignored.
        if (clipData != null) {
            val uris = mutableListOf<Uri>()
            for (i in 0 until clipData.itemCount) {
                val uri = clipData.getItemAt(i).uri
                uris.add(uri)
            }
            return uris.toTypedArray()
        }
        // Single, falling back to the camera capture
        val uri = imageIntent?.data ?: cameraPhotoUri
        // With neither result data nor a camera URI, the callback still runs, with an empty array.
        return if (uri == null) {
            Log.e(tag, "Null uri")
            arrayOf()
        } else {
            arrayOf(uri)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(context: Context?): File? {
        if (context == null) {
            return null
        }
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts a random part between prefix and suffix; a null external
        // directory makes it fall back to the system temp directory.
        return File.createTempFile("Photo_", ".jpg", storageDir)
    }
}
