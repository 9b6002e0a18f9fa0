/*
 * Shows a full-screen gallery of photo URIs taken from the launching intent, paging horizontally
 * one photo at a time. The current page lives in PhotoGalleryViewModel so it survives
 * configuration changes. onCreate takes the start index from the intent only while the view model
 * holds none, then scrolls to the stored index. A scroll listener writes the page back each time
 * scrolling settles. The close button finishes the activity.
 */
package app.galrinia.app.photo

import android.graphics.Color
import android.os.Bundle
import android.net.Uri
import android.widget.Button

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import app.galrinia.app.R
import app.galrinia.app.view.applyStatusBarMargin

class PhotoGalleryActivity : AppCompatActivity() {
    private val tag = "PhotoGalleryActivity"
    private lateinit var viewModel: PhotoGalleryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery)

        viewModel = ViewModelProvider(this)[PhotoGalleryViewModel::class.java]

        // Save initial position from input
        if (viewModel.selectedIndex == null) {
            // Only the first creation reads the extra, defaulting to 0; after a recreation the
            // view model already holds the last settled page.
            viewModel.selectedIndex = intent.getIntExtra("app.galrinia.app.EXTRA_INDEX", 0)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.photosRecyclerView)

        val layoutManager = LinearLayoutManager(applicationContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.layoutManager = layoutManager
        // The scroll is requested before the adapter is attached; LinearLayoutManager keeps it as
        // a pending position and applies it on its first layout.
        viewModel.selectedIndex?.let {
            recyclerView.scrollToPosition(it)
        }

        // PagerSnapHelper makes each fling come to rest on a single item, which lets the idle
        // handler below find the page by division.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        val photoUris = getPhotoUris()

        val photoGalleryAdapter = PhotoUriAdapter(applicationContext, photoUris).apply {
            itemViewLayoutResourceId = R.layout.photo_gallery_item
            imageViewId = R.id.photoImageView
        }
        recyclerView.adapter = photoGalleryAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val offset = recyclerView.computeHorizontalScrollOffset()
                    val width = recyclerView.computeHorizontalScrollExtent()
                    // Dividing the scroll offset by the visible width gives the page, e.g. offset
                    // 2160 over width 1080 gives 2. A zero width yields 0 instead of dividing by
                    // zero.
                    viewModel.selectedIndex = if (width > 0) offset / width else width
                }
            }
        })

        val closeButton = findViewById<Button>(R.id.closeButton)
        closeButton.applyStatusBarMargin()
        closeButton.setOnClickListener { finish() }
    }

    private fun getPhotoUris(): Array<Uri> {
        // The extra is read as an untyped array and each element is cast to Uri; a missing or
        // non-array extra yields an empty gallery.
        return (intent.getSerializableExtra("app.galrinia.app.EXTRA_PHOTO_URIS") as? Array<*>)?.map { it as Uri }?.toTypedArray() ?: emptyArray()
    }
}
