/*
 * A horizontal RecyclerView that lists AspectRatioItem.getDefaultRatios through a RatioAdapter and
 * hands taps to the listener given to setOnItemClickListener. Its CenterLinearManager makes smooth
 * scrolls bring the target ratio to the middle.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import galdevio.camera.com.commonlib.CenterLinearManager;
import unnamed.AspectRatioItem;
import unnamed.R;
import unnamed.RatioAdapter;

/**
 * The collage's ratio panel: the crop screen's list of ratios; a tap tells the listener.
 */
public class TCollageHandleRatioView extends RecyclerView {

    /**
     * Adds nothing to RatioAdapter.RatioSelectListener; it only gives callers a type named after
     * this view.
     */
    public interface OnItemClickListener extends RatioAdapter.RatioSelectListener {
    }

    /**
     * Created with the view, so setOnItemClickListener works at any time after construction.
     */
    private final RatioAdapter adapter = new RatioAdapter(false);

    public TCollageHandleRatioView(Context context) {
        super(context);
        setBackgroundResource(R.color.panel_background);
        setLayoutManager(new CenterLinearManager(context, HORIZONTAL, false));
        adapter.setItems(AspectRatioItem.getDefaultRatios());
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setSelectListener(listener);
    }
}
