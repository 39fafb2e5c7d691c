/*
 * Hosts screens in one layout with a toolbar and a fragment container, and offers helpers to swap
 * fragments, label the toolbar and show a progress bar. onCreate sets the layout and binds the
 * views before subclasses run onCreateActivity, so subclass setup can use the toolbar. Back
 * presses pop the fragment back stack until one entry remains, then finish with a slide-down exit.
 */
package com.galrevio.app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.ActivityUtil;

public abstract class ToolbarActivity extends BaseActivity {

    @BindView (R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    protected abstract void onCreateActivity (Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass sets up the dependency component first, so subclasses can inject in
        // onCreateActivity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_placeholder);
        // Binding must follow setContentView, because the toolbar and progress bar are looked up
        // in that layout.
        ButterKnife.bind(this);
        setToolbar();
        onCreateActivity(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The last entry is never popped: with one or zero entries the activity finishes, and with
        // 3 entries back returns to the second.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            overridePendingTransition(R.anim.do_nothing, R.anim.push_down_out);
        }
    }

    public void gotoFirstFragment() {
        int backStackEntries = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntries > 1) {

            // popBackStack is asynchronous, so the loop counts locally instead of re-reading the
            // count; with 4 entries it queues 3 pops and leaves the first fragment.
            while(backStackEntries != 1) {
                getSupportFragmentManager().popBackStack();
                --backStackEntries;
            }

        } else {
            finish();
            overridePendingTransition(R.anim.do_nothing, R.anim.push_down_out);
        }
    }

    public void addFragmentToActivity(@NonNull Fragment fragment) {
        // Adds into the shared container with a flag; the tagged overload passes a tag instead.
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(),
                fragment,
                R.id.container,
                false);
    }

    public void replaceFragmentToActivity(@NonNull Fragment fragment) {
        ActivityUtil.replaceFragmentToActivity(getSupportFragmentManager(),
                fragment,
                "",
                R.id.container);
    }

    public void addFragmentToActivity(@NonNull Fragment fragment,String tag) {
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                fragment,
                tag,
                R.id.container);
    }

    public void setToolbar() {
        setSupportActionBar(mToolbar);

        // The navigation icon acts as back, so it follows the same pop-or-finish rule.
        setToolbarNavigationIconClickListener(view -> onBackPressed());
    }

    public void setToolbarLabel(@NonNull String label) {
        FontTextView textToolbarLabel = mToolbar.findViewById(R.id.text_toolbar_label);
        textToolbarLabel.setText(label);

        final AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        // When accessibility is on, the new label is also sent as an announcement, so screen
        // readers speak the new title.
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent
                    .obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(label);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    public void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    public void showToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void setToolbarNavigationIcon(@DrawableRes int res) {
        ImageView imageToolbarNavigationIcon = mToolbar.findViewById(R.id.ic_toolbar_navigation);
        imageToolbarNavigationIcon.setImageResource(res);
    }

    public void setToolbarRightLabel(@NonNull String label) {
        FontTextView textToolbarRightLabel = mToolbar.findViewById(R.id.text_toolbar_right_label);
        textToolbarRightLabel.setText(label);
    }

    public void setToolbarNavigationIconClickListener(@NonNull View.OnClickListener clickListener) {
        // These lookups search only inside the toolbar, so the toolbar layout must contain these
        // ids.
        mToolbar.findViewById(R.id.ic_toolbar_navigation).setOnClickListener(clickListener);
    }

    public void setToolbarNavigationRightLabelClickListener(@NonNull View.OnClickListener clickListener) {
        mToolbar.findViewById(R.id.text_toolbar_right_label).setOnClickListener(clickListener);
    }

    public void startActivityWithAnimation(@NonNull Intent intent) {
        startActivity(intent);
        // Slides the new screen in from the right, unlike the slide-down exit used when finishing.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

}
