// Stand-in for superslim's LayoutManager (served at no version): lays the sections' rows out one under another, without sticky headers.
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }
}
