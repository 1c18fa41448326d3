/*
 * Feeds slider entries to a banner: onCreateHolder inflates item_banner_image, and onBindView
 * loads the entry's photo and rounds its corners. For entries of type "activity" it also shows a
 * title, a date range and a mask over the image. Every other type hides those three views, which
 * matters because holders are reused across entries.
 */
package com.galvafen.teacher.core.adapter.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.SliderBean;
import com.galvafen.teacher.core.model.dao.SessionUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 网络图片适配器
 *
 */
public class ImageNetAdapter extends BannerAdapter<SliderBean.DataBean, ImageHolder> {

    public ImageNetAdapter(List<SliderBean.DataBean> datas) {
        super(datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(ImageHolder holder, SliderBean.DataBean data, int position, int size) {
        View view = holder.itemView;

        ImageView imageView = view.findViewById(R.id.image);

        // Corners are rounded only on Lollipop and later, so older devices show square images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 6f);
        }

        // The item view's context is cast to Activity, so the banner must be inflated with an
        // Activity context. The image load is skipped when SessionUtils reports the activity
        // finished, which leaves the ImageView with whatever it showed before.
        Activity activity = (Activity) view.getContext();
        if (!SessionUtils.isActivityFinished(activity)) {
            Glide.with(view.getContext())
                    .load(data.getPhoto())
                    .into(imageView);
        }

        if ("activity".equals(data.getType())) {
            TextView tvTitle = view.findViewById(R.id.tv_banner_title);
            TextView tvDate = view.findViewById(R.id.tv_banner_date);
            tvTitle.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getName());

            FrameLayout layoutMask = view.findViewById(R.id.layout_mask);
            layoutMask.setVisibility(View.VISIBLE);
            String beginAt = data.getBeginAt();
            String endAt = data.getEndAt();
            // A range appears only when both ends are present. From each end, the text before the
            // first space is kept, so begin "A B" and end "C D" display as "A-C". If either end is
            // empty, the date is cleared so it is not left over from a previous entry.
            if (!TextUtils.isEmpty(beginAt) && !TextUtils.isEmpty(endAt)) {
                String[] splitBegin = beginAt.split(" ");
                String[] splitEnd = endAt.split(" ");
                tvDate.setText(splitBegin[0] + "-" + splitEnd[0]);
            } else {
                tvDate.setText("");
            }
        } else {
            view.findViewById(R.id.tv_banner_title).setVisibility(View.GONE);
            view.findViewById(R.id.tv_banner_date).setVisibility(View.GONE);
            view.findViewById(R.id.layout_mask).setVisibility(View.GONE);
        }
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, parent, false);
        return new ImageHolder(view);
    }

}
