/*
 * Extends the sticker canvas with photos, text stickers, flips and a shuffle. Photos are decoded
 * asynchronously by BitmapLoader; each gets the next imageIndex when requested, not when loaded,
 * and once loaded becomes a sticker placed in grid cell index % 9. getAllTiezhiImageViews finds
 * photos by their TiezhiImageInfo in child order, which select changes by bringing a sticker to
 * the front. Text stickers are rendered to bitmaps by TextTiezhiInfo.render, and font or label
 * changes re-render the selected one. The context must be an Activity.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import unnamed.BitmapLoader;
import unnamed.PlacedTiezhiInfo;
import unnamed.ResourceManager;
import unnamed.TextFontInfo;
import unnamed.TextLabelInfo;
import unnamed.TextTiezhiInfo;
import unnamed.TiezhiImageInfo;
import unnamed.TiezhiItemInfo;

/**
 * The free-style collage: photos (each with the next imageIndex, decoded in the background and
 * placed on a 3x3 grid), stickers and texts on one canvas.
 */
public class TTieZhiComposeNewView extends TTieZhiComposeView {
    /**
     * Counts every photo requested, failed loads included, so the indices can have gaps.
     */
    private int nextImageIndex = 0;
    private final Random random = new Random();

    public TTieZhiComposeNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageInfos(ArrayList<TiezhiImageInfo> infos) {
        for (TiezhiImageInfo info : infos) {
            addImageTiezhi(info, false);
        }
    }

    public void addImageTiezhi(final TiezhiImageInfo info, final boolean select) {
        // Taken before loading, so imageIndex follows request order even when loads finish in
        // another order.
        final int index = nextImageIndex++;
        BitmapLoader.load(info.imageUri, (Activity) getContext(), bitmap -> {
            // A failed load (null) adds nothing.
            if (bitmap != null) {
                info.bitmap = bitmap;
                TStickerView view = addSticker(info, select);
                view.imageIndex = index;
                // Cells wrap after nine: the tenth photo, index 9, goes to cell 0 again.
                place(view, index % 9, 0);
            }
        });
    }

    /** Puts a photo's center in the middle of a cell of a 3x3 grid, turned by rotation. */
    private void place(TStickerView view, int cell, float rotation) {
        // Offsets are from the centred spot set by addSticker: cell 5 is column 2, row 1, so x
        // moves a third of the width right and y stays 0; cell 0 moves a third left and a third
        // up.
        view.setTranslationX((cell % 3 - 1) * getWidth() / 3f);
        view.setTranslationY((cell / 3 - 1) * getHeight() / 3f);
        view.setRotation(rotation);
    }

    public void replaceImage(final TStickerView view, final String uri) {
        BitmapLoader.load(uri, (Activity) getContext(), bitmap -> {
            if (bitmap != null) {
                ((TiezhiImageInfo) view.getInfo()).imageUri = uri;
                replaceBitmap(view, bitmap);
            }
        });
    }

    public void replaceBitmap(TStickerView view, Bitmap bitmap) {
        // Keeps the info's bitmap and the view's bitmap the same.
        view.getInfo().bitmap = bitmap;
        view.setStickerBitmap(bitmap);
    }

    public void flipHorizontal() {
        if (selectView != null) {
            // Negating the scale mirrors the sticker about its pivot at the same size;
            // TStickerView's pinch keeps this sign.
            selectView.setScaleX(-selectView.getScaleX());
        }
    }

    public void flipVertical() {
        if (selectView != null) {
            selectView.setScaleY(-selectView.getScaleY());
        }
    }

    public void addTiezhi(TiezhiItemInfo item) {
        PlacedTiezhiInfo info = new PlacedTiezhiInfo();
        // Stickers for which ResourceManager returns no bitmap are skipped.
        info.bitmap = ResourceManager.getInstance().getBitmap(getContext(), item.path);
        if (info.bitmap != null) {
            addSticker(info, true);
        }
    }

    public ArrayList<TStickerView> getAllTiezhiImageViews() {
        ArrayList<TStickerView> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is taken to be a TStickerView.
            TStickerView view = (TStickerView) getChildAt(i);
            if (view.getInfo() instanceof TiezhiImageInfo) {
                views.add(view);
            }
        }
        return views;
    }

    public ArrayList<TiezhiImageInfo> getAllTiezhiImageInfos() {
        ArrayList<TiezhiImageInfo> infos = new ArrayList<>();
        for (TStickerView view : getAllTiezhiImageViews()) {
            infos.add((TiezhiImageInfo) view.getInfo());
        }
        return infos;
    }

    /** Deals the photos to the grid's cells anew, each a little askew. */
    public void shuffle() {
        ArrayList<Integer> cells = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            cells.add(i);
        }
        // A shuffled list of cell numbers gives each photo its own cell.
        Collections.shuffle(cells, random);
        ArrayList<TStickerView> views = getAllTiezhiImageViews();
        for (int i = 0; i < views.size(); i++) {
            // nextInt(31) - 15 gives a whole-degree tilt from -15 to 15.
            place(views.get(i), cells.get(i), random.nextInt(31) - 15);
        }
    }

    public TextTiezhiInfo getSelectTextInfo() {
        // Null when nothing is selected or the selection is not a text sticker.
        return selectView != null && selectView.getInfo() instanceof TextTiezhiInfo ? (TextTiezhiInfo) selectView.getInfo() : null;
    }

    /** The text sticker the text panel works on: the selected one. */
    public TextTiezhiInfo getNormalTiezhiTextInfo() {
        return getSelectTextInfo();
    }

    public void addTextTiezhi(TextTiezhiInfo info, boolean select) {
        // render is called before addSticker, which builds the view from info.getBitmap().
        info.render(getContext());
        addSticker(info, select);
    }

    public void updateTextFont(TextFontInfo font) {
        TextTiezhiInfo info = getSelectTextInfo();
        if (info != null) {
            info.fontInfo = font;
            // The newly rendered bitmap goes to the selected view, which measures again for the
            // new text's proportions.
            selectView.setStickerBitmap(info.render(getContext()));
        }
    }

    public void updateTextLabel(TextLabelInfo label) {
        TextTiezhiInfo info = getSelectTextInfo();
        if (info != null) {
            info.labelInfo = label;
            selectView.setStickerBitmap(info.render(getContext()));
        }
    }
}
