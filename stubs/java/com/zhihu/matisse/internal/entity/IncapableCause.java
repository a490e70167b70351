// Stand-in for Matisse (working): why a filter refuses an item.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int DIALOG = 0x01;

    public IncapableCause(int form, String message) {
    }
}
