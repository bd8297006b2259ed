/*
 * Reads a list of image URLs and a start index from the launching Intent's extras and pages
 * through them with a ViewPager, keeping a counter label in step with the page shown. The adapter
 * builds one fit-centred ImageView per page, loads its URL with Glide and finishes the screen on a
 * tap. The imageList field backs both the adapter's count and the counter text, so it is set
 * before the adapter is attached.
 */
package com.galtalin.renyi.view.inlargeimage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the image URLs of the "imageList" extra one a page, starting at the "position" extra,
 * with "n/total" under them. Tapping an image closes the screen.
 */
public class ImageShowActivity extends BaseActivity {

    private ViewPager imageViewpager;
    private TextView imageNumTv;
    private ArrayList<String> imageList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void initView() {
        imageViewpager = (ViewPager) findViewById(R.id.image_viewpager);
        imageNumTv = (TextView) findViewById(R.id.image_num_tv);
    }

    @Override
    protected void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        imageList = bundle.getStringArrayList("imageList");
        int position = bundle.getInt("position");
        imageViewpager.setAdapter(new ImagePagerAdapter());
        imageViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // The listener is added before this jump so that a start index other than the current page
        // updates the label through onPageSelected.
        imageViewpager.setCurrentItem(position);
        // The explicit call covers a start index of 0. There the pager is already on that page and
        // reports no selection, and the label then reads 1/n.
        showNum(position);
    }

    private void showNum(int position) {
        // Pages are 0-based and the label is 1-based. For example, page 0 of 3 images shows 1/3.
        imageNumTv.setText((position + 1) + "/" + imageList.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing
            // identities is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageShowActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ImageShowActivity.this).load(imageList.get(position)).into(imageView);
            // The page has to be added to the container here. destroyItem removes the same view
            // when the pager drops the page.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
