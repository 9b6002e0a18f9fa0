/*
 * Tests rules that need Android resources or a theme. The topics are map follow modes, the
 * precedence of marker styles, the photo and news adapters' rows, the edit view model's photo
 * list, the progress task with its dialog, photo preparation for upload, and promotion colours in
 * light and dark mode. FavoriteDataProvider is shared across tests, so it is reset after each one.
 * Private members are reached by reflection where a rule has no public entry point.
 */
package app.galrinia.app.view

import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.map.FollowUserMode.Follow
import app.galrinia.app.map.FollowUserMode.FollowWithDirection
import app.galrinia.app.map.FollowUserMode.Off
import app.galrinia.app.map.MapViewModel
import app.galrinia.app.map.MarkerIconCache
import app.galrinia.app.map.MarkerIconFactory.MarkerStyle.*
import app.galrinia.app.news.NewsListAdapter
import app.galrinia.app.news.Post
import app.galrinia.app.photo.PhotoHelper
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundFeatures
import app.galrinia.app.playground.Promotion
import app.galrinia.app.playground.add.photo.AddPhotoViewHolder
import app.galrinia.app.playground.add.photo.PhotoUriAdapter
import app.galrinia.app.playground.edit.EditPlaygroundViewModel
import app.galrinia.app.playground.promotion.PromotionView
import app.galrinia.app.themedContext
import app.galrinia.app.view.progress.ProgressDialogFragment
import app.galrinia.app.view.progress.ProgressTask
import app.galrinia.app.view.progress.ProgressViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import com.google.android.material.R as MaterialR

class ViewRulesTest : AppTest() {
    @After
    fun forgetFavorites() = FavoriteDataProvider.updateFavorites(null)

    @Test
    fun followModeTogglesHeadingOnlyWithADirection() {
        val viewModel = MapViewModel()
        // With a direction, toggling switches between FollowWithDirection and Follow; without one,
        // the mode ends on Follow, including from Follow itself.
        assertEquals(listOf(FollowWithDirection, Follow, FollowWithDirection, Follow, Follow),
            listOf(true, true, true, false, false).map { viewModel.toggleFollowUserMode(it); viewModel.followUserMode.value })
        viewModel.followUserMode.value = Off
        // From Off, a toggle gives Follow even when there is a direction.
        viewModel.toggleFollowUserMode(true)
        assertEquals(Follow, viewModel.followUserMode.value)
    }

    @Test
    fun markerStylesFollowTheirPrecedence() {
        // Reached by reflection because getMarkerStyle is private; its second argument is the
        // selected playground.
        val styleOf = MarkerIconCache::class.java.getDeclaredMethod("getMarkerStyle", Playground::class.java, Playground::class.java)
            .apply { isAccessible = true }
        val cache = MarkerIconCache(themedContext)
        fun playground(id: String, init: Playground.() -> Unit = {}) = Playground(null).apply { this.id = id; init() }
        val indoors = arrayOf(PlaygroundFeatures.INDOORS.value)
        val featured = playground("featured") { promotion = Promotion().apply { this.featured = true } }
        val favoriteIndoors = playground("favoriteIndoors") { features = indoors }
        val plainFavorite = playground("plainFavorite")
        val indoor = playground("indoors") { features = indoors }
        val plain = playground("plain")
        FavoriteDataProvider.updateFavorites(arrayOf(featured, favoriteIndoors, plainFavorite))

        // A separate object with the same id counts as selected, as in featured to
        // playground("featured").
        val styles = listOf(null to null, featured to playground("featured"), featured to null,
            favoriteIndoors to favoriteIndoors, indoor to indoor, plain to playground("plain"),
            favoriteIndoors to null, indoor to null, playground("described") { description = "Fin" } to null,
            plainFavorite to null, plain to null
        ).map { (it, selected) -> styleOf.invoke(cache, it, selected) }
        // Traced: no playground gives NO_INFO. A promotion wins over being a favourite. When
        // selected, favourite wins over indoors, which wins over plain. Unselected, a favourite
        // indoors gives FAVORITE_INFO, indoors INFO_INDOORS-style INDOORS_INFO, a description
        // INFO, a bare favourite FAVORITE_NO_INFO, and a bare playground NO_INFO.
        assertEquals(listOf(NO_INFO, PROMOTION_SELECTED, PROMOTION, FAVORITE_SELECTED, INDOORS_SELECTED, SELECTED,
            FAVORITE_INFO, INDOORS_INFO, INFO, FAVORITE_NO_INFO, NO_INFO), styles)
    }

    @Test
    fun thePhotoListEndsWithTheAddPhotoItem() {
        val parent = FrameLayout(themedContext)
        // Creates one view holder per position from its view type, to see which positions become
        // the add-photo cell.
        fun isAddPhoto(photos: Int) = PhotoUriAdapter(themedContext, 80, Array(photos) { Uri.parse("content://photos/$it") }).let { adapter ->
            (0 until adapter.itemCount).map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)) is AddPhotoViewHolder }
        }
        // Three photos give four items, with the add-photo cell last; no photos leave only that
        // cell.
        assertEquals(listOf(false, false, false, true), isAddPhoto(3))
        assertEquals(listOf(true), isAddPhoto(0))
    }

    @Test
    fun newsRowsAreAHeaderThenThePostsOrOneEmptyRow() {
        val parent = FrameLayout(themedContext)
        fun rows(vararg titles: String): List<String> {
            val adapter = NewsListAdapter(themedContext, titles.map { Post().apply { title = it } }.toTypedArray(), null)
            return (0 until adapter.itemCount).map { position ->
                val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
                adapter.onBindViewHolder(holder, position)
                // Rows without a headline text view are named by their holder class.
                holder.itemView.findViewById<TextView>(R.id.headlineTextView)?.text?.toString() ?: holder.javaClass.simpleName
            }
        }
        assertEquals(listOf("NewsHeaderViewHolder", "a", "b"), rows("a", "b"))
        // The header is always first. With no posts, a single empty row follows it.
        assertEquals(listOf("NewsHeaderViewHolder", "EmptyViewHolder"), rows())
    }

    @Test
    fun editPhotosAppendInOrderWithDuplicatesAndAreRemovedByPosition() {
        val (a, b) = listOf("a", "b").map { Uri.parse("content://photos/$it") }
        val viewModel = EditPlaygroundViewModel()
        viewModel.addPhotos(arrayOf(a))
        viewModel.addPhotos(arrayOf(b, a))
        // New photos are appended in order, and duplicates are kept.
        assertEquals(listOf(a, b, a), viewModel.photoUris.value!!.toList())
        viewModel.removePhotoAt(1)
        // Removing at position 1 takes out only b; both copies of a stay.
        assertEquals(listOf(a, a), viewModel.photoUris.value!!.toList())
    }

    @Test
    fun aProgressTaskRunsThenEndsInErrorOrSuccessAndRetries() {
        // Setters called on a task that was never started must not throw.
        ProgressTask("Not started") {}.apply { setProgressMessage("ignored"); setError("ignored"); setSuccess("ignored") }
        val activity = start(FragmentActivity::class.java)
        val progress = ViewModelProvider(activity)[ProgressViewModel::class.java]
        fun state() = "${progress.state.value} ${progress.message.value}"
        var runs = 0
        val task = ProgressTask("Sending") { runs++ }

        task.startIn(activity)
        // Idling lets startIn show the dialog and run the block.
        shadowOf(Looper.getMainLooper()).idle()
        task.setProgressMessage("Half")
        assertEquals("RUNNING Half", state())
        task.setError("Failed")
        task.setProgressMessage("Too late")
        // After an error, later progress messages are ignored.
        assertEquals("ERROR Failed", state())

        val dialog = activity.supportFragmentManager.findFragmentByTag("progress") as ProgressDialogFragment
        dialog.dialog!!.findViewById<Button>(R.id.retry_button).performClick()
        // Retry runs the block again and restores the starting message.
        assertEquals("RUNNING Sending", state())
        assertEquals(2, runs)

        var dismissed = false
        task.setSuccess("Done") { dismissed = true }
        assertEquals("SUCCESS Done", state())
        // The dialog dismisses two seconds after success, then calls the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        assertTrue(dismissed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun uploadPhotosAreTurnedByExifAndShrunkTo2000Px() {
        fun jpeg(width: Int, height: Int, orientation: Int): Uri {
            val file = File.createTempFile("photo", ".jpg").apply { deleteOnExit() }
            ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file)
            // Writes the EXIF orientation into the saved JPEG so the loader has to turn it.
            ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
            return Uri.fromFile(file)
        }
        val photos = arrayOf(jpeg(4000, 1000, ExifInterface.ORIENTATION_ROTATE_90), jpeg(100, 50, ExifInterface.ORIENTATION_NORMAL),
            Uri.parse("file:///missing.jpg"))
        val sizes = PhotoHelper.loadAndPrepareBitmapsForUpload(photos, themedContext.contentResolver)
            .map { ImageIO.read(it.inputStream()).let { image -> image.width to image.height } }
        // Traced: 4000 by 1000 turned 90 degrees is 1000 by 4000, which scales to 500 by 2000 for
        // a longest side of 2000. 100 by 50 is not enlarged. The missing file gives no entry.
        assertEquals(listOf(500 to 2000, 100 to 50), sizes)
    }

    @Test
    fun promotionColoursParseWithOrWithoutHashAndDarkModeTakesTheDarkOnes() {
        val promotion = Promotion().apply {
            url = "https://promotion.example"
            accentColor = "ff0000"
            accentColorDark = "#00ff00"
            // "#12" and the empty dark text colour are not usable colours, so the text falls back
            // to colorOnPrimary in both modes.
            textColor = "#12"
            textColorDark = ""
        }
        fun colours(): List<Int> {
            val context = themedContext
            // A new view on each call reads the current configuration.
            val button = PromotionView(context).apply { setPromotion(promotion) }.findViewById<MaterialButton>(R.id.promotionButton)
            val onPrimary = MaterialColors.getColor(context, MaterialR.attr.colorOnPrimary, 0)
            return listOf(button.backgroundTintList!!.defaultColor, button.currentTextColor - onPrimary)
        }
        assertEquals(listOf(Color.RED, 0), colours())
        // Later views are built in dark mode.
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(listOf(Color.GREEN, 0), colours())
        promotion.accentColorDark = null
        // Without a dark accent, dark mode uses the light accent.
        assertEquals(listOf(Color.RED, 0), colours())
    }
}
