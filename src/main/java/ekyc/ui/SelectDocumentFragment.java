/*
 * Shows the document-type selection screen and wires its controls. onCreateView inflates the
 * layout and calls setupViews. setupViews records the help step, fills the title and subtitle from
 * AppConfig text parsed as HTML and sets the trademark image's visibility. It then attaches one
 * click listener per document type, plus an exit listener that finishes the activity. The
 * SelectListener interface reports a chosen document type as an int.
 */
package ekyc.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.ViewUtils;

import com.telviren.idg.sdk.utils.SDKEnum;

import one.credify.sdk.R;

public class SelectDocumentFragment extends BaseCaptureFragment {
    public SelectListener listener;
    public LinearLayout driverLicenseLayout;
    public ImageView exitButton;
    public LinearLayout identityCardLayout;
    public LinearLayout militaryCardLayout;
    public LinearLayout passportLayout;
    public View rootView;
    public TextView subTitleText;
    public TextView titleText;
    public ImageView tradeMarkImage;

    public interface SelectListener {
        void onSelected(int i);
    }

    /**
     * The fragment's arguments start as an empty Bundle.
     */
    public static SelectDocumentFragment newInstance() {
        Bundle bundle = new Bundle();
        SelectDocumentFragment fragment = new SelectDocumentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_ekyc_select, container, false);
        setupViews(this.rootView);
        return this.rootView;
    }

    public final void setupViews(View rootView) {
        // Marks the select screen as the current help step in shared AppConfig state.
        AppConfig.helpStepId = SDKEnum.StepIdEnum.SELECT_SCREEN.getValue();
        RelativeLayout selectDocumentLayout = (RelativeLayout) rootView.findViewById(R.id.rlSelectDocument);
        this.titleText = (TextView) rootView.findViewById(R.id.txtTitleSelect);
        this.subTitleText = (TextView) rootView.findViewById(R.id.txtSubTitleSelect);
        this.identityCardLayout = (LinearLayout) rootView.findViewById(R.id.llSelectIdentityCard);
        this.passportLayout = (LinearLayout) rootView.findViewById(R.id.llSelectPassport);
        this.militaryCardLayout = (LinearLayout) rootView.findViewById(R.id.llSelectMilitaryCard);
        this.driverLicenseLayout = (LinearLayout) rootView.findViewById(R.id.llSelectDriverLicense);
        this.tradeMarkImage = (ImageView) rootView.findViewById(R.id.imgTradeMark);
        this.exitButton = (ImageView) rootView.findViewById(R.id.btnExitSelectDocument);
        // An empty apiVersion keeps the layout's own subtitle. Otherwise it is parsed as HTML,
        // using the compact mode flag on API 24 and above, where the one-argument fromHtml is
        // deprecated.
        if (!AppConfig.apiVersion.isEmpty()) {
            if (Build.VERSION.SDK_INT >= 24) {
                this.subTitleText.setText(Html.fromHtml(AppConfig.apiVersion, Html.FROM_HTML_MODE_COMPACT));
            } else {
                this.subTitleText.setText(Html.fromHtml(AppConfig.apiVersion));
            }
        }
        // Unlike the subtitle, the unit text is trimmed before it is parsed.
        if (!AppConfig.apiUnit.isEmpty()) {
            if (Build.VERSION.SDK_INT >= 24) {
                this.titleText.setText(Html.fromHtml(AppConfig.apiUnit.trim(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                this.titleText.setText(Html.fromHtml(AppConfig.apiUnit.trim()));
            }
        }
        // The trademark shows only when OCR is off. The image loaded with lastSessionId and the
        // custom size apply only when offline with a non-empty lastSessionId.
        if (!AppConfig.useOcr) {
            this.tradeMarkImage.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !ViewUtils.isNullOrEmpty(AppConfig.lastSessionId)) {
                ViewUtils.loadImage(this.tradeMarkImage, getActivity(), AppConfig.lastSessionId);
                this.tradeMarkImage.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
                this.tradeMarkImage.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
            }
        } else {
            // Visibility 4 is View.INVISIBLE, so the image still takes up its layout space.
            this.tradeMarkImage.setVisibility(4);
        }
        // Each document row gets its own listener object holding this fragment.
        this.identityCardLayout.setOnClickListener(new IdentityCardClickListener(this));
        this.passportLayout.setOnClickListener(new PassportButtonListener(this));
        this.militaryCardLayout.setOnClickListener(new MilitaryCardButtonListener(this));
        this.driverLicenseLayout.setOnClickListener(new DriverLicenseButtonListener(this));
        this.exitButton.setOnClickListener(new BackClickListener(this));
    }
}
