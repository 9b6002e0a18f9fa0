/*
 * Lays the news screen out edge to edge, padding the nav host above the navigation bar and the
 * toolbar below the status bar; the toolbar's up arrow acts as back.
 */
package app.galrinia.app.news

import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import app.galrinia.app.R
import app.galrinia.app.common.UiHelper
import app.galrinia.app.view.applyNavigationBarPadding

import com.google.android.material.appbar.MaterialToolbar

/**
 * Hosts the news graph: the post list, a post, and a playground linked from a post.
 */
class NewsActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_news)

        findViewById<View>(R.id.nav_host).applyNavigationBarPadding()

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Handle top insets (status bar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Sets, rather than adds, the status bar height as top padding, so repeated inset
            // passes don't stack.
            v.updatePadding(top = systemBars.top)
            insets
        }

        UiHelper.showDestinationLabels(this)
    }

    // Handle up button presses
    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back dispatcher, so registered back callbacks handle it, or the
        // activity finishes when there are none.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
