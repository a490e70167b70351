/*
 * Callbacks for an evaluation screen: a text message, or a no-argument signal that the evaluation
 * succeeded.
 */
package com.alletra.qingmei.mvp.view;

public interface IProjectEvaluateView {
    void showMsg(String msg);

    void evaluateSuccess();
}
