/*
 * Wraps four face-analysis calls to the app backend. Each one posts a request, lets JsonCallBack
 * parse the JSON into a bean, and maps the outcome to one success/fail pair on
 * IFaceModel.OnNetFinishListener. loadFaceImg uploads the photo; getFaceData, getFaceDot and
 * getFaceResult send no parameters and only read results. Each call is asynchronous, and none of
 * them waits for another, so the caller decides the order of upload and reads. All four turn
 * failures into messages the same way: no body gives a fixed service-error text, a false code
 * gives the server's msg, and a transport error gives a fixed network-error text.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.bean.FaceData;
import com.alletra.qingmei.bean.FaceDotBean;
import com.alletra.qingmei.bean.FaceResultBean;
import com.alletra.qingmei.net.JsonCallBack;

import java.io.File;

public class FaceModel implements IFaceModel {
    @Override
    public void loadFaceImg(File file, final OnNetFinishListener onNetFinishListener, Context context) {
        // isMultipart forces a multipart body, so the file is sent as a form part named "file".
        PostRequest<BaseBean> request = OkGo.<BaseBean>post("https://app.beauty-backend.example/face/analyze").params("file", file)
                .isMultipart(true).tag("上传面部图片");
        request.execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) {
                    onNetFinishListener.loadFaceImgFail("服务异常");
                } else {
                    // getCode is a boolean flag. When it is false, the server's msg is forwarded
                    // as-is and is not checked for null.
                    if (response.body().getCode()) {
                        onNetFinishListener.loadFaceImgSuccess();
                    } else {
                        onNetFinishListener.loadFaceImgFail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                onNetFinishListener.loadFaceImgFail("网络异常");
            }
        });
    }

    @Override
    public void getFaceData(final OnNetFinishListener onNetFinishListener, Context context) {
        // This uses the same tag as getFaceResult, so cancelling requests by that tag in OkGo
        // stops both.
        PostRequest<FaceData> request = OkGo.<FaceData>post("https://app.beauty-backend.example/face/info").tag("获取数据");
        request.execute(new JsonCallBack<FaceData>(FaceData.class, context) {
            @Override
            public void onSuccess(Response<FaceData> response) {
                if (response == null || response.body() == null) {
                    onNetFinishListener.getFaceDataFail("服务异常");
                } else {
                    // Success needs both a true code and a non-null data payload. A true code with
                    // null data is reported as a failure carrying the server's msg.
                    if (response.body().getCode() && response.body().getData() != null) {
                        onNetFinishListener.getFaceDataSuccess(response.body().getData());
                    } else {
                        onNetFinishListener.getFaceDataFail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<FaceData> response) {
                super.onError(response);
                onNetFinishListener.getFaceDataFail("网络异常");
            }
        });
    }

    @Override
    public void getFaceDot(final OnNetFinishListener onNetFinishListener, Context context) {
        // This is the only one of the three read calls with its own tag.
        PostRequest<FaceDotBean> request = OkGo.<FaceDotBean>post("https://app.beauty-backend.example/face/coordinate").tag("获取点数据");
        request.execute(new JsonCallBack<FaceDotBean>(FaceDotBean.class, context) {
            @Override
            public void onSuccess(Response<FaceDotBean> response) {
                if (response == null || response.body() == null) {
                    onNetFinishListener.getFaceDotFail("服务异常");
                } else {
                    // Same two-part check as getFaceData: a true code with missing data still
                    // fails.
                    if (response.body().getCode() && response.body().getData() != null) {
                        onNetFinishListener.getFaceDotSuccess(response.body().getData());
                    } else {
                        onNetFinishListener.getFaceDotFail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<FaceDotBean> response) {
                super.onError(response);
                onNetFinishListener.getFaceDotFail("网络异常");
            }
        });
    }

    @Override
    public void getFaceResult(final OnNetFinishListener onNetFinishListener, Context context) {
        PostRequest<FaceResultBean> request = OkGo.<FaceResultBean>post("https://app.beauty-backend.example/face/result").tag("获取数据");
        request.execute(new JsonCallBack<FaceResultBean>(FaceResultBean.class, context) {
            @Override
            public void onSuccess(Response<FaceResultBean> response) {
                if (response == null || response.body() == null) {
                    onNetFinishListener.getFaceResultFail("服务异常");
                } else {
                    // The data passed on here is the ResultBean type that the listener's
                    // getFaceResultSuccess expects.
                    if (response.body().getCode() && response.body().getData() != null) {
                        onNetFinishListener.getFaceResultSuccess(response.body().getData());
                    } else {
                        onNetFinishListener.getFaceResultFail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<FaceResultBean> response) {
                // Once the base error handling has run, any transport failure reaches the listener
                // as the fixed network message.
                super.onError(response);
                onNetFinishListener.getFaceResultFail("网络异常");
            }
        });
    }
}
