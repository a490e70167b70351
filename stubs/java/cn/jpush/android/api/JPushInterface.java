// Stand-in for JPush (plain, a push service): no push server is reached; the registration id is
// a fixed one derived from the app's package.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "sandbox" + Integer.toHexString(context.getPackageName().hashCode());
    }
}
