/*
 * When run, reports the LoopView's selected index to its loopListener, which must be non-null.
 */
package com.alletra.qingmei.views.dialog.datepicker;

final class LoopRunnable implements Runnable {
	final LoopView loopView;
	
	LoopRunnable(LoopView loopview) {
		loopView = loopview;
	}

    public final void run() {
        loopView.loopListener.onItemSelect(LoopView.getSelectItem(loopView));
    }
}
