package com.galrevio.app.ui.common;

import android.view.View;

/**
 * Click callback that passes both the clicked view and an int position.
 */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
