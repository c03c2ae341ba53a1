/*
 * Wraps the simple web view activity layout, a LinearLayout root with a header bar and a web view,
 * in typed fields. Both inflate overloads funnel into bind, which looks up each required child and
 * returns an immutable holder, or throws NullPointerException naming the first child it cannot
 * find.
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

public final class CredifyActivitySimpleWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBarView hbvHeaderBar;

  @NonNull
  public final LinearLayout lnRoot;

  @NonNull
  public final WebView wvWeb;

  private CredifyActivitySimpleWebviewBinding(@NonNull LinearLayout rootView,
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
  public static CredifyActivitySimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredifyActivitySimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params without adding the
    // view; it is added afterwards only on request, and a request without a parent fails there.
    View root = inflater.inflate(R.layout.credify_activity_simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredifyActivitySimpleWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header bar first, then web view; if both are absent the message names
    // hbvHeaderBar, because the block exits at the first null.
    missingId: {
      id = R.id.hbvHeaderBar;
      HeaderBarView hbvHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (hbvHeaderBar == null) {
        break missingId;
      }

      // The same object as rootView under a second name, so no lookup is needed and it is never
      // reported missing.
      LinearLayout lnRoot = (LinearLayout) rootView;

      id = R.id.wvWeb;
      WebView wvWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvWeb == null) {
        break missingId;
      }

      return new CredifyActivitySimpleWebviewBinding((LinearLayout) rootView, hbvHeaderBar, lnRoot,
          wvWeb);
    }
    // getResourceName turns the int id into its full package:type/entry name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
