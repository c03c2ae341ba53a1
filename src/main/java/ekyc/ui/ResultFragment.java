/*
 * Shows the eKYC result screen as tabs backed by a pager and closes the flow through an exit
 * button. Whether there are two tabs or three depends on the static AppConfig document type, QR
 * flag and identity type, checked identically in initViews, getCount and getItem. The adapter
 * reuses fragments already held by the hosting BaseCaptureActivity and builds new ones otherwise.
 * refreshValidationTitle writes "count/limit" from AppConfig.imageCounter into the second tab and
 * then zeroes the counter. It must therefore run after initViews has built the tabs and after the
 * quality checks have finished counting.
 */
package ekyc.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.config.AppConfig;
import app.ocr.portrait.BaseCaptureActivity;

import com.telviren.idg.sdk.activity.VnptIdentityActivity;
import com.telviren.idg.sdk.utils.SDKEnum;

import one.credify.sdk.R;

/**
 * This fragment manages validation result tabs.
 */
public class ResultFragment extends BaseCaptureFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Button exitButton;
    public ResultListener callback;
    /**
     * Limit shown for identity and military cards; passport and driver-license titles use
     * fallbackValidationCount instead.
     */
    public int maxValidationCount = 10;
    public int fallbackValidationCount = 9;

    public static ResultFragment newInstance() {
        // The bundle is empty; this fragment reads no arguments.
        Bundle args = new Bundle();

        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_main_result, container, false);
        initViews(view);

        return view;
    }

    public final void initViews(View view) {
        tabLayout = view.findViewById(R.id.tabResult);
        viewPager = view.findViewById(R.id.view_pager);
        exitButton = view.findViewById(R.id.btnExit);

        FragmentManager fmanager = getChildFragmentManager();

        // The activity is passed as the context so getItem can pick up fragments the activity
        // already holds.
        ResultPagerAdapter adapter = new ResultPagerAdapter(fmanager, getActivity());

        // With the QR code tab there are 3 pages; keep all of them in memory.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                && AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()
                && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            viewPager.setOffscreenPageLimit(2);
        }

        // The adapter must be set before setupWithViewPager so the tabs are created from
        // getPageTitle.
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        exitButton.setOnClickListener(exitClickListener);
    }

    /**
     * Clamps the counter to the limit for the document type, then formats the title and colours
     * everything after the first ':'. The colour is green only when the limit is reached exactly,
     * red otherwise. For example, a counter of 12 on an identity card is clamped to 10 and shown
     * green as "10/10", while 7 shows red as "7/10". If the formatted text has no ':', indexOf
     * gives -1 and the colour spans the whole title.
     */
    public void refreshValidationTitle() {
        SpannableString str;
        int startAt, endAt;
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            if (AppConfig.imageCounter > maxValidationCount) {
                AppConfig.imageCounter = maxValidationCount;
            }
            String temp = String.format(getResources().getString(R.string.title_validation_count),
                    AppConfig.imageCounter + "/" + maxValidationCount);
            str = new SpannableString(temp);
            startAt = temp.indexOf(":") + 1;
            endAt = temp.length();
            if (AppConfig.imageCounter == maxValidationCount) {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_green_600)),
                        startAt, endAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_red_600)),
                        startAt, endAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Index 1 is the validation tab; getCount always yields at least two tabs, but
            // tabLayout is only set once initViews has run.
            tabLayout.getTabAt(1).setText(str);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            if (AppConfig.imageCounter > maxValidationCount) {
                AppConfig.imageCounter = maxValidationCount;
            }
            String temp = String.format(getString(R.string.title_validation_count),
                    AppConfig.imageCounter + "/" + maxValidationCount);
            str = new SpannableString(temp);
            startAt = temp.indexOf(":") + 1;
            endAt = temp.length();
            if (AppConfig.imageCounter == maxValidationCount) {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_green_600)),
                        startAt, endAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_red_600)),
                        startAt, endAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tabLayout.getTabAt(1).setText(str);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            if (AppConfig.imageCounter > fallbackValidationCount) {
                AppConfig.imageCounter = fallbackValidationCount;
            }
            String temp = String.format(getString(R.string.title_validation_count),
                    AppConfig.imageCounter + "/" + fallbackValidationCount);
            str = new SpannableString(temp);
            startAt = temp.indexOf(":") + 1;
            endAt = temp.length();
            if (AppConfig.imageCounter == fallbackValidationCount) {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_green_600)),
                        startAt, endAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_red_600)),
                        startAt, endAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tabLayout.getTabAt(1).setText(str);
        }

        // Resets for every document type, so the next round of quality checks counts from zero.
        AppConfig.imageCounter = 0;
    }

    public interface ResultListener {
    }

    /**
     * Only the btnExit click does anything. callback must already hold a VnptIdentityActivity,
     * because it is cast to that type before the activity is finished.
     */
    public View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnExit) {
                ((VnptIdentityActivity) callback).setDataResult();

                // getActivity is null once the fragment is detached; in that case there is nothing
                // to finish.
                if (getActivity() != null)
                    getActivity().finish();
            }
        }
    };

    /**
     * Maps pager positions to the info, validation and optional QR tabs. FragmentPagerAdapter
     * keeps created pages in the fragment manager and calls getItem only for pages it has not yet
     * added.
     */
    public static class ResultPagerAdapter extends FragmentPagerAdapter {

        public Context context;

        public ResultPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Must stay in step with the offscreen-limit check in initViews and with position 2 in
            // getItem.
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                    && AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()
                    && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position from 2 upward is given the QR title; only three pages ever exist.
            if (position == 0)
                return context.getString(R.string.ekyc_title_info);
            else if (position == 1)
                return context.getString(R.string.ekyc_title_validation);
            else
                return context.getString(R.string.ekyc_result_title_qr_code);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page returns the activity's stored fragment when the host is a
            // BaseCaptureActivity holding one, and otherwise a fresh instance that this adapter
            // alone keeps.
            if (position == 0) {
                if (context instanceof BaseCaptureActivity
                        && ((BaseCaptureActivity) context).resultFragment2 != null) {
                    return ((BaseCaptureActivity) context).resultFragment2;
                } else {
                    return ResultFragment2.newInstance();
                }
            } else if (position == 1) {
                if (context instanceof BaseCaptureActivity
                        && ((BaseCaptureActivity) context).ekycValidationFragment != null) {
                    return ((BaseCaptureActivity) context).ekycValidationFragment;
                } else {
                    return EkycValidationFragment.newInstance();
                }
            } else if (position == 2) {
                if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                        && AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()
                        && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                    if (context instanceof BaseCaptureActivity
                            && ((BaseCaptureActivity) context).resultFragment3 != null) {
                        return ((BaseCaptureActivity) context).resultFragment3;
                    } else {
                        return ResultFragment3.newInstance();
                    }
                } else {
                    // Not reached while getCount reports only two pages, since the pager never
                    // asks for this position then.
                    return null;
                }
            } else {
                return null;
            }
        }
    }

}
