/*
 * Pairs a list of CourseBuyRecordInfoBean entries with an isLook flag; the nested entry type
 * declares no fields or methods.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class CourseBuyRecordBean
{
    private List<CourseBuyRecordInfoBean> dataList;
    private boolean isLook;

    public List<CourseBuyRecordInfoBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CourseBuyRecordInfoBean> dataList) {
        this.dataList = dataList;
    }

    public boolean isLook() {
        return isLook;
    }

    /**
     * The setter is named setLook while the getter is isLook.
     */
    public void setLook(boolean look) {
        isLook = look;
    }

    public static class CourseBuyRecordInfoBean
    {

    }
}
