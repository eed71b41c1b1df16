/*
 * Binds fragment_gift_card_type, a RelativeLayout root with seventeen required children. They
 * include a gift card RecyclerView, a NestedScrollView, a progress bar, try-again and continue
 * buttons, and separate layouts for no-internet and record-not-found states. inflate delegates to
 * bind, which looks each id up in field order and builds the binding only when every one is found.
 * The first missing id ends the search with a NullPointerException naming it. All fields are final
 * and set once, so the binding keeps the same view references for as long as the caller holds it
 * and never queries the hierarchy again.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout fragment_gift_card_type.xml.
 */
public final class FragmentGiftCardTypeBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, not a LinearLayout as in the smaller bindings, so getRoot
   * and the cast in bind use that type; changing the layout's top element means changing both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btContinueButton;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView change;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final LinearLayout privateSessionsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView recyclerViewGiftCard;

  @NonNull
  public final TextView siteName;

  /**
   * view1 and viewLine are typed as plain View, so bind accepts any view class that carries those
   * ids; only their presence is checked.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View viewLine;

  /**
   * Parameter order must match the argument order in bind's final call. Many parameters share a
   * type (five LinearLayouts, four TextViews, two Buttons), so a mismatch would still compile and
   * bind the wrong views.
   */
  private FragmentGiftCardTypeBinding(@NonNull RelativeLayout rootView, @NonNull Button btContinueButton, @NonNull Button btnTryagain, @NonNull LinearLayout buttonLayout, @NonNull TextView change, @NonNull LinearLayout locationLayout, @NonNull NestedScrollView nestedScrollView, @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle, @NonNull LinearLayout privateSessionsLayout, @NonNull ProgressBar progressBar, @NonNull LinearLayout recordNotFoundLayout, @NonNull RecyclerView recyclerViewGiftCard, @NonNull TextView siteName, @NonNull View view1, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btContinueButton = btContinueButton;
    this.btnTryagain = btnTryagain;
    this.buttonLayout = buttonLayout;
    this.change = change;
    this.locationLayout = locationLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.privateSessionsLayout = privateSessionsLayout;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.recyclerViewGiftCard = recyclerViewGiftCard;
    this.siteName = siteName;
    this.view1 = view1;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so the caller supplies them
    // when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned View is the RelativeLayout root that bind
    // expects. Attaching happens in addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftCardTypeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so at the break id names the view that failed. For example, if
    // progressBar and siteName were both absent, the exception names progressBar because it is
    // searched earlier.
    missingId: {
      id = R.id.btContinueButton;
      Button btContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btContinueButton == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The result type is inferred from the local, so a view with this id of another class throws
      // ClassCastException here rather than the missing-view exception.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.privateSessionsLayout;
      LinearLayout privateSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateSessionsLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewGiftCard;
      // The binding only locates the list; nothing here gives it an adapter or layout manager.
      RecyclerView recyclerViewGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGiftCard == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new FragmentGiftCardTypeBinding((RelativeLayout) rootView, btContinueButton, btnTryagain, buttonLayout, change, locationLayout, nestedScrollView, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle, privateSessionsLayout, progressBar, recordNotFoundLayout, recyclerViewGiftCard, siteName, view1, viewLine);
    }
    // The resource name is resolved only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
