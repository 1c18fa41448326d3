/*
 * Binds one tile of a feedback photo grid. The string "add" marks the tile used to add a photo;
 * any other string is loaded as an image with RoundedCornersTransform(8). Taps on the add and
 * delete views are reported through the adapter's child click listener, and setShowDeleteButton
 * controls whether photo tiles show their delete button.
 */
package com.galvafen.teacher.core.adapter.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.core.widget.CustomImageView;
import com.galvafen.teacher.core.widget.RoundedCornersTransform;

import java.util.List;

public class FeedbackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * True by default; read-only screens turn it off before binding.
     */
    private boolean showDeleteButton = true;

    public FeedbackImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_feedback_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CustomImageView imgPhoto = helper.getView(R.id.imgPhoto);
        imgPhoto.setEqual(true);
        ImageView imgAdd = helper.getView(R.id.imgAdd);
        ImageButton imgDelete = helper.getView(R.id.imgDelete);
        // Registered on every tile so the host can tell add taps from delete taps by view id.
        helper.addOnClickListener(R.id.imgDelete).addOnClickListener(R.id.imgAdd);
        if ("add".equals(item)) {
            imgAdd.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the photo view's space, so the add tile lays out at the same size as
            // photo tiles.
            imgPhoto.setVisibility(View.INVISIBLE);

            ImageLoader.loadImage(mContext, item, imgPhoto, R.drawable.img_feedback_add,
                    new RoundedCornersTransform(8));

            // The add tile has nothing to delete.
            imgDelete.setVisibility(View.GONE);
        } else {

            // Both states are set explicitly because a tile may be recycled from an add item or
            // from a photo item.
            if (showDeleteButton) {
                imgDelete.setVisibility(View.VISIBLE);
            }else {
                imgDelete.setVisibility(View.GONE);
            }

            imgAdd.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item, imgPhoto, R.drawable.icon_default_filetype_img,
                    new RoundedCornersTransform(8));
        }
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }
}
