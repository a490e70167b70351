/*
 * Sends one local photo to an external face-detection API and hands the parsed reply back to the
 * caller. loadImage reads and Base64-encodes the image, posts it with the API credentials, and
 * lets JsonCallBack parse the body into a FaceppBean. The bean and the original image path go to
 * loadImageSuccess, so the caller can pair each result with its file. A missing body and a
 * transport error both end in loadImageFail, each with its own fixed message.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.alletra.qingmei.Constants;
import com.alletra.qingmei.bean.FaceppBean;
import com.alletra.qingmei.net.JsonCallBack;
import com.alletra.qingmei.utils.StringUtil;

public class FaceDiscernModel implements IFaceDiscernModel {
    @Override
    public void loadImage(final String imgPath, final OnNetFinishListener onNetFinishListener, Context context) {
        // The whole image is encoded before the request exists, on the calling thread, so a large
        // file delays the call itself. Landmarks and the five listed attributes are asked for.
        PostRequest<FaceppBean> request = OkGo.<FaceppBean>post("https://api-cn.faceplusplus.com/facepp/v3/detect")
                .params("api_key", Constants.API_KEY)
                .params("api_secret", Constants.API_SECRET)
                .params("image_base64", StringUtil.imageToBase64(imgPath))
                .params("return_landmark", 1)
                .params("return_attributes", "gender,age,smiling,emotion,beauty")
                .tag("上传图片");
        request.execute(new JsonCallBack<FaceppBean>(FaceppBean.class, context) {
            @Override
            public void onSuccess(Response<FaceppBean> response) {
                // A null response or an unparsed body counts as a service fault, not a success.
                if (response == null || response.body() == null) {
                    onNetFinishListener.loadImageFail("服务异常");
                } else {
                    // imgPath is passed back unchanged as the final parameter the method received.
                    onNetFinishListener.loadImageSuccess(response.body(), imgPath);
                }
            }

            @Override
            public void onError(Response<FaceppBean> response) {
                // The base callback's error handling runs before the listener hears of the
                // failure.
                super.onError(response);
                onNetFinishListener.loadImageFail("网络异常");
            }
        });
    }
}
