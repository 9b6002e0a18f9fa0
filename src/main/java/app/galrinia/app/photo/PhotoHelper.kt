/*
 * Decodes images from content URIs and applies their EXIF rotation. For upload it also shrinks
 * each image to at most 2000 pixels on the long side and re-encodes it as JPEG bytes. Each load
 * opens the URI twice, once to decode the pixels and once to read the orientation. Decode and
 * encode failures are logged, reported to Sentry and returned as null, and the batch upload path
 * drops those images.
 */
package app.galrinia.app.photo

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log

import androidx.exifinterface.media.ExifInterface

import io.sentry.Sentry

import java.io.ByteArrayOutputStream

import kotlin.math.max

object PhotoHelper {
    private val tag = "PhotoHelper"
    /**
     * Upper bound in pixels for the longer edge of an uploaded image; rotating by multiples of 90
     * does not change which edge that is.
     */
    private const val MAX_UPLOAD_IMAGE_SIZE = 2000

    private fun loadBitmap(uri: Uri, contentResolver: ContentResolver): Bitmap? {
        try {
            val input = contentResolver.openInputStream(uri)
            if (input == null) {
                val message = "Failed to open InputStream for $uri"
                Log.e(tag, message)
                Sentry.captureMessage(message)
                return null
            }
            // use closes the stream whether decoding succeeds or throws; decodeStream returns null
            // for data it cannot decode.
            val bitmap = input.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                val message = "Failed to decode bitmap from $uri"
                Log.e(tag, message)
                Sentry.captureMessage(message)
                return null
            }
            return bitmap
        } catch (e: Exception) {
            Log.e(tag, "Error loading bitmap from $uri", e)
            Sentry.captureException(e)
            return null
        }
    }

    fun loadBitmapWithOrientation(uri: Uri, contentResolver: ContentResolver): Bitmap? {
        // The viewer path only rotates: the scale ratio defaults to 1, so full resolution is kept.
        val originalBitmap = loadBitmap(uri, contentResolver) ?: return null
        val orientationRotationDegrees = readOrientationRotationDegrees(uri, contentResolver)
        return transformImage(originalBitmap, orientationRotationDegrees)
    }

    fun loadAndPrepareBitmapsForUpload(
        uris: Array<Uri>,
        contentResolver: ContentResolver
    ): List<ByteArray> {
        Log.i(tag, "Loading ${uris.size} photos on ${Thread.currentThread()}")
        // mapNotNull drops URIs that fail, so the result can be shorter than the input and no
        // longer lines up with it by index.
        return uris.mapNotNull { uri ->
            loadAndPrepareBitmapForUpload(uri, contentResolver)
        }.also {
            Log.i(tag, "Loaded ${it.size} photos")
        }
    }

    private fun loadAndPrepareBitmapForUpload(uri: Uri, contentResolver: ContentResolver): ByteArray? {
        Log.i(tag, "Loading bitmap from $uri")
        val originalBitmap = loadBitmap(uri, contentResolver) ?: return null

        val orientationRotationDegrees = readOrientationRotationDegrees(uri, contentResolver)
        // The ratio is taken against the longer edge, e.g. 4000x3000 gives 2000/4000 = 0.5 and a
        // 2000x1500 result. Smaller images get a ratio of 1 or more, which transformImage ignores,
        // so they are never enlarged.
        val scaleRatio = MAX_UPLOAD_IMAGE_SIZE.toFloat() / max(originalBitmap.width, originalBitmap.height)
        val transformedBitmap = transformImage(originalBitmap, orientationRotationDegrees, scaleRatio)
        Log.i(tag, "Transformed image to ${transformedBitmap.width}x${transformedBitmap.height}")
        return encodeBitmap(transformedBitmap)
    }

    private fun encodeBitmap(bitmap: Bitmap): ByteArray? {
        try {
            ByteArrayOutputStream().use {
                // Always JPEG at quality 90, whatever the source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                return it.toByteArray()
            }
        } catch (e: Exception) {
            Log.e(tag, "Error compressing bitmap", e)
            Sentry.captureException(e)
            return null
        }
    }

    private fun readOrientationRotationDegrees(uri: Uri, contentResolver: ContentResolver): Int {
        Log.i(tag, "Loading EXIF data")
        // A fresh stream is needed because decoding consumed and closed the first one; if the
        // stream can't be opened, the image is treated as unrotated.
        val input = contentResolver.openInputStream(uri) ?: return 0
        val exif = ExifInterface(input)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Closing here is fine because ExifInterface parsed the attributes in its constructor.
        input.close()

        // Only the three pure rotations are mapped; mirrored and transposed orientations fall
        // through to 0 and stay as stored.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    private fun transformImage(bitmap: Bitmap, orientationRotationDegrees: Int, scaleRatio: Float = 1f): Bitmap {
        // With no rotation and a ratio of 1 or more, the input bitmap is returned untouched.
        if (orientationRotationDegrees != 0 || scaleRatio < 1f) {
            val matrix = Matrix()
            if (orientationRotationDegrees > 0) {
                matrix.postRotate(orientationRotationDegrees.toFloat())
            }
            if (scaleRatio < 1.0f) {
                // Uniform scaling after rotation gives the same final size as scaling first.
                matrix.postScale(scaleRatio, scaleRatio)
            }

            // With filter true the matrix is applied smoothly and the result is shifted back to
            // the origin, e.g. 4000x3000 rotated by 90 and scaled by 0.5 becomes 1500x2000.
            val transformedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            // The source is recycled only on this branch, so callers must not touch the bitmap
            // they passed in once a new one is returned.
            bitmap.recycle()
            return transformedBitmap
        }
        return bitmap
    }
}
