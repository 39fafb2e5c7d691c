// Stand-in for superslim's GridSLM: only its LayoutParams, which keep a row's section data for the LayoutManager stand-in.
package com.tonicartos.superslim;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * from copies a view's layout params, keeping margins when the source has them, and the setters
 * store the section's layout name and first position.
 */
public final class GridSLM {
    private GridSLM() {}

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public boolean headerStartMarginIsAuto;
        public boolean headerEndMarginIsAuto;
        String mSlm;
        int mFirstPosition;

        private LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        private LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public static LayoutParams from(ViewGroup.LayoutParams source) {
            return source instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) source) : new LayoutParams(source);
        }

        public void setSlm(String slm) {
            mSlm = slm;
        }

        public void setFirstPosition(int firstPosition) {
            mFirstPosition = firstPosition;
        }
    }
}
