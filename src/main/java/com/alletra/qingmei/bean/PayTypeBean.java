/*
 * Holds a payment type code, a display name and a checked flag; setCheck changes only the flag
 * after construction.
 */
package com.alletra.qingmei.bean;

public class PayTypeBean
{
    public int payType;
    public String name;
    public boolean isCheck;

    public PayTypeBean(int payType, String name, boolean isCheck)
    {
        this.payType = payType;
        this.name = name;
        this.isCheck = isCheck;
    }

    public void setCheck(boolean isCheck)
    {
        this.isCheck = isCheck;
    }
}
