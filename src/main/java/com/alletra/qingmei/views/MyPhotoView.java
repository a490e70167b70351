/*
 * Wraps PhotoView so a bitmap set through setImage also refreshes mAttacher, when one exists, to
 * match it.
 */
package com.alletra.qingmei.views;

import android.content.Context;
import android.graphics.Bitmap;

import com.alletra.qingmei.views.photoview.PhotoView;

public class MyPhotoView extends PhotoView {


	public MyPhotoView(Context context) {
		super(context);
	}
	
	public void setImage(Bitmap bm){
		super.setImageBitmap(bm);
		if(null != mAttacher) {
			mAttacher.update();
		}
	}

}
