/*
 * A pager of full-size photo views, with a new view made for each page and none reused. Glide
 * loads each path: paths ending in .gif load as animated gifs, paths ending in .mp4 leave the view
 * blank, and all other paths load as still images whose caching depends on fromType. Tapping a
 * photo calls finish() on the context, so the context must be an Activity. Removed pages are
 * simply taken out of the container.
 */
package com.alletra.qingmei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.MyPhotoView;
import com.alletra.qingmei.views.photoview.PhotoViewAttacher;

import java.util.List;

public class ImageTwoAdapter extends PagerAdapter {
    private List<String> list;
    private Context context;
    /**
     * 1 loads still images with no source disk cache and no cross-fade; any other value uses both.
     */
    private int fromType;

    public ImageTwoAdapter(Context context, List<String> list,int formType) {
        this.context = context;
        this.list = list;
        this.fromType=formType;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }



    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final String mbPicPath = list.get(position);
        MyPhotoView pView = null;
        // An empty path returns before any view is made, so no page view is added for that
        // position.
        if (StringUtil.isEmpty(mbPicPath)) {
            return null;
        }
        if (mbPicPath != null && !"".equals(mbPicPath)) {
            pView = new MyPhotoView(container.getContext());
            // The tap coordinates are ignored; any tap on the photo closes the screen.
            pView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    ((Activity) context).finish();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
            // endsWith is case-sensitive, so a path ending in ".GIF" goes to the still-image
            // branch.
            if (mbPicPath.endsWith(".gif")) {
                Glide.with(context)
                        .load(ImgPathUtil.getFullUrl(mbPicPath))
                        .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade()
                        .into(pView);
            } else if (mbPicPath.endsWith(".mp4")) {
                // videos are not loaded into the photo view
            } else{
                if (fromType==1){
                    Glide.with(context)
                            .load(ImgPathUtil.getFullUrl(mbPicPath))
                            .into(pView);
                }else{
                    Glide.with(context)
                            .load(ImgPathUtil.getFullUrl(mbPicPath))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .crossFade()
                            .into(pView);
                }
            }
        }
        // -1 is MATCH_PARENT, so the photo fills the pager in both width and height.
        container.addView(pView, -1, -1);
        return pView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
