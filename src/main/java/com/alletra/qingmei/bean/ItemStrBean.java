/*
 * Pairs a label with a selection flag, both set in the constructor; only sel can change
 * afterwards, through setSel.
 */
package com.alletra.qingmei.bean;

public class ItemStrBean {

    private String name;
    private boolean sel;

    public ItemStrBean(String name, boolean sel) {
        this.name = name;
        this.sel = sel;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
