/*
 * Declares ending a task by nickName; success delivers an int rather than a message.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

public interface ITaskModel {
    interface OnNetFinishListener{
        void taskEndSuccess(int msg);
        void taskEndFail(String msg);
    }
    void taskEnd(String nickName,OnNetFinishListener listener, Context context);
}
