package com.lannerex.live.tv;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of the D-pad screens. The screens move their own selection and read the visible range
 * (findFirstVisibleItemPosition / findLastVisibleItemPosition) to decide whether a move scrolls.
 */
public class CustomLayoutManager extends GridLayoutManager {

    public CustomLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
