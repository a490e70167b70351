/*
 * Matisse filter that checks a picked GIF against a pixel minimum and a byte limit, answering with
 * a dialog cause when it fails; anything that passes or isn't checked gets null.
 */
package com.alletra.qingmei.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * Refuses GIFs smaller than minWidth x minHeight or larger than maxSize bytes.
 */
public class GifSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    /**
     * Only GIFs are checked; needFiltering in the Matisse base compares the item's type with this
     * set, so other types return null at once.
     */
    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header for width and height without allocating pixels; if the read fails
        // the sizes stay at zero or below, so a positive minimum then refuses the GIF.
        options.inJustDecodeBounds = true;
        try {
            InputStream in = context.getContentResolver().openInputStream(item.getContentUri());
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with minimums 320x320, a 300x400 GIF is refused for its width however few bytes
        // it has.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            return new IncapableCause(IncapableCause.DIALOG, "GIF图片需不小于" + mMinWidth + "x" + mMinHeight
                    + "，且不超过" + mMaxSize / K / K + "M");
        }
        return null;
    }
}
