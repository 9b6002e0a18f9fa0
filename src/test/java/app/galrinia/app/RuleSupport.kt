package app.galrinia.app

import android.view.ContextThemeWrapper
import java.net.ServerSocket

/** The app's context in the app's theme, as its views get it. */
val themedContext get() = ContextThemeWrapper(Galrinia.shared, R.style.Theme_Galrinia)

/** A base URL on which nothing listens, so every request fails to connect. */
fun closedPortUrl() = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
