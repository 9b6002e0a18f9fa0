/*
 * Shows one playground's details from a PlaygroundViewModel shared with the host activity,
 * observing its playground, thumbnail, location and rating LiveData and refreshing the views when
 * any of them changes. Most buttons log a tracking event and then open a maps view, share chooser,
 * edit screen, photo gallery, photo picker, mail app, dialer or browser. Listeners registered with
 * the playground, favorites and rating singletons for the whole fragment lifetime feed outside
 * changes back into the view model or the favorite button. The showLimitedContents flag fades the
 * rating label and thumbnail strip in or out.
 */
package app.galrinia.app.playground

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.galrinia.app.Flags
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.common.ItemClickListener
import app.galrinia.app.common.UiHelper
import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.data.UserRatingListener
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.favorites.FavoriteDataProviderListener
import app.galrinia.app.photo.PhotoGalleryActivity
import app.galrinia.app.photo.PhotoPickerIntentHelper
import app.galrinia.app.photo.PhotoUploader
import app.galrinia.app.photo.PhotoUriAdapter
import app.galrinia.app.playground.edit.EditPlaygroundActivity
import app.galrinia.app.playground.promotion.PromotionView

import com.google.android.material.button.MaterialButton

import java.io.Serializable

import org.matomo.sdk.extra.TrackHelper

/**
 * Implements ItemClickListener<Uri> so each PhotoUriAdapter built below can report thumbnail taps
 * to onItemClicked.
 */
class PlaygroundFragment : Fragment(), ItemClickListener<Uri> {

    private val TAG = "PlaygroundFragment"

    private lateinit var viewModel: PlaygroundViewModel

    /**
     * Assigning this runs an animated fade. If no view exists yet, updateContentVisibility returns
     * early, so the value is only stored and updateContent applies limited mode later without
     * animation.
     */
    var showLimitedContents = false
        set(value) {
            field = value
            updateContentVisibility(true)
        }

    /**
     * Kept in a field so onActivityResult can hand results to the helper that started the pick. It
     * stays null until the first pick and is replaced on each later one.
     */
    private var photoPickerIntentHelper: PhotoPickerIntentHelper? = null

    /**
     * The three listeners are registered here and removed in onDestroy, so they live with the
     * fragment rather than with its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlaygroundDataProvider.addListener(dataProviderListener)
        FavoriteDataProvider.addListener(favoriteDataProviderListener)
        UserRatingCache.addListener(userRatingListener)
    }

    /**
     * Unregistering before super.onDestroy stops the singletons from holding on to or calling back
     * into a destroyed fragment.
     */
    override fun onDestroy() {
        PlaygroundDataProvider.removeListener(dataProviderListener)
        FavoriteDataProvider.removeListener(favoriteDataProviderListener)
        UserRatingCache.removeListener(userRatingListener)
        super.onDestroy()
    }

    // Called to have the fragment instantiate its user interface view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playground, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to requireActivity() makes every fragment of this activity see the same
        // playground, rating and photo state.
        viewModel = ViewModelProvider(requireActivity()).get(PlaygroundViewModel::class.java)

        val imagesRecyclerView = view.findViewById<RecyclerView>(R.id.thumbnailsRecyclerView)

        // viewLifecycleOwner stops these observers when the view is destroyed. A screen view is
        // tracked only for a non-null playground, but updateContent runs on every emission.
        viewModel.playground.observe(viewLifecycleOwner, Observer {
            Log.i(TAG,"Showing ${it}")
            if(it != null){
                TrackHelper.track()
                    .screen("playgrounds/${it.id}")
                    .title(viewModel.name)
                    .with(Galrinia.tracker)
            }
            updateContent()
        })

        // Each new list gets a fresh adapter instead of an update to the old one. A detached
        // fragment (null context) skips the emission.
        viewModel.thumbnailUris.observe(viewLifecycleOwner, Observer {
            Log.v(TAG, "Thumbnails changed, replacing adapter")
            val ctx = context ?: return@Observer
            val adapter = PhotoUriAdapter(ctx, it)
            adapter.clickListener = this
            imagesRecyclerView.adapter = adapter
        })

        // A location change affects only the distance text, so the rest of the content is not
        // rebuilt.
        viewModel.location.observe(viewLifecycleOwner, Observer {
            Log.v(TAG, "Location updated " + it)
            updateDistance()
        })

        val ratingBar = view.findViewById<RatingBar>(R.id.ratingBar)

        // The fromUser guard ignores the programmatic rating set by the myRating observer below,
        // which would otherwise echo back here. The float is truncated, so 3.5 becomes 3. An
        // unchanged value returns before tracking, so re-tapping the same star sends no event.
        ratingBar.setOnRatingBarChangeListener(fun(_: RatingBar, newRating: Float, fromUser: Boolean) {
            if (!fromUser) {
                return
            }
            val intRating = newRating.toInt()
            if ((viewModel.myRating.value != null) && (viewModel.myRating.value!!.equals(intRating))) {
                return
            }
            TrackHelper.track()
                .event("Playground", "Rate")
                .name(viewModel.name)
                .value(newRating)
                .with(Galrinia.tracker);

            // Setting myRating fires the observer below, which writes the rating to
            // UserRatingCache.
            viewModel.myRating.value = intRating
        })

        // A null rating shows 0 stars and is never cached. A rating is cached only once a
        // playground is loaded, because the cache is keyed by playground.
        viewModel.myRating.observe(viewLifecycleOwner, Observer { rating ->
            ratingBar.rating = rating?.toFloat() ?: 0f
            val playground = viewModel.playground.value ?: return@Observer
            if(rating != null) {
                UserRatingCache.setPlaygroundRating(playground, rating)
            }
        })

        // Thumbnails scroll horizontally in a single row.
        imagesRecyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }

        // The safe calls let a layout leave out any of these buttons; a missing button just gets
        // no listener.
        view.findViewById<BigActionButton>(R.id.editButton)?.setOnClickListener {
            editPlaygroundInfo()
        }

        view.findViewById<BigActionButton>(R.id.addPhotoButton)?.setOnClickListener {
            pickImageIntent()
        }

        view.findViewById<BigActionButton>(R.id.shareButton)?.setOnClickListener {
            shareLink()
        }

        view.findViewById<Button>(R.id.favoriteButton)?.setOnClickListener {
            toggleFavorite()
        }

        view.findViewById<Button>(R.id.mapsButton)?.setOnClickListener {
            openLocationOnMaps()
        }

        view.findViewById<Button>(R.id.readMoreOnlineButton)?.setOnClickListener {
            openPlaygroundUri()
        }

        view.findViewById<Button>(R.id.donationButton)?.setOnClickListener {
            showDonationPage()
        }

        view.findViewById<Button>(R.id.errorReportingWebButton)?.setOnClickListener {
            showErrorReportingOnline()
        }
        view.findViewById<Button>(R.id.errorReportingEmailButton)?.setOnClickListener {
            sendErrorReportingEmail()
        }

        view.findViewById<Button>(R.id.errorReportingPhoneButton)?.setOnClickListener {
            callErrorReporting()
        }

        view.findViewById<Button>(R.id.errorReportingFacebookButton)?.setOnClickListener {
            showErrorReportingOnFacebook()
        }
    }

    /**
     * Rebuilds every field from the view model on each playground emission. Fields whose value is
     * absent are hidden through UiHelper or setVisibility, so their layout space collapses.
     */
    private fun updateContent() {
        view?.findViewById<TextView>(R.id.nameTextView)?.apply {
            text = viewModel.name
        }

        view?.findViewById<TextView>(R.id.ratingTextView)?.apply {
            text = viewModel.getRatingString()
        }

        // The rating label is hidden when there are no ratings. Its text was already set just
        // above.
        view?.findViewById<TextView>(R.id.ratingTextView)?.apply {
            visibility = if(viewModel.getNumberOfRatings() > 0) View.VISIBLE else View.GONE
        }

        // The strip is hidden when the playground is null or has 0 photos.
        setVisibility(R.id.thumbnailsRecyclerView, (viewModel.playground.value?.numberOfPhotos ?: 0) > 0)
        UiHelper.setTextOrHideField(view, R.id.descriptionTextView, viewModel.getDescription())
        UiHelper.setTextOrHideField(view, R.id.foodTextView, viewModel.getFood())
        UiHelper.setTextOrHideField(view, R.id.toiletTextView, viewModel.getToilet())
        UiHelper.setTextOrHideField(view ,R.id.directionsTextView, viewModel.getDirections())
        UiHelper.setTextOrHideField(view, R.id.parkingTextView, viewModel.getParking())
        UiHelper.setTextOrHideFields(view, R.id.featuresTextView, R.id.featuresTitleTextView, viewModel.getFeaturesString())
        UiHelper.setTextOrHideFields(view, R.id.operatorTextView, R.id.operatorDivider, viewModel.getOperatorString())
        UiHelper.setTextOrHideFields(view, R.id.finePrintTextView, R.id.finePrintDivider, viewModel.getFinePrint())

        setVisibility(R.id.textPropertyWrapper, viewModel.hasDetailedTextProperties())

        setVisibility(R.id.errorReportingWebButton, viewModel.hasErrorReportingOnline())
        setVisibility(R.id.errorReportingEmailButton, viewModel.hasErrorReportingEmail())
        setVisibility(R.id.errorReportingPhoneButton, viewModel.hasErrorReportingPhone())
        setVisibility(R.id.errorReportingFacebookButton, viewModel.hasErrorReportingFacebook())

        setVisibility(R.id.readMoreOnlineButton, viewModel.hasPlaygroundUrl())

        updateDistance()
        updateFavoriteButton()

        setVisibility(R.id.recommendedBadge, viewModel.playground.value?.recommended ?: false)

        updatePromotion()

        setVisibility(R.id.donationView, Flags.isDonationsEnabled())

        // A rebuilt view starts fully visible, so limited mode is applied at once, with no
        // animation, to keep hidden parts from flashing in.
        if(showLimitedContents)
            updateContentVisibility(false)
    }

    /**
     * Target alpha is 0 in limited mode and 1 otherwise. The method returns early if either view
     * is missing or both already sit at the target. Views faded to 0 still take up layout space,
     * unlike GONE.
     */
    private fun updateContentVisibility(animated: Boolean) {
        val ratingLabel = view?.findViewById<TextView>(R.id.ratingTextView) ?: return
        val thumbnailGallery = view?.findViewById<RecyclerView>(R.id.thumbnailsRecyclerView) ?: return

        val visibility = if(showLimitedContents) 0f else 1f

        if(ratingLabel.alpha == visibility && thumbnailGallery.alpha == visibility)
            return

        if(!animated) {
            ratingLabel.alpha = visibility
            thumbnailGallery.alpha = visibility
            return
        }

        val animatorSet = AnimatorSet()
        val alphaValueAnimator = ObjectAnimator.ofFloat(ratingLabel, "alpha", visibility)
        val alphaThumbnailAni = ObjectAnimator.ofFloat(thumbnailGallery, "alpha", visibility)
        animatorSet.playTogether(alphaValueAnimator, alphaThumbnailAni  )
        // Fading out takes 100 ms and fading in takes 300 ms. Each animator starts from the view's
        // current alpha.
        animatorSet.setDuration(if(showLimitedContents) 100L else 300L)
        animatorSet.start()
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no space. An id missing from the
     * layout is ignored.
     */
    private fun setVisibility(viewId: Int, visible: Boolean) {
        view?.findViewById<View>(viewId)?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The distance string depends on both the playground and the last known location, so it is
     * refreshed by either observer.
     */
    private fun updateDistance() {
        UiHelper.setTextOrHideField(view,R.id.distanceTextView, viewModel.getDistanceString())
    }

    /**
     * The click listener is replaced on every update and captures the current promotion. A
     * promotion without a URL ignores clicks and sends no tracking event.
     */
    private fun updatePromotion(){
        view?.findViewById<PromotionView>(R.id.promotionView)?.apply {
            val promotion = viewModel.playground.value?.visiblePromotion
            if(promotion == null){
                visibility = View.GONE
            } else {
                setPromotion(promotion)
                visibility = View.VISIBLE

                setOnClickListener {
                    val url = promotion.url ?: return@setOnClickListener
                    TrackHelper.track()
                        .event("Promotion", "Click")
                        .name(promotion.name)
                        .with(Galrinia.tracker);
                    openUri(url)
                }
            }
        }
    }

    /**
     * Label and icon reflect the provider's current favorite state. Nothing changes when no
     * playground is loaded or the fragment is detached.
     */
    private fun updateFavoriteButton() {
        val playground = viewModel.playground.value ?: return
        view?.findViewById<MaterialButton>(R.id.favoriteButton)?.apply {
            val ctx = this@PlaygroundFragment.context ?: return

            val res = ctx.getResources()
            val icHeart = ResourcesCompat.getDrawable(res, R.drawable.heart_outline, null)
            val icHeartOff = ResourcesCompat.getDrawable(res, R.drawable.heart_off_outline, null)

            if(FavoriteDataProvider.isFavorite(playground)){
                text =  getString(R.string.unmark_as_favorite)
                icon = icHeartOff
            } else {
                text =  getString(R.string.mark_as_favorite)
                icon = icHeart
            }
        }
    }

    /**
     * The action label is chosen before toggling, so it names the change being made. The button is
     * then refreshed right away, and the provider's status listener may refresh it again.
     */
    private fun toggleFavorite() {
        val playground = viewModel.playground.value ?: return
        val action = if(FavoriteDataProvider.isFavorite(playground)) "Remove favorite" else "Add favorite"
        TrackHelper.track()
            .event("Playground", action)
            .name(viewModel.name)
            .with(Galrinia.tracker);
        FavoriteDataProvider.toggleFavorite(playground)
        updateFavoriteButton()
    }

    private fun editPlaygroundInfo() {
        TrackHelper.track()
            .event("Playground", "Edit")
            .name(viewModel.name)
            .with(Galrinia.tracker);

        // The playground is passed as a Serializable extra; when none is loaded, the extra is
        // null.
        val intent = Intent(context, EditPlaygroundActivity::class.java).apply {
            putExtra("app.galrinia.app.EXTRA_PLAYGROUND", viewModel.playground.value as Serializable?)
        }
        startActivity(intent)
    }

    private fun openLocationOnMaps() {
        val playground = viewModel.playground.value ?: return
        val latLon = playground.location?.latLng ?: return
        val name = viewModel.name
        TrackHelper.track()
            .event("Playground", "Directions")
            .name(name)
            .with(Galrinia.tracker);
        val uri = "http://maps.google.com/maps?q=loc:" + latLon.latitude + "," + latLon.longitude + " (" + name + ")"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        startActivity(intent)
    }

    /**
     * Needs both the id, used as the tracking name, and the URL. If either is missing, nothing is
     * tracked or opened.
     */
    private fun openPlaygroundUri() {
        val playground = viewModel.playground.value ?: return
        val label = playground.id ?: return
        val url = playground.url ?: return
        TrackHelper.track()
            .event("Playground", "Open URL")
            .name(label)
            .with(Galrinia.tracker);
        openUri(url)
    }

    /**
     * Sends the sharing URL as plain text through the system chooser, titled with the share
     * string. Without a sharing URL, nothing happens.
     */
    private fun shareLink() {
        val playground = viewModel.playground.value ?: return
        val uri = playground.getSharingUrl() ?: return
        TrackHelper.track()
            .event("Playground", "Share")
            .name(viewModel.name)
            .with(Galrinia.tracker);
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, uri.toString())
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share))
        startActivity(shareIntent)
    }

    private fun showErrorReportingOnline() {
        val playground = viewModel.playground.value ?: return
        // Surrounding whitespace is trimmed from the stored URL before it is parsed.
        val uri = playground.operator?.errorReporting?.url ?: return
        TrackHelper.track()
            .event("Playground", "Error reporting web")
            .name(viewModel.name)
            .with(Galrinia.tracker);
        openUri(uri.trim())
    }

    /**
     * The event is logged before the address lookup, so it is recorded even when no email exists.
     * This is unlike the web variant above.
     */
    private fun sendErrorReportingEmail() {
        TrackHelper.track()
            .event("Playground", "Error reporting email")
            .name(viewModel.name)
            .with(Galrinia.tracker);
        val playground = viewModel.playground.value ?: return
        val email = playground.operator?.errorReporting?.email ?: return
        val trimmedEmail = email.trim()
        // The subject is percent-encoded for the mailto query. With no context, Uri.encode
        // receives null and returns null, so the subject falls back to "".
        val subject = Uri.encode(context?.getString(R.string.error_reporting_email_subject)) ?: ""
        val uri = "mailto:$trimmedEmail?subject=$subject"
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
        UiHelper.startExternalActivity(requireContext(), intent)
    }

    private fun callErrorReporting() {
        TrackHelper.track()
            .event("Playground", "Error reporting phone")
            .name(viewModel.name)
            .with(Galrinia.tracker);
        val playground = viewModel.playground.value ?: return
        val phone = playground.operator?.errorReporting?.phone ?: return
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        val uri = "tel:" + phone.trim()
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(uri))
        startActivity(intent)
    }

    private fun showErrorReportingOnFacebook() {
        TrackHelper.track()
            .event("Playground", "Error reporting Facebook")
            .name(viewModel.name)
            .with(Galrinia.tracker);
        val playground = viewModel.playground.value ?: return
        val uri = playground.operator?.errorReporting?.facebook ?: return
        openUri(uri.trim())
    }

    private fun showDonationPage(){
        TrackHelper.track()
            .event("Playground", "Donate")
            .name(viewModel.name)
            .with(Galrinia.tracker);
        // The donation address comes from Flags. The donation view is shown only when Flags
        // reports donations as enabled.
        openUri(Flags.getDonationsUri())
    }

    /**
     * Parses the string and delegates to the Uri overload.
     */
    private fun openUri(uriString: String) {
        val uri = Uri.parse(uriString)
        openUri(uri)
    }

    /**
     * All browser-style opens go through UiHelper.startExternalActivity. The maps, dial, share and
     * edit paths call startActivity directly instead.
     */
    private fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        UiHelper.startExternalActivity(requireContext(), intent)
    }

    /**
     * The gallery receives every full photo URI plus the position of the tapped thumbnail, so the
     * thumbnail and photo lists must share the same order. indexOf yields -1 when the URI is no
     * longer in the list.
     */
    override fun onItemClicked(item: Uri) {
        Log.i(tag, "Clicked " + item)
        var name = viewModel.name;
        TrackHelper.track()
            .event("Playground", "Photo click")
            .name(name)
            .with(Galrinia.tracker);

        val intent = Intent(context, PhotoGalleryActivity::class.java).apply {
            putExtra("app.galrinia.app.EXTRA_PHOTO_URIS", viewModel.photoUris.value ?: arrayOf<Uri>())
            putExtra("app.galrinia.app.EXTRA_INDEX", viewModel.thumbnailUris.value?.indexOf(item))
        }
        startActivity(intent)
    }

    /**
     * The playground is captured when the picker opens, so picked photos upload to that playground
     * even if the view model has moved on. Upload runs with a progress dialog in the host
     * activity.
     */
    private fun pickImageIntent() {
        val playground = viewModel.playground.value ?: return
        TrackHelper.track()
            .event("Playground", "Add photo")
            .name(viewModel.name)
            .with(Galrinia.tracker);

        val photoPickerIntentHelper = PhotoPickerIntentHelper(this, {
            Log.i(tag, "Picked photos " + it.joinToString(", "))
            PhotoUploader(it, playground).uploadWithProgressDialogIn(requireActivity())
        })
        photoPickerIntentHelper.pickPhotos()
        this.photoPickerIntentHelper = photoPickerIntentHelper
    }

    /**
     * Every result is forwarded to the last picker helper, if any; before the first pick, the
     * forwarding does nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoPickerIntentHelper?.handleActivityResults(requestCode, resultCode, data)
    }

    /**
     * Reassigning an equal playground re-emits it, so the observers rebuild the screen with the
     * provider's fresh data. LiveData.setValue needs the main thread, so the provider must call
     * back there.
     */
    private val dataProviderListener = object: PlaygroundDataProviderListener {
        override fun onPlaygroundUpdated(playground: Playground) {
            if (viewModel.playground.value == playground) {
                viewModel.playground.value = playground
            }
        }
    }

    /**
     * The button is refreshed once favorites finish loading, because isFavorite may not be
     * accurate before that. It is also refreshed when the shown playground's status changes
     * elsewhere.
     */
    private val favoriteDataProviderListener = object : FavoriteDataProviderListener {
        override fun onFavoritesLoaded() {
            updateFavoriteButton()
        }

        override fun onPlaygroundFavoriteStatusChanged(playground: Playground) {
            if (viewModel.playground.value == playground) {
                updateFavoriteButton()
            }
        }
    }

    /**
     * Mirrors a rating changed elsewhere for this playground into myRating, whose observer moves
     * the rating bar.
     */
    private val userRatingListener = object : UserRatingListener {
        override fun onPlaygroundRatingChanged(playground: Playground, rating: Int) {
            if (viewModel.playground.value == playground) {
                viewModel.myRating.value = rating
            }
        }
    }
}
