/*
 * Ties the playground detail layout, R.layout.fragment_playground, to typed references for its
 * views. inflate builds the view tree and hands its root to bind. bind looks up thirty-one child
 * views by id in a fixed order and stops at the first one that is absent. When all are found, bind
 * casts the root to LinearLayout and passes it, with every child, to the private constructor, so
 * each public field is set once and is non-null on any returned object. A missing id ends in a
 * NullPointerException carrying that id's resource name; a root or child of the wrong class ends
 * in a ClassCastException.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;
import app.galrinia.app.playground.BigActionButton;
import app.galrinia.app.playground.promotion.PromotionView;

import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind, since the constructor is private. A holder reads views from these
 * fields instead of searching the tree again.
 */
public final class FragmentPlaygroundBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and handed out only through getRoot. Its type is
   * LinearLayout because bind casts the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's BigActionButton, as are editButton and shareButton. The assignment in bind
   * casts whatever view carries this id, so the layout must use that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final BigActionButton addPhotoButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView directionsTextView;

  @NonNull
  public final TextView distanceTextView;

  /**
   * A plain Button, while favoriteButton, mapsButton and readMoreOnlineButton are MaterialButton,
   * so only the Button API is reachable through this field without a cast.
   */
  @NonNull
  public final Button donationButton;

  @NonNull
  public final TextView donationTextView;

  @NonNull
  public final LinearLayout donationView;

  @NonNull
  public final BigActionButton editButton;

  @NonNull
  public final Button errorReportingEmailButton;

  @NonNull
  public final Button errorReportingFacebookButton;

  @NonNull
  public final Button errorReportingPhoneButton;

  @NonNull
  public final Button errorReportingWebButton;

  @NonNull
  public final MaterialButton favoriteButton;

  @NonNull
  public final TextView featuresTextView;

  @NonNull
  public final TextView featuresTitleTextView;

  /**
   * Held as a plain View, like operatorDivider, so any view class in the layout satisfies this id.
   */
  @NonNull
  public final View finePrintDivider;

  @NonNull
  public final TextView finePrintTextView;

  @NonNull
  public final TextView foodTextView;

  @NonNull
  public final MaterialButton mapsButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final View operatorDivider;

  @NonNull
  public final TextView operatorTextView;

  @NonNull
  public final TextView parkingTextView;

  /**
   * Typed as the app's PromotionView, so the view under R.id.promotionView must be of that class
   * for the cast in bind to succeed.
   */
  @NonNull
  public final PromotionView promotionView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final MaterialButton readMoreOnlineButton;

  @NonNull
  public final LinearLayout recommendedBadge;

  @NonNull
  public final BigActionButton shareButton;

  @NonNull
  public final LinearLayout textPropertyWrapper;

  @NonNull
  public final TextView toiletTextView;

  /**
   * Stores its arguments without checks. bind is the only caller, so the non-null guarantee on
   * each field rests on the null tests there.
   */
  private FragmentPlaygroundBinding(@NonNull LinearLayout rootView,
      @NonNull BigActionButton addPhotoButton, @NonNull TextView descriptionTextView,
      @NonNull TextView directionsTextView, @NonNull TextView distanceTextView,
      @NonNull Button donationButton, @NonNull TextView donationTextView,
      @NonNull LinearLayout donationView, @NonNull BigActionButton editButton,
      @NonNull Button errorReportingEmailButton, @NonNull Button errorReportingFacebookButton,
      @NonNull Button errorReportingPhoneButton, @NonNull Button errorReportingWebButton,
      @NonNull MaterialButton favoriteButton, @NonNull TextView featuresTextView,
      @NonNull TextView featuresTitleTextView, @NonNull View finePrintDivider,
      @NonNull TextView finePrintTextView, @NonNull TextView foodTextView,
      @NonNull MaterialButton mapsButton, @NonNull TextView nameTextView,
      @NonNull View operatorDivider, @NonNull TextView operatorTextView,
      @NonNull TextView parkingTextView, @NonNull PromotionView promotionView,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingTextView,
      @NonNull MaterialButton readMoreOnlineButton, @NonNull LinearLayout recommendedBadge,
      @NonNull BigActionButton shareButton, @NonNull LinearLayout textPropertyWrapper,
      @NonNull TextView toiletTextView) {
    // The parameter list, the fields and these assignments follow one order, and bind passes its
    // locals in that same order. Adding a view means adding a field, a parameter, an assignment
    // and a lookup together.
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.descriptionTextView = descriptionTextView;
    this.directionsTextView = directionsTextView;
    this.distanceTextView = distanceTextView;
    this.donationButton = donationButton;
    this.donationTextView = donationTextView;
    this.donationView = donationView;
    this.editButton = editButton;
    this.errorReportingEmailButton = errorReportingEmailButton;
    this.errorReportingFacebookButton = errorReportingFacebookButton;
    this.errorReportingPhoneButton = errorReportingPhoneButton;
    this.errorReportingWebButton = errorReportingWebButton;
    this.favoriteButton = favoriteButton;
    this.featuresTextView = featuresTextView;
    this.featuresTitleTextView = featuresTitleTextView;
    this.finePrintDivider = finePrintDivider;
    this.finePrintTextView = finePrintTextView;
    this.foodTextView = foodTextView;
    this.mapsButton = mapsButton;
    this.nameTextView = nameTextView;
    this.operatorDivider = operatorDivider;
    this.operatorTextView = operatorTextView;
    this.parkingTextView = parkingTextView;
    this.promotionView = promotionView;
    this.ratingBar = ratingBar;
    this.ratingTextView = ratingTextView;
    this.readMoreOnlineButton = readMoreOnlineButton;
    this.recommendedBadge = recommendedBadge;
    this.shareButton = shareButton;
    this.textPropertyWrapper = textPropertyWrapper;
    this.toiletTextView = toiletTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, the outermost view of the bound tree.
    return rootView;
  }

  @NonNull
  public static FragmentPlaygroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaygroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can derive the root's layout
    // parameters from it while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_playground, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The root is added before bind runs, so if bind then throws, the root
    // is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaygroundBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the code after the block turns into the exception message.
    int id;
    // Each failed lookup breaks out of this block, skipping all later lookups and the return, and
    // falls through to the throw. Only a complete set of views reaches the constructor.
    missingId: {
      // id is set before each lookup so that it names the view being searched when the following
      // null check breaks.
      id = R.id.addPhotoButton;
      // The assignment casts the found view to BigActionButton. A view of another class under this
      // id raises ClassCastException here, not the missing-view exception.
      BigActionButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.directionsTextView;
      TextView directionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (directionsTextView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.donationButton;
      Button donationButton = ViewBindings.findChildViewById(rootView, id);
      if (donationButton == null) {
        break missingId;
      }

      id = R.id.donationTextView;
      TextView donationTextView = ViewBindings.findChildViewById(rootView, id);
      if (donationTextView == null) {
        break missingId;
      }

      // Example: if the layout lacks donationView but has the six views checked before it, id
      // equals R.id.donationView when the break runs, and the lookups from editButton onward never
      // happen.
      id = R.id.donationView;
      LinearLayout donationView = ViewBindings.findChildViewById(rootView, id);
      if (donationView == null) {
        break missingId;
      }

      id = R.id.editButton;
      BigActionButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.errorReportingEmailButton;
      Button errorReportingEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (errorReportingEmailButton == null) {
        break missingId;
      }

      id = R.id.errorReportingFacebookButton;
      Button errorReportingFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (errorReportingFacebookButton == null) {
        break missingId;
      }

      id = R.id.errorReportingPhoneButton;
      Button errorReportingPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (errorReportingPhoneButton == null) {
        break missingId;
      }

      id = R.id.errorReportingWebButton;
      Button errorReportingWebButton = ViewBindings.findChildViewById(rootView, id);
      if (errorReportingWebButton == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      MaterialButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.featuresTextView;
      TextView featuresTextView = ViewBindings.findChildViewById(rootView, id);
      if (featuresTextView == null) {
        break missingId;
      }

      id = R.id.featuresTitleTextView;
      TextView featuresTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (featuresTitleTextView == null) {
        break missingId;
      }

      // Only the id is checked here, since the target type is View, so no cast can fail for this
      // lookup.
      id = R.id.finePrintDivider;
      View finePrintDivider = ViewBindings.findChildViewById(rootView, id);
      if (finePrintDivider == null) {
        break missingId;
      }

      id = R.id.finePrintTextView;
      TextView finePrintTextView = ViewBindings.findChildViewById(rootView, id);
      if (finePrintTextView == null) {
        break missingId;
      }

      id = R.id.foodTextView;
      TextView foodTextView = ViewBindings.findChildViewById(rootView, id);
      if (foodTextView == null) {
        break missingId;
      }

      id = R.id.mapsButton;
      MaterialButton mapsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapsButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.operatorDivider;
      View operatorDivider = ViewBindings.findChildViewById(rootView, id);
      if (operatorDivider == null) {
        break missingId;
      }

      id = R.id.operatorTextView;
      TextView operatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorTextView == null) {
        break missingId;
      }

      id = R.id.parkingTextView;
      TextView parkingTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingTextView == null) {
        break missingId;
      }

      // A PromotionView lookup behaves like the rest: null breaks out, a view of another class
      // throws ClassCastException at this assignment.
      id = R.id.promotionView;
      PromotionView promotionView = ViewBindings.findChildViewById(rootView, id);
      if (promotionView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.readMoreOnlineButton;
      MaterialButton readMoreOnlineButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreOnlineButton == null) {
        break missingId;
      }

      id = R.id.recommendedBadge;
      LinearLayout recommendedBadge = ViewBindings.findChildViewById(rootView, id);
      if (recommendedBadge == null) {
        break missingId;
      }

      id = R.id.shareButton;
      BigActionButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.textPropertyWrapper;
      LinearLayout textPropertyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textPropertyWrapper == null) {
        break missingId;
      }

      // Checked last, so if several ids are missing the exception reports only the earliest in
      // this order, from addPhotoButton first to toiletTextView last.
      id = R.id.toiletTextView;
      TextView toiletTextView = ViewBindings.findChildViewById(rootView, id);
      if (toiletTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of another
      // class fails here with ClassCastException even though all lookups succeeded.
      return new FragmentPlaygroundBinding((LinearLayout) rootView, addPhotoButton,
          descriptionTextView, directionsTextView, distanceTextView, donationButton,
          donationTextView, donationView, editButton, errorReportingEmailButton,
          errorReportingFacebookButton, errorReportingPhoneButton, errorReportingWebButton,
          favoriteButton, featuresTextView, featuresTitleTextView, finePrintDivider,
          finePrintTextView, foodTextView, mapsButton, nameTextView, operatorDivider,
          operatorTextView, parkingTextView, promotionView, ratingBar, ratingTextView,
          readMoreOnlineButton, recommendedBadge, shareButton, textPropertyWrapper, toiletTextView);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing toiletTextView
    // yields a name such as app.galrinia.app:id/toiletTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it. It appears as
    // soon as the inflated tree lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
