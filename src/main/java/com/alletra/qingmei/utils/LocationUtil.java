/*
 * Opens a geo: uri for the coordinates, with the address encoded as the query (empty when null),
 * so an installed map app can show the place; with no such app a toast says so.
 */
package com.alletra.qingmei.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LocationUtil {

    /**
     * Shows the place in a map app (geo: intent).
     */
    public static void openMap(Context context, double lat, double lng, String address) {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(address == null ? "" : address));
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "未安装地图应用");
        }
    }
}
