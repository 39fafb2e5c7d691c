/*
 * Shows one introduction slide with a title, a description and an icon. newInstance puts the three
 * values into the fragment's argument bundle. onCreateView inflates the slide layout, binds its
 * views and copies the values from that bundle into them. The icon is a drawable resource id that
 * Glide loads without applying a transformation. Keeping the values in arguments rather than
 * fields lets them survive when the framework recreates the fragment.
 */
package com.galrevio.app.ui.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;

public class IntroFragment extends Fragment {

    /**
     * newInstance and onCreateView must use the same keys, or the views receive null text and a
     * zero icon id.
     */
    private static final String PARAM_INTRO_TITLE = "param_intro_title";
    private static final String PARAM_INTRO_DESCRIPTION = "param_intro_description";
    private static final String PARAM_INTRO_ICON = "param_intro_icon";

    @BindView(R.id.text_intro_title) FontTextView mTvIntroTitle;
    @BindView(R.id.text_intro_description) FontTextView mTvIntroDescription;
    @BindView(R.id.image_intro_icon) ImageView mIvIntroIcon;

    public static IntroFragment newInstance(String title, String description, int icon) {
        Bundle args = new Bundle();
        args.putString(PARAM_INTRO_TITLE, title);
        args.putString(PARAM_INTRO_DESCRIPTION, description);
        args.putInt(PARAM_INTRO_ICON, icon);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // If the fragment was created without newInstance, it has no arguments and its views keep
        // their layout defaults.
        if (args != null) {
            mTvIntroTitle.setText(args.getString(PARAM_INTRO_TITLE));
            mTvIntroDescription.setText(args.getString(PARAM_INTRO_DESCRIPTION));

            // getInt returns the resource id stored by newInstance, and Glide loads it straight
            // into the bound ImageView.
            GlideApp.with(this).load(args.getInt(PARAM_INTRO_ICON)).dontTransform().into(mIvIntroIcon);
        }
        return view;
    }
}
