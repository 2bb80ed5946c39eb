/*
 * Shows picked media as a 4-column grid that the enclosing screen fills from a media picker
 * result. models holds the picked files, and progress holds one upload percentage per model at the
 * same index. The adapter reads both lists, and every change ends with notifyDataSetChanged. Taps
 * on the trailing add cell and on delete marks go to the listener, which starts the picker and
 * tracks removals.
 */
package com.lorvilor.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvilor.app.commom.model.UploadImageModel;
import com.lorvilor.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked pictures (up to 9) or one video, four to a row, each with a delete mark and its upload
 * progress, followed by an "add" cell while more can be picked.
 */
public class UploadImageGridView extends NoScrollGridView {

    public interface OnCellClickListener {
        void onAddClick();

        void onDelClick(int index);
    }

    /**
     * Upper limit on models; picker results beyond it are dropped.
     */
    private static final int MAX = 9;
    private final List<UploadImageModel> models = new ArrayList<>();
    /**
     * Parallel to models: entry i is the upload percentage of model i, and cells below 100 show it
     * as an overlay.
     */
    private final List<Integer> progress = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private OnCellClickListener listener;

    public UploadImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setHorizontalSpacing(ScreenUtils.dp2px(6));
        setVerticalSpacing(ScreenUtils.dp2px(6));
        setAdapter(adapter);
    }

    public List<UploadImageModel> getUploadImageList() {
        // Returns the live list, so callers see later picks and deletions.
        return models;
    }

    /**
     * @return 1 pictures, 2 video, 0 nothing picked
     */
    public int getFileType() {
        // The first item's type stands for the whole list.
        return models.isEmpty() ? 0 : models.get(0).type;
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the media picker's result (CHOOSE_REQUEST); every item's upload starts again at 0.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled pick or a missing intent leaves the grid unchanged.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            // New items are appended after the ones already there, up to 9 in total: with 7 kept
            // and 4 picked, only the first 2 are added.
            if (models.size() >= MAX) {
                break;
            }
            // Prefers the compressed file if the picker made one, then the real path, then the
            // path the picker reports.
            String path = media.isCompressed() ? media.getCompressPath()
                    : media.getRealPath() != null ? media.getRealPath() : media.getPath();
            UploadImageModel model = new UploadImageModel(path);
            // 2 for any video MIME type, 1 otherwise; getFileType reads this value from the first
            // model.
            model.type = PictureMimeType.isHasVideo(media.getMimeType()) ? 2 : 1;
            model.fileName = media.getFileName();
            models.add(model);
        }
        // Rebuilt as one 0 per model, so progress shown earlier for items already in the grid is
        // reset too.
        progress.clear();
        for (int i = 0; i < models.size(); i++) {
            progress.add(0);
        }
        adapter.notifyDataSetChanged();
    }

    public void setProgress(int percent, int index) {
        // Out-of-range indexes are ignored; the percent is stored as given, and 100 or more hides
        // the overlay.
        if (index >= 0 && index < progress.size()) {
            progress.set(index, percent);
            adapter.notifyDataSetChanged();
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The add cell shows while there are fewer than 9 items and the first is not a video:
            // 3 pictures give a count of 4, 9 pictures give 9, and one video gives 1.
            boolean canAdd = models.size() < MAX && getFileType() != 2;
            return models.size() + (canAdd ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < models.size() ? models.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Cell height is a quarter of the grid width after 18 dp for the three 6 dp gaps: a
            // 1080 px grid at 3x density gives (1080 - 54) / 4 = 256 px.
            int size = (parent.getWidth() - ScreenUtils.dp2px(18)) / 4;
            // convertView is not reused; every call builds a fresh cell.
            FrameLayout cell = new FrameLayout(context);
            // Before the grid has a width the size is 0 or less, and 80 dp is used instead.
            cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size > 0 ? size : ScreenUtils.dp2px(80)));
            cell.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // Any position past the models is the add cell, which is always the last one.
            if (position >= models.size()) {
                TextView add = new TextView(context);
                add.setText("+");
                add.setTextSize(30);
                add.setTextColor(Color.parseColor("#999999"));
                add.setGravity(Gravity.CENTER);
                cell.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                cell.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                });
                return cell;
            }
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(models.get(position).path).into(image);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            int percent = progress.get(position);
            // At 100 or more the overlay is left out, which marks the upload as done.
            if (percent < 100) {
                TextView state = new TextView(context);
                state.setText(percent + "%");
                state.setTextColor(Color.WHITE);
                state.setBackgroundColor(0x80000000);
                state.setGravity(Gravity.CENTER);
                cell.addView(state, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            TextView del = new TextView(context);
            del.setText("×");
            del.setTextColor(Color.WHITE);
            del.setBackgroundColor(0x99000000);
            del.setGravity(Gravity.CENTER);
            del.setOnClickListener(v -> {
                // Removes the item from both lists at the same index so they stay aligned.
                models.remove(position);
                progress.remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener gets the index the item had; the items after it have already
                    // moved down by one.
                    listener.onDelClick(position);
                }
            });
            int markSize = ScreenUtils.dp2px(20);
            cell.addView(del, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            return cell;
        }
    }
}
