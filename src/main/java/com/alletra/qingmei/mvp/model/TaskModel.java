/*
 * Reports a finished credits task by posting its field value, and hands either the TaskEndBean
 * data or an error message to the listener passed in; nothing is kept between calls.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.TaskEndBean;
import com.alletra.qingmei.net.JsonCallBack;

public class TaskModel implements ITaskModel {
    @Override
    public void taskEnd(String field, final OnNetFinishListener onNetFinishListener, Context mContext) {
        OkGo.<TaskEndBean>post("https://server.example/credits/task/complete")
                .params("field", field)
                .tag("完成积分任务")
                .execute(new JsonCallBack<TaskEndBean>(TaskEndBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<TaskEndBean> response) {
                        if (null != response && null != response.body()) {
                            // Unlike the login calls, the data is forwarded without a null check,
                            // so taskEndSuccess may receive null when the server passes but sends
                            // no data.
                            if (response.body().getCode()) {
                                onNetFinishListener.taskEndSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.taskEndFail(response.body().getMsg());
                            }
                        } else {
                            // The fallback text here is "服务异常", not the "数据异常" used by the other
                            // models, so a listener matching on message text must allow for both.
                            onNetFinishListener.taskEndFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<TaskEndBean> response) {
                        super.onError(response);
                        onNetFinishListener.taskEndFail("网络异常");

                    }
                });
    }

}
