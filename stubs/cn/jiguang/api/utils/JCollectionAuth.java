/* Stand-in for JiGuang's data-collection consent switch (cn.jiguang): it keeps the answer. */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean authorized;

    public static void setAuth(Context context, boolean auth) {
        authorized = auth;
    }

    public static boolean getAuth(Context context) {
        return authorized;
    }
}
