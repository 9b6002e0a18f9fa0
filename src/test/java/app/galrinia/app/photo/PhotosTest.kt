/*
 * Covers the photo flow from the playground panel. Picking an image uploads it, after which the
 * API lists one more photo for the playground. Reopening the panel shows the new thumbnail last,
 * and tapping it opens the gallery on that photo. The test also checks that a playground
 * deselected before its photo request returns ends up with no photo URIs. Photos are counted
 * before and after through apiGet.
 */
package app.galrinia.app.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.playground.BigActionButton
import app.galrinia.app.playground.PlaygroundViewModel
import app.galrinia.app.requestsDone
import app.galrinia.app.apiGet
import app.galrinia.app.jpegFile
import app.galrinia.app.mapSurface
import app.galrinia.app.progressText
import app.galrinia.app.tapMarker
import app.galrinia.app.touch
import app.galrinia.app.waitFor
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL
import javax.imageio.ImageIO

class PhotosTest : AppTest() {
    /** The panel's add-photo button uploads a picked image; its thumbnail opens the gallery on it. */
    @Test
    fun addAndShowPhoto() {
        val path = "playgrounds/64a1f0c2e4b5d6a7b8c9d004/photos"
        // The count before the upload is also the index the new photo should get.
        val before = apiGet(path).asJsonArray.size()
        val latLng = LatLng(59.305, 18.015)
        val map = startMap()
        tapMarker(map, latLng, "Regnbågshuset")
        map.findViewById<BigActionButton>(R.id.addPhotoButton).performClick()
        val pick = shadowOf(map).nextStartedActivityForResult.intent
        // Answers the picker with a JPEG file, as if the user had chosen it.
        shadowOf(map).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpegFile())))
        waitFor { progressText(map) == map.getString(R.string.photo_upload_success) }

        val photos = apiGet(path).asJsonArray
        assertEquals(before + 1, photos.size())
        val photo = photos.last().asJsonObject["photo"].asString
        // The uploaded image is read back from its URL and is expected to be 40 px wide.
        assertEquals(40, ImageIO.read(URL(photo)).width)

        // Reopened, the panel shows the new thumbnail last.
        touch(mapSurface(map, R.id.map), Point(5, 5))
        tapMarker(map, latLng, "Regnbågshuset")
        val thumbnails = map.findViewById<RecyclerView>(R.id.thumbnailsRecyclerView)
        // The thumbnail list is filled asynchronously, so the new item's holder is awaited.
        waitFor { thumbnails.findViewHolderForAdapterPosition(before) != null }
        thumbnails.findViewHolderForAdapterPosition(before)!!.itemView.findViewById<ImageView>(R.id.thumbnailImageView).performClick()
        val intent = shadowOf(map).nextStartedActivity
        // The gallery intent carries all photo URIs, with the new one at index before.
        assertEquals(Uri.parse(photo), intent.getParcelableArrayExtra("app.galrinia.app.EXTRA_PHOTO_URIS")!![before])
        val gallery = start(PhotoGalleryActivity::class.java, intent)
        val pages = gallery.findViewById<RecyclerView>(R.id.photosRecyclerView).layoutManager as LinearLayoutManager
        // The gallery must open on the tapped photo.
        assertEquals(before, pages.findFirstVisibleItemPosition())

        // A playground left before its photos came shows none of them.
        val viewModel = ViewModelProvider(map)[PlaygroundViewModel::class.java]
        // Reselecting and at once clearing the selection leaves a request in flight; once it
        // finishes, the list must still be empty.
        viewModel.setSelectedPlayground(viewModel.playground.value)
        viewModel.setSelectedPlayground(null)
        waitFor { requestsDone() }
        assertEquals(0, viewModel.photoUris.value!!.size)
    }
}
