/*
 * Wraps the child views of the multi-payment menu bottom sheet layout in one object, so callers
 * reach each child through a typed field instead of repeated lookups. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child in a fixed order and either
 * returns a binding holding all of them or throws, naming the first id it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentMultiPaymentMenuDefaultBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView defaultImageView;

    @NonNull
    public final RelativeLayout defaultMainLayout;

    @NonNull
    public final RelativeLayout defaultRelativeLayout;

    @NonNull
    public final TextView defaultTextView;

    @NonNull
    public final ImageView deleteImageView;

    @NonNull
    public final RelativeLayout deleteRelativeLayout;

    @NonNull
    public final TextView deleteTextView;

    @NonNull
    public final LinearLayout multiPaymentMenuLayout;

    @NonNull
    public final View view;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded; no field is
     * ever null.
     */
    private FragmentMultiPaymentMenuDefaultBottomSheetBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView defaultImageView, @NonNull RelativeLayout defaultMainLayout,
            @NonNull RelativeLayout defaultRelativeLayout, @NonNull TextView defaultTextView,
            @NonNull ImageView deleteImageView, @NonNull RelativeLayout deleteRelativeLayout,
            @NonNull TextView deleteTextView, @NonNull LinearLayout multiPaymentMenuLayout, @NonNull View view) {
        this.rootView = rootView;
        this.defaultImageView = defaultImageView;
        this.defaultMainLayout = defaultMainLayout;
        this.defaultRelativeLayout = defaultRelativeLayout;
        this.defaultTextView = defaultTextView;
        this.deleteImageView = deleteImageView;
        this.deleteRelativeLayout = deleteRelativeLayout;
        this.deleteTextView = deleteTextView;
        this.multiPaymentMenuLayout = multiPaymentMenuLayout;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMultiPaymentMenuDefaultBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, so it gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMultiPaymentMenuDefaultBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false because with true the inflater returns the parent, and bind
      // needs the inflated root; the parent is still passed so the root gets layout params suited
      // to it.
      View root = inflater.inflate(R.layout.fragment_multi_payment_menu_default_bottom_sheet, parent, false);
      // When attachToParent is true, parent must not be null, since addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentMultiPaymentMenuDefaultBottomSheetBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Lookups run in field order and the first miss ends the block. For example, if
        // defaultTextView is absent, the three earlier lookups succeed, id holds
        // R.id.defaultTextView at the break, and nothing from deleteImageView onward runs.
        missingId: {
            id = R.id.defaultImageView;
            ImageView defaultImageView = ViewBindings.findChildViewById(rootView, id);
            if (defaultImageView == null) {
                break missingId;
            }

            id = R.id.defaultMainLayout;
            RelativeLayout defaultMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultMainLayout == null) {
                break missingId;
            }

            id = R.id.defaultRelativeLayout;
            RelativeLayout defaultRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultRelativeLayout == null) {
                break missingId;
            }

            id = R.id.defaultTextView;
            TextView defaultTextView = ViewBindings.findChildViewById(rootView, id);
            if (defaultTextView == null) {
                break missingId;
            }

            id = R.id.deleteImageView;
            ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
            if (deleteImageView == null) {
                break missingId;
            }

            id = R.id.deleteRelativeLayout;
            RelativeLayout deleteRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteRelativeLayout == null) {
                break missingId;
            }

            id = R.id.deleteTextView;
            TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
            if (deleteTextView == null) {
                break missingId;
            }

            // This is not a lookup, so it cannot fail, but the cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            LinearLayout multiPaymentMenuLayout = (LinearLayout) rootView;

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new FragmentMultiPaymentMenuDefaultBottomSheetBinding((LinearLayout) rootView, defaultImageView,
                    defaultMainLayout, defaultRelativeLayout, defaultTextView, deleteImageView, deleteRelativeLayout,
                    deleteTextView, multiPaymentMenuLayout, view);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
