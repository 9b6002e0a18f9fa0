/*
 * Wires the four buttons in the news list header. Each click records a Matomo event with category
 * "News" and then passes an intent to UiHelper.startExternalActivity to leave the app. The
 * Instagram, TikTok and donation buttons go through openUrlWithTracking, whose String overload
 * parses the text and delegates to the Uri overload. The email button builds an ACTION_SENDTO
 * intent itself but tracks in the same way.
 */
package app.galrinia.app.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.Flags
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.common.UiHelper
import com.google.android.material.button.MaterialButton
import org.matomo.sdk.extra.TrackHelper

class NewsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once per holder in init; the adapter never binds data to this holder, so these
     * listeners stay as set.
     */
    private val instagramButton: MaterialButton
    private val tiktokButton: MaterialButton
    private val emailButton: MaterialButton
    private val donateButton: MaterialButton

    init {
        instagramButton = itemView.findViewById(R.id.instagramButton)
        tiktokButton = itemView.findViewById(R.id.tiktokButton)
        emailButton = itemView.findViewById(R.id.emailButton)
        donateButton = itemView.findViewById(R.id.donationButton)

        instagramButton.setOnClickListener {
            // The context is read when the click happens, not when the holder is built.
            val context = itemView.context
            openUrlWithTracking(context, INSTAGRAM_URL, "Contact", "Instagram")
        }
        tiktokButton.setOnClickListener {
            val context = itemView.context
            openUrlWithTracking(context, TIKTOK_URL, "Contact", "Tiktok")
        }
        emailButton.setOnClickListener {
            TrackHelper.track().event("News", "Contact").name("Email").with(Galrinia.tracker)
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(EMAIL_URL))
            UiHelper.startExternalActivity(itemView.context, emailIntent)
        }
        donateButton.setOnClickListener {
            val context = itemView.context
            // No event name is passed, so the default "" is sent; Flags.getDonationsUri() yields a
            // Uri, so the Uri overload is called directly.
            openUrlWithTracking(context, Flags.getDonationsUri(), "Donate")
        }
    }

    /**
     * Only parses the text; tracking and launching happen in the Uri overload.
     */
    private fun openUrlWithTracking(context: Context, url: String, eventAction: String, eventName: String = "") {
        openUrlWithTracking(context, Uri.parse(url), eventAction, eventName)
    }

    // Tracks the event and opens the link in an external app
    private fun openUrlWithTracking(context: Context, url: Uri, eventAction: String, eventName: String = "") {
        // Tracking runs before the launch, so the event is already sent whatever becomes of the
        // intent afterwards.
        TrackHelper.track().event("News", eventAction).name(eventName).with(Galrinia.tracker)
        val intent = Intent(Intent.ACTION_VIEW, url)
        UiHelper.startExternalActivity(context, intent)
    }

    /**
     * Constants private to the header; changing a link changes only this holder's behaviour.
     */
    companion object {
        private const val INSTAGRAM_URL = "https://www.instagram.com/example.account"
        private const val TIKTOK_URL = "https://www.tiktok.com/@example.account"
        private const val EMAIL_URL = "mailto:hello@contact.example"
    }
}
