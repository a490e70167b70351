/*
 * Contract for reading configuration: a list of entries for a type, or one entry for a key. Each
 * read has a success callback with the parsed data and a failure callback with a message.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.ConfListBean;

import java.util.List;

public interface IConfModel {
    interface OnNetFinishListener {
        void getConfListSuccess(List<ConfListBean.DataBean> dataBeans);

        void getConfListFail(String msg);

        void getConfSuccess(ConfBean.DataBean dataBean);

        void getConfFail(String msg);
    }

    /**
     * The list is looked up by a String type, and the single entry by a String key.
     */
    void getConfList(String type, final OnNetFinishListener onNetFinishListener, Context context);

    void getConf(String key, final OnNetFinishListener onNetFinishListener, Context context);
}
