/*
 * Exposes one custom permission name as a string constant in a nested permission class.
 */
package com.alletra.qingmei;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.alletra.qingmei.permission.JPUSH_MESSAGE";
    }
}
