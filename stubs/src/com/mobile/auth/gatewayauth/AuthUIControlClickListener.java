// Stand-in for the one-click login SDK (not served): clicks on its login page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String data);
}
