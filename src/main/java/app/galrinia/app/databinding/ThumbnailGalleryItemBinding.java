package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

/**
 * A view binding class for the layout {@code thumbnail_gallery_item.xml}
 */
public final class ThumbnailGalleryItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView thumbnailImageView;

    private ThumbnailGalleryItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView thumbnailImageView) {
        this.rootView = rootView;
        this.thumbnailImageView = thumbnailImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a {@code ThumbnailGalleryItemBinding} from the provided {@code inflater} and with the
     * provided {@code parent}.
     *
     * @param inflater The layout inflater from the hosting {@link Activity} or
     *                 {@link Fragment}. See also {@link Activity#getLayoutInflater}
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    @SuppressWarnings("UnusedReturnValue")
    @NonNull
    public static ThumbnailGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a {@code ThumbnailGalleryItemBinding} from the provided {@code inflater} and with the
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
    public static ThumbnailGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply LayoutParams for
        // the root. The attach is done separately below, so the returned view is always the layout
        // root, never the parent.
        View root = inflater.inflate(R.layout.thumbnail_gallery_item, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind inflated views found within the provided root view into a {@code ThumbnailGalleryItemBinding}.
     *
     * @param rootView The root view of the inflated layout
     * @throws NullPointerException if a required view is missing
     */
    @NonNull
    public static ThumbnailGalleryItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still naming the view that was not
        // found. The exception below can then report which one is missing.
        missingId: {
            id = R.id.thumbnailImageView;
            ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImageView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root throws
            // ClassCastException here.
            return new ThumbnailGalleryItemBinding((RelativeLayout) rootView, thumbnailImageView);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
