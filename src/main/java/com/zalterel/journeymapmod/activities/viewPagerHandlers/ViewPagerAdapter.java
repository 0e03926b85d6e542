/*
 * Supplies a ViewPager with one ImageView per drawable in the list, so the page count equals the
 * list size. The view built in instantiateItem is also the key object it returns. That is why
 * isViewFromObject compares identity and destroyItem removes that same view from the container.
 */
package com.zalterel.journeymapmod.activities.viewPagerHandlers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Drawable> imagesDrawablesList;

    public ViewPagerAdapter(Context context, ArrayList<Drawable> imagesDrawablesList){
        this.context=context;
        this.imagesDrawablesList=imagesDrawablesList;
    }

    @Override
    public int getCount() {
        return imagesDrawablesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView=new ImageView(context);
        imageView.setImageDrawable(imagesDrawablesList.get(position));
        // Together with CENTER_CROP, the image fills the page and whatever overflows the page
        // bounds is cropped.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
