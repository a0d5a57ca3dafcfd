package com.poly.caragentsales.caragentsales.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneDialer {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dial(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
