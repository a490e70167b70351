/*
 * Sends a task id to TaskModel with itself as listener, then forwards the model's callback to
 * ITaskView: an error message, or an int result.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.mvp.model.ITaskModel;
import com.alletra.qingmei.mvp.model.TaskModel;
import com.alletra.qingmei.mvp.view.ITaskView;

public class TaskPresenter implements ITaskModel.OnNetFinishListener {

    private Context context;
    private ITaskView iTaskView;
    private TaskModel taskModel;

    public TaskPresenter(Context context, ITaskView iTaskView, TaskModel taskModel) {
        this.context = context;
        this.iTaskView = iTaskView;
        this.taskModel = taskModel;
    }

    /**
     * All three fields must be set by the constructor before this call.
     */
    public void taskEnd(String id){
        taskModel.taskEnd(id,this,context);
    }
    @Override
    public void taskEndFail(String msg) {
        iTaskView.showMsg(msg);
    }

    @Override
    public void taskEndSuccess(int data) {
        iTaskView.taskEnd(data);
    }



}
