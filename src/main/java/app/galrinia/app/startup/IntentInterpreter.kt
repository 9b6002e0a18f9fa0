/*
 * Reads the data URI from a possibly null Intent once, and parses the playground id from it on
 * each access.
 */
package app.galrinia.app.startup

import android.content.Intent
import android.net.Uri
import app.galrinia.app.playground.PlaygroundHelper

class IntentInterpreter(intent: Intent?) {
    private var uri: Uri? = null

    init {
        uri = intent?.data
    }

    val playgroundId: String?
        get() = PlaygroundHelper.parsePlaygroundId(uri)
}
