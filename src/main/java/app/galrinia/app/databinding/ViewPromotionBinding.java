package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binding class for the layout {@code view_promotion.xml}
 */
public final class ViewPromotionBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton promotionButton;

    @NonNull
    public final TextView promotionCodeTextView;

    @NonNull
    public final LinearLayout promotionCodeView;

    @NonNull
    public final AppCompatImageButton promotionCopyCodeButton;

    @NonNull
    public final TextView promotionFineprint;

    @NonNull
    public final ImageView promotionImageView;

    @NonNull
    public final TextView promotionTextView;

    /**
     * promotionView is the root card itself, so it always refers to the same object as rootView.
     */
    @NonNull
    public final MaterialCardView promotionView;

    private ViewPromotionBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton promotionButton, @NonNull TextView promotionCodeTextView,
            @NonNull LinearLayout promotionCodeView,
            @NonNull AppCompatImageButton promotionCopyCodeButton,
            @NonNull TextView promotionFineprint, @NonNull ImageView promotionImageView,
            @NonNull TextView promotionTextView, @NonNull MaterialCardView promotionView) {
        this.rootView = rootView;
        this.promotionButton = promotionButton;
        this.promotionCodeTextView = promotionCodeTextView;
        this.promotionCodeView = promotionCodeView;
        this.promotionCopyCodeButton = promotionCopyCodeButton;
        this.promotionFineprint = promotionFineprint;
        this.promotionImageView = promotionImageView;
        this.promotionTextView = promotionTextView;
        this.promotionView = promotionView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflate a {@code ViewPromotionBinding} from the provided {@code inflater} and with the
     * provided {@code parent}.
     *
     * @param inflater The layout inflater from the hosting {@link Activity} or
     *                 {@link Fragment}. See also {@link Activity#getLayoutInflater}
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    @SuppressWarnings("UnusedReturnValue")
    @NonNull
    public static ViewPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a {@code ViewPromotionBinding} from the provided {@code inflater} and with the
     * provided {@code parent}, and optionally attach the root view to the parent.
     *
     * @param inflater The layout inflater from the hosting {@link Activity} or
     *                 {@link Fragment}. See also {@link Activity#getLayoutInflater}
     * @param parent An optional parent to be used for the generated layout root view, or if
     *               {@code attachToParent} is {@code false}, only to provide {@link ViewGroup.LayoutParams}
     *               values for the root of the layout. Accepted types for this parameter are
     *               {@link ViewGroup}, {@link android.widget.FrameLayout}, and {@link android.widget.RelativeLayout}
     * @param attachToParent Whether to attach the inflated layout to the provided {@code parent}
     * @see LayoutInflater#inflate(int, ViewGroup, boolean)
     */
    @NonNull
    public static ViewPromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply LayoutParams for
        // the root. The attach is done separately below, so the returned view is always the layout
        // root, never the parent.
        View root = inflater.inflate(R.layout.view_promotion, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind inflated views found within the provided root view into a {@code ViewPromotionBinding}.
     *
     * @param rootView The root view of the inflated layout
     * @throws NullPointerException if a required view is missing
     */
    @NonNull
    public static ViewPromotionBinding bind(@NonNull View rootView) {
        int id;
        // Views are looked up in field order, and the first one not found ends the block. Only
        // that view is reported, even if later ones are also absent. id always holds the id of the
        // last lookup attempted.
        missingId: {
            id = R.id.promotionButton;
            MaterialButton promotionButton = ViewBindings.findChildViewById(rootView, id);
            if (promotionButton == null) {
                break missingId;
            }

            id = R.id.promotionCodeTextView;
            TextView promotionCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (promotionCodeTextView == null) {
                break missingId;
            }

            id = R.id.promotionCodeView;
            LinearLayout promotionCodeView = ViewBindings.findChildViewById(rootView, id);
            if (promotionCodeView == null) {
                break missingId;
            }

            id = R.id.promotionCopyCodeButton;
            AppCompatImageButton promotionCopyCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (promotionCopyCodeButton == null) {
                break missingId;
            }

            id = R.id.promotionFineprint;
            TextView promotionFineprint = ViewBindings.findChildViewById(rootView, id);
            if (promotionFineprint == null) {
                break missingId;
            }

            id = R.id.promotionImageView;
            ImageView promotionImageView = ViewBindings.findChildViewById(rootView, id);
            if (promotionImageView == null) {
                break missingId;
            }

            id = R.id.promotionTextView;
            TextView promotionTextView = ViewBindings.findChildViewById(rootView, id);
            if (promotionTextView == null) {
                break missingId;
            }

            // The root's own id is never looked up; the root is used directly as promotionView. If
            // the root is not a MaterialCardView, this cast throws ClassCastException rather than
            // the missing-view exception.
            MaterialCardView promotionView = (MaterialCardView) rootView;

            // The same cast root is passed twice, as rootView and as promotionView.
            return new ViewPromotionBinding((MaterialCardView) rootView, promotionButton,
                    promotionCodeTextView, promotionCodeView, promotionCopyCodeButton,
                    promotionFineprint, promotionImageView, promotionTextView, promotionView);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
