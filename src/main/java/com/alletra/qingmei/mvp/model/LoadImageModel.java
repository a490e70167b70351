/*
 * Uploads one image file as a multipart POST through OkGo and parses the reply into LoadImageBean
 * through JsonCallBack. Each of the two response handlers reports one listener callback.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.LoadImageBean;
import com.alletra.qingmei.net.JsonCallBack;

import java.io.File;

public class LoadImageModel implements ILoadImageModel{
    @Override
    public void loadImage(File file, OnNetFinishListener listener, Context context) {
        // The tag lets a caller cancel uploads still in flight through the tag-based cancellation
        // in OkGo.
        OkGo.<LoadImageBean>post("https://app.backend.example/upload")
                .params("file",file)
                .tag("上传图片")
                .execute (new JsonCallBack<LoadImageBean>(LoadImageBean.class,context){
                    @Override
                    public void onSuccess(Response<LoadImageBean> response) {
                        // A missing response or body is caught before any field is read and is
                        // reported with a fixed service-error message.
                        if (response==null||response.body()==null){
                            listener.loadImageFail("服务异常");
                            return;
                        }
                        // Success needs both a true code and non-null data; for example, code true
                        // with data null goes to loadImageFail with the msg from the server.
                        if (response.body().getCode()&&response.body().getData()!=null){
                            listener.loadImageSuccess(response.body().getData());
                        }else {
                            listener.loadImageFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LoadImageBean> response) {
                        super.onError(response);
                        listener.loadImageFail("网络异常");
                    }
                });
    }
}
