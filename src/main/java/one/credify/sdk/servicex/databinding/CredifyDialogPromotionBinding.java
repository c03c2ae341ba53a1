/*
 * Wraps the promotion dialog layout, a ConstraintLayout root with a close image and a promotion
 * image, in typed fields. Both inflate overloads end in bind, which finds both images in order and
 * builds an immutable holder, or throws NullPointerException naming the first image it cannot
 * find.
 */
package one.credify.sdk.servicex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import one.credify.sdk.servicex.R;

public final class CredifyDialogPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPromotion;

  /**
   * Private, so each instance comes from bind, which has already null-checked both image views.
   */
  private CredifyDialogPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPromotion) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPromotion = ivPromotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredifyDialogPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredifyDialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only shapes layout params; adding happens below on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.credify_dialog_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredifyDialogPromotionBinding bind(@NonNull View rootView) {
    int id;
    // The close image is checked first, so if both images are absent the error names ivClose,
    // never ivPromotion.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPromotion;
      ImageView ivPromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotion == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new CredifyDialogPromotionBinding((ConstraintLayout) rootView, ivClose, ivPromotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
