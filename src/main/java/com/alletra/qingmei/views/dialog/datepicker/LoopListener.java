/*
 * Receives the selected item index from a LoopView, delivered by LoopRunnable.
 */
package com.alletra.qingmei.views.dialog.datepicker;

public interface LoopListener {
    void onItemSelect(int position);
}
