/*
 * Pairs an image path, fixed at construction, with a type int that starts at 0 and can be changed
 * later.
 */
package com.alletra.qingmei.bean;

public class ImageBean {

    private String imgPath;
    private int type;

    public ImageBean(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
