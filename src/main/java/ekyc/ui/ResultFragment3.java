/*
 * Shows a result screen: it inflates its layout, binds its text and icon views, puts
 * AppConfig.lastImagePath in the QR result text, and sets up the trademark area from AppConfig
 * flags. Its icon fields are changed later by NameProbUpdater and BirthDayProbUpdater.
 */
package ekyc.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import app.config.AppConfig;
import app.config.ViewUtils;

import one.credify.sdk.R;

public class ResultFragment3 extends BaseCaptureFragment {
    public Gson gson = new Gson();

    public View rootView;

    public TextView qrResultText, idText, nameText, birthDayText;
    /**
     * Null until onCreateView runs; the updater Runnables write to these icons, so they must not
     * run before the view is created.
     */
    public ImageView idProbIcon, nameProbIcon, birthDayProbIcon;
    public LinearLayout trademarkLayout;

    public static ResultFragment3 newInstance() {
        Bundle args = new Bundle();

        ResultFragment3 fragment = new ResultFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result_qrcode, container, false);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Called from onCreateView right after inflation, so every lookup searches the newly inflated
     * layout.
     */
    public final void bindViews(View rootView) {
        qrResultText = rootView.findViewById(R.id.tv_result_qr);
        idText = rootView.findViewById(R.id.tv_id);
        nameText = rootView.findViewById(R.id.tv_name);
        birthDayText = rootView.findViewById(R.id.tv_birth_day);
        idProbIcon = rootView.findViewById(R.id.img_id_prob);
        nameProbIcon = rootView.findViewById(R.id.img_name_prob);
        birthDayProbIcon = rootView.findViewById(R.id.img_birth_day_prob);
        trademarkLayout = rootView.findViewById(R.id.llTradeMark);

        qrResultText.setText(AppConfig.lastImagePath);

        // The trademark area is visible only when OCR is off; when OCR is on it is made invisible,
        // which still keeps its space in the layout.
        if (!AppConfig.useOcr) {
            trademarkLayout.setVisibility(View.VISIBLE);
            // Resizing and loading happen only in offline mode with a non-blank session id;
            // otherwise the trademark keeps its layout size.
            if (AppConfig.isOffline && !ViewUtils.isBlank(AppConfig.lastSessionId)) {
                // The existing layout params object is edited in place, with sizes converted from
                // dp to pixels.
                ViewGroup.LayoutParams params = trademarkLayout.getLayoutParams();
                params.width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
                params.height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
                ViewUtils.loadTradeMark(trademarkLayout, getActivity(), AppConfig.lastSessionId);
            }
        } else {
            trademarkLayout.setVisibility(View.INVISIBLE);
        }
    }
}
