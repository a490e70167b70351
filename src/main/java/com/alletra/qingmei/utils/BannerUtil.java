/*
 * Both overloads end in the Activity one. It picks a target activity from the banner type, fills a
 * Bundle with "id", "loadurl" or "ids", and starts the activity with those extras. Numeric ids
 * come from jump_sign through Integer.valueOf, so a bad sign stops the tap before anything opens.
 */
package com.alletra.qingmei.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alletra.qingmei.Constants;
import com.alletra.qingmei.activity.ActionInfoActivity;
import com.alletra.qingmei.activity.ArticleInfoActivity;
import com.alletra.qingmei.activity.CourseInfoActivity;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.GoodsInfoIntegralActivity;
import com.alletra.qingmei.activity.GoodsListActivity;
import com.alletra.qingmei.activity.WebLoadActivity;
import com.alletra.qingmei.bean.BannerBean;

/**
 * Opens what a banner points to, by its type. jump_sign holds the target: an id, a web address,
 * or comma separated goods ids; activity banners (type 7) open their own b_id.
 */
public class BannerUtil {

    public static void bannerItemClick(Fragment fragment, BannerBean.DataBean banner) {
        // getActivity returns null for a fragment that is not attached, so callers should tap only
        // while it is.
        bannerItemClick(fragment.getActivity(), banner);
    }

    public static void bannerItemClick(Activity activity, BannerBean.DataBean banner) {
        // Set in every case that breaks; the default case returns, so target is always set before
        // the Intent is built.
        Class target;
        Bundle bundle = new Bundle();
        // A sign that is not a number leaves the tap doing nothing.
        try {
            switch (banner.getType()) {
                case Constants.BANNER_GOODS:
                    target = GoodsInfoActivity.class;
                    // Integer.valueOf("12") gives 12. A null, empty, spaced or decimal sign throws
                    // NumberFormatException and ends the method.
                    bundle.putInt("id", Integer.valueOf(banner.getJump_sign()));
                    break;
                case Constants.BANNER_INTEGRAL_GOODS:
                    target = GoodsInfoIntegralActivity.class;
                    bundle.putInt("id", Integer.valueOf(banner.getJump_sign()));
                    break;
                case Constants.BANNER_COURSE:
                    target = CourseInfoActivity.class;
                    bundle.putInt("id", Integer.valueOf(banner.getJump_sign()));
                    break;
                case Constants.BANNER_WEB:
                    target = WebLoadActivity.class;
                    // The address is passed through unchanged and never parsed, so it cannot throw
                    // here.
                    bundle.putString("loadurl", banner.getJump_sign());
                    break;
                case Constants.BANNER_GOODS_TYPE:
                    // Same activity as BANNER_GOODS_LIST, but it gets an int "id" rather than the
                    // "ids" string.
                    target = GoodsListActivity.class;
                    bundle.putInt("id", Integer.valueOf(banner.getJump_sign()));
                    break;
                case Constants.BANNER_ACTION:
                    target = ActionInfoActivity.class;
                    // Uses the banner's own b_id instead of jump_sign, so this case cannot throw.
                    bundle.putInt("id", banner.getB_id());
                    break;
                case Constants.BANNER_ARTICLE:
                    target = ArticleInfoActivity.class;
                    bundle.putInt("id", Integer.valueOf(banner.getJump_sign()));
                    break;
                case Constants.BANNER_GOODS_LIST:
                    target = GoodsListActivity.class;
                    // Passed as text, e.g. "3,5,8"; splitting it is left to GoodsListActivity.
                    bundle.putString("ids", banner.getJump_sign());
                    break;
                default://BANNER_BEFAULT: nothing to open
                    return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(activity, target);
        // The extras are copied from the Bundle, so each target reads "id", "loadurl" or "ids" by
        // the key used above.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
