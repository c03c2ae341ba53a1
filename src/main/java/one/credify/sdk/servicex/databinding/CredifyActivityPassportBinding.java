/*
 * Wraps the passport activity layout, a LinearLayout root holding a header bar and a web view, in
 * typed fields so callers need not look views up by id. Both inflate overloads end in bind, which
 * resolves each required child once and builds an immutable holder. A missing child throws
 * NullPointerException naming its resource, so a broken layout fails when the binding is created,
 * not on later use.
 */
package one.credify.sdk.servicex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import one.credify.sdk.customView.HeaderBarView;
import one.credify.sdk.servicex.R;

public final class CredifyActivityPassportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBarView hbvHeaderBar;

  @NonNull
  public final LinearLayout lnRoot;

  @NonNull
  public final WebView wvWeb;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private CredifyActivityPassportBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBarView hbvHeaderBar, @NonNull LinearLayout lnRoot, @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.hbvHeaderBar = hbvHeaderBar;
    this.lnRoot = lnRoot;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredifyActivityPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredifyActivityPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToParent is passed as false here and the root
    // is added below instead; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.credify_activity_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredifyActivityPassportBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the id whose lookup failed, so the message after the block
    // names that view.
    missingId: {
      id = R.id.hbvHeaderBar;
      HeaderBarView hbvHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (hbvHeaderBar == null) {
        break missingId;
      }

      // lnRoot is the root itself, cast rather than looked up, so it cannot be missing; a root of
      // another type throws ClassCastException instead.
      LinearLayout lnRoot = (LinearLayout) rootView;

      id = R.id.wvWeb;
      WebView wvWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvWeb == null) {
        break missingId;
      }

      return new CredifyActivityPassportBinding((LinearLayout) rootView, hbvHeaderBar, lnRoot,
          wvWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
