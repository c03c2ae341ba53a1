/*
 * Wraps the header bar layout, a ConstraintLayout root with back and close buttons and title and
 * subtitle text, in typed fields. Both inflate overloads end in bind, which looks up the four
 * children in a fixed order and returns an immutable holder. The first child it cannot find stops
 * the lookups and throws NullPointerException naming that child's resource. The root is exposed
 * twice, through getRoot and as headerBar, both pointing at the same view.
 */
package one.credify.sdk.servicex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import one.credify.sdk.servicex.R;

public final class CredifyViewHeaderBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton headerBackButton;

  @NonNull
  public final ConstraintLayout headerBar;

  @NonNull
  public final ImageButton headerCloseButton;

  @NonNull
  public final TextView headerSubTitle;

  @NonNull
  public final TextView headerTitle;

  private CredifyViewHeaderBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton headerBackButton, @NonNull ConstraintLayout headerBar,
      @NonNull ImageButton headerCloseButton, @NonNull TextView headerSubTitle,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerBar = headerBar;
    this.headerCloseButton = headerCloseButton;
    this.headerSubTitle = headerSubTitle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredifyViewHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredifyViewHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflation only borrows the parent's layout params; the
    // view is added below on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.credify_view_header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredifyViewHeaderBarBinding bind(@NonNull View rootView) {
    int id;
    // Order is back, close, subtitle, title; if both the close button and the title are missing,
    // id still holds header_close_button when the block exits, so the message names that.
    missingId: {
      id = R.id.header_back_button;
      ImageButton headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      // headerBar is the root cast, not looked up, so it is never the missing view; a
      // non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout headerBar = (ConstraintLayout) rootView;

      id = R.id.header_close_button;
      ImageButton headerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCloseButton == null) {
        break missingId;
      }

      id = R.id.header_sub_title;
      TextView headerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubTitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new CredifyViewHeaderBarBinding((ConstraintLayout) rootView, headerBackButton,
          headerBar, headerCloseButton, headerSubTitle, headerTitle);
    }
    // getResourceName resolves the failed int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
