// Stands in for the charging library's offer card: picture, icon and title loaded with Picasso.
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.MobiOfferItem;
import com.squareup.picasso.Picasso;

public class FacebookAdRecommendView extends LinearLayout {
    private final ImageView pictureView;
    private final ImageView iconView;
    private final TextView titleView;
    private MobiOfferItem offer;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        pictureView = new ImageView(context);
        pictureView.setAdjustViewBounds(true);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        row.addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setPadding(iconSize / 4, 0, 0, 0);
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOffer(MobiOfferItem offer) {
        this.offer = offer;
        titleView.setText(offer.title);
    }

    public void loadPicture() {
        Picasso.with(getContext()).load(offer.imageUrl).into(pictureView);
    }

    public void loadIcon() {
        Picasso.with(getContext()).load(offer.iconUrl).into(iconView);
    }
}
