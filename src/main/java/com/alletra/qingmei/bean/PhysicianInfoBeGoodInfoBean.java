/*
 * A fixed name with a selection flag that starts false and changes only through setSel.
 */
package com.alletra.qingmei.bean;

public class PhysicianInfoBeGoodInfoBean {

    private String name;
    private boolean sel;

    public PhysicianInfoBeGoodInfoBean(String name) {
        this.name = name;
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
