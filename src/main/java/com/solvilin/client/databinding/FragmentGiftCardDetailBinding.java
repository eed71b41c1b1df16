/*
 * Binds fragment_gift_card_detail: a message TextView, three EditTexts and a continue button under
 * a LinearLayout root. Unlike the other bindings it has only the three-argument inflate, so
 * callers must pass a parent (or null) and an attach flag explicitly. Both inflate and direct bind
 * calls end in the same lookup sequence, which either fills every field or throws.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout fragment_gift_card_detail.xml.
 */
public final class FragmentGiftCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final EditText addRecipientInfoExpendRecipientNameEditText;

  @NonNull
  public final EditText addRecipientInfoExpendRecipientEmailEditText;

  @NonNull
  public final EditText addAPersonalMessageText;

  @NonNull
  public final Button btnContinue;

  /**
   * Arguments are positional: bind passes its locals name, email and message into the two
   * recipient fields and the personal message field. Reordering the parameters here or in that
   * call would silently swap views that share the EditText type.
   */
  private FragmentGiftCardDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull EditText addRecipientInfoExpendRecipientNameEditText,
      @NonNull EditText addRecipientInfoExpendRecipientEmailEditText,
      @NonNull EditText addAPersonalMessageText, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.addRecipientInfoExpendRecipientNameEditText = addRecipientInfoExpendRecipientNameEditText;
    this.addRecipientInfoExpendRecipientEmailEditText = addRecipientInfoExpendRecipientEmailEditText;
    this.addAPersonalMessageText = addAPersonalMessageText;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is returned for bind. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_gift_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftCardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientNameEditText;
      // The local names are shorter than the field names; the id, not the variable, decides which
      // view lands in which field.
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.addRecipientInfoExpendRecipientEmailEditText;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.addAPersonalMessageText;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      return new FragmentGiftCardDetailBinding((LinearLayout) rootView, messageText, name, email, message, btnContinue);
    }
    // id holds the last id assigned before the break, so the message names the first missing view
    // in lookup order. For example, a layout lacking only btnContinue reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
