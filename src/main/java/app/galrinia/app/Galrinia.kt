/*
 * Application class that sets up crash reporting and analytics when the app process starts. It
 * exposes the instance and the Matomo tracker through lateinit companion fields. On an emulator,
 * Sentry drops every event and the tracker is opted out, but the tracker is still built so callers
 * can use it. onCreate ends by increasing the app-start counter.
 */
package app.galrinia.app

import android.app.Application
import android.util.Log
import app.galrinia.app.util.SystemHelper
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

  /**
   * The main Galrinia (Application) class.
   */
class Galrinia : Application() {

    val tag = "Galrinia"

    override fun onCreate() {
        super.onCreate()

        // Set first so that later steps and other classes can reach the Application.
        shared = this

        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            if (SystemHelper.isEmulator()) {
                Log.w(tag, "Emulator detected, disabling Sentry")
                // A beforeSend that returns null discards each event, so Sentry stays initialised
                // but sends nothing.
                options.setBeforeSend { _: SentryEvent, _: Hint -> null }
            }
        }

        val donotTrackMe = SystemHelper.isEmulator()

        val builder: TrackerBuilder = TrackerBuilder.createDefault(matomoUrl, matomoSiteId)
        builder.setApplicationBaseUrl("http://app.sample-maps.example")
        // Set here so every later TrackHelper call can use Galrinia.tracker; reading it earlier
        // throws.
        tracker = builder.build(Matomo.getInstance(this))
        // The user id comes from SystemHelper.clientId.
        tracker.setUserId(SystemHelper.clientId)
        tracker.setOptOut(donotTrackMe)
        if (donotTrackMe) {
            Log.w(tag, "Not tracking user in Matomo")
        } else {
            Log.i(tag, "Tracking user ${tracker.userId}")
        }

        SystemHelper.increaseAppStarts()
    }

    private val matomoSiteId = 5
    private val matomoUrl = "https://analytics.sample-maps.example/matomo.php"

    companion object {
        lateinit var shared: Galrinia
        lateinit var tracker: Tracker
    }
}
