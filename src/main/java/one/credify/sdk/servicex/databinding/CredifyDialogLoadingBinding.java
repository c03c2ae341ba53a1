/*
 * Wraps the loading dialog layout, a ConstraintLayout root holding one Lottie animation view, in
 * typed fields. Both inflate overloads end in bind, which finds the animation view or throws
 * NullPointerException naming its resource.
 */
package one.credify.sdk.servicex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import one.credify.sdk.servicex.R;

public final class CredifyDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavProgress;

  /**
   * Private, so callers get instances only from bind, after lavProgress has been checked for null.
   */
  private CredifyDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavProgress) {
    this.rootView = rootView;
    this.lavProgress = lavProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredifyDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredifyDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.credify_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredifyDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always reports lavProgress.
    missingId: {
      id = R.id.lavProgress;
      LottieAnimationView lavProgress = ViewBindings.findChildViewById(rootView, id);
      if (lavProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException rather
      // than the missing-view error.
      return new CredifyDialogLoadingBinding((ConstraintLayout) rootView, lavProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
