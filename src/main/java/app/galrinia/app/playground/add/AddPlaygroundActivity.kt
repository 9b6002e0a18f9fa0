/*
 * Hosts the add-playground flow: a navigation host under a toolbar, drawn edge to edge. It creates
 * an AddPlaygroundViewModel and an EditPlaygroundViewModel scoped to itself, so hosted fragments
 * that ask the activity's ViewModelProvider share these instances. It also switches on the photos
 * section of the edit model. Each resume reports a screen view to the Matomo tracker.
 */
package app.galrinia.app.playground.add

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.common.UiHelper
import app.galrinia.app.playground.edit.EditPlaygroundViewModel
import app.galrinia.app.view.applyNavigationBarPadding
import com.google.android.material.appbar.MaterialToolbar
import org.matomo.sdk.extra.TrackHelper

class AddPlaygroundActivity : AppCompatActivity() {

    private lateinit var newPlaygroundViewModel: AddPlaygroundViewModel
    private lateinit var editPlaygroundViewModel: EditPlaygroundViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_playground)

        // Edge-to-edge drawing lets the system bars overlap the layout, so padding is added here
        // and on the toolbar below.
        findViewById<View>(R.id.nav_host).applyNavigationBarPadding()

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())

            view.updatePadding(
                top = insets.top
            )

            // The insets are returned unconsumed, so other views still receive them.
            windowInsets
        }

        newPlaygroundViewModel = ViewModelProvider(this)[AddPlaygroundViewModel::class.java]
        editPlaygroundViewModel = ViewModelProvider(this)[EditPlaygroundViewModel::class.java]
        editPlaygroundViewModel.isPhotosSectionVisible = true
        UiHelper.showDestinationLabels(this)
    }

    override fun onResume() {
        super.onResume()
        TrackHelper.track().screen("playgrounds/add").title("Add playground").with(Galrinia.tracker)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed through the back dispatcher, so registered back callbacks handle it the
        // same way as Back.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
