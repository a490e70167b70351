/*
 * Contract for collecting goods and clearing a collect count. A successful collect returns both
 * the new count and a collect id.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

public interface ICollectModel {
    interface OnNetFinishListener {
        void goodsCollectSuccess(int collectNum, int collectId);

        void goodsCollectFail(String msg);

        void clearCollectNumSuccess();

        void clearCollectNumFail(String msg);
    }

    void goodsCollect(int id, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * This id is a String, while goodsCollect takes an int id.
     */
    void clearCollectNum(String id, final OnNetFinishListener onNetFinishListener, Context context);

}
