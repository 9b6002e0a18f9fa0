/*
 * Runs the screen where a user proposes changes to a playground, keeping the form state in
 * EditPlaygroundViewModel and the form itself in the EditPlaygroundFragment at R.id.editForm. When
 * the view model is empty, it fills it from the playground in the intent. It then asks ApiClient
 * for the user's earlier edit and, if there is one, loads it and refreshes the fragment.
 * Submitting copies the form into the view model, then either updates the earlier edit or posts a
 * new one, with ProgressTask showing progress and the activity closing on success.
 */
package app.galrinia.app.playground.edit

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.playground.Playground
import app.galrinia.app.view.applyNavigationBarPadding
import app.galrinia.app.view.progress.ProgressTask
import com.google.android.material.appbar.MaterialToolbar
import org.matomo.sdk.extra.TrackHelper

class EditPlaygroundActivity() : AppCompatActivity() {
    val tag = "EditPlaygroundInfo"
    lateinit var viewModel: EditPlaygroundViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars, which is why the
        // scroll view and toolbar add inset padding below.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_playground_info)

        // Apply padding to adjust for navigation bar
        val scrollView = findViewById<View>(R.id.scrollView)
        scrollView.applyNavigationBarPadding()

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar takes only the status bar height as top padding; returning insets unchanged
        // passes them on to other views.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = statusBarInsets.top)
            insets
        }

        // The provider is scoped to this activity, so the same view model survives a rotation and
        // the null check below skips reloading.
        viewModel = ViewModelProvider(this)[EditPlaygroundViewModel::class.java]

        // Populate from the intent only when the view model holds no playground yet
        if (viewModel.playground == null) {
            // A missing or wrongly typed extra gives null, so loadExistingEdit returns at once and
            // no request is made.
            val playground: Playground? =
                intent.getSerializableExtra("app.galrinia.app.EXTRA_PLAYGROUND") as? Playground

            Log.i(tag, "Editing playground $playground")
            viewModel.populate(playground)
            loadExistingEdit()
        }

        // The menu shows only while the activity is resumed and is removed when the lifecycle
        // drops below RESUMED.
        addMenuProvider(menuProvider, this, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()

        // A screen view is recorded on every resume, and only once a playground is known.
        viewModel.playground?.let {
            TrackHelper.track()
                .screen("playgrounds/${it.id}/edit")
                .title("Edit ${it.present()}")
                .with(Galrinia.tracker)
        }
    }

    private fun loadExistingEdit() {
        val playground = viewModel.playground ?: return

        ProgressTask(getString(R.string.loading)) { task ->
            ApiClient.getMyEdit(playground.id, object : ResponseListener<Edit?> {
                override fun onResponse(edit: Edit?) {
                    // A null edit means there is no earlier edit, so the intent's values stay in
                    // the form; the dialog closes in every branch.
                    if (edit != null) {
                        viewModel.populateFromEdit(edit)
                        val fragment = supportFragmentManager.findFragmentById(R.id.editForm)
                            as? EditPlaygroundFragment
                        fragment?.updateContent()
                    }
                    task.dismiss()
                }

                override fun onError(error: Exception?) {
                    Log.w(tag, "Failed to check for existing edit", error)
                    task.dismiss()
                }
            })
        }.startIn(this)
    }

    /**
     * Property initializers run in the constructor, so this exists before onCreate registers it.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit_playground, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Returning false leaves other items, such as Up, to the default handling.
            return when (menuItem.itemId) {
                R.id.action_submit -> {
                    submit()
                    true
                }
                else -> false
            }
        }
    }

    private fun submit() {
        val playground: Playground = viewModel.playground ?: return
        var fragment = supportFragmentManager.findFragmentById(R.id.editForm)
            as? EditPlaygroundFragment
        // Copies the form fields into the view model before `viewModel.getEdit()` runs; without a
        // fragment the edit is sent as it stands.
        fragment?.updateViewModel()

        ProgressTask(getString(R.string.uploading)) { task ->
            val edit = viewModel.getEdit()
            val listener = object : ResponseListener<Edit?> {
                override fun onResponse(edit: Edit?) {
                    Log.i(tag, "Success!")
                    task.setSuccess(getString(R.string.post_edit_success)) {
                        // The activity closes only after the success message is shown.
                        finish()
                    }
                }
                override fun onError(error: Exception?) {
                    Log.e(tag, "Error posting edit", error)
                    // On failure the activity stays open with the form intact, so the user can
                    // submit again.
                    task.setError(getString(R.string.post_edit_error))
                }
            }
            // Choose method based on whether this is a new edit or update
            if (viewModel.hasExistingEdit == true) {
                ApiClient.updateMyEdit(edit, playground, listener)
            } else {
                ApiClient.postEdit(edit, playground, listener)
            }
        }.startIn(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed through the back dispatcher so it acts like Back.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
