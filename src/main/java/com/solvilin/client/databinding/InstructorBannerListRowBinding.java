/*
 * Binds the instructor_banner_list_row layout, a card holding a cover image and a caption, to
 * typed fields. inflate creates the row's views and passes them to bind; bind finds the four
 * required children by ID and either returns a binding with all of them set or throws with the
 * first missing ID. The card returned by getRoot is what a caller places in its view hierarchy.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout instructor_banner_list_row.xml.
 */
public final class InstructorBannerListRowBinding implements ViewBinding {
  /**
   * bind casts the layout's root to CardView, so the row's top element must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView articleCover;

  @NonNull
  public final LinearLayout captionLayout;

  @NonNull
  public final TextView captionTitle;

  @NonNull
  public final RelativeLayout instructorBannerCardViewLayout;

  private InstructorBannerListRowBinding(@NonNull CardView rootView, @NonNull ImageView articleCover, @NonNull LinearLayout captionLayout, @NonNull TextView captionTitle, @NonNull RelativeLayout instructorBannerCardViewLayout) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.captionLayout = captionLayout;
    this.captionTitle = captionTitle;
    this.instructorBannerCardViewLayout = instructorBannerCardViewLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorBannerListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorBannerListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the row's root take LayoutParams built for that parent, while
    // attaching waits for the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.instructor_banner_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is articleCover, captionLayout, captionTitle, instructorBannerCardViewLayout; the
   * first one not found ends the search.
   */
  @NonNull
  public static InstructorBannerListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.articleCover;
      ImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.captionLayout;
      LinearLayout captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionTitle;
      TextView captionTitle = ViewBindings.findChildViewById(rootView, id);
      if (captionTitle == null) {
        break missingId;
      }

      id = R.id.instructorBannerCardViewLayout;
      RelativeLayout instructorBannerCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorBannerCardViewLayout == null) {
        break missingId;
      }

      return new InstructorBannerListRowBinding((CardView) rootView, articleCover, captionLayout, captionTitle, instructorBannerCardViewLayout);
    }
    // Example: with captionTitle absent, id was last set to R.id.captionTitle, so the
    // NullPointerException message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
