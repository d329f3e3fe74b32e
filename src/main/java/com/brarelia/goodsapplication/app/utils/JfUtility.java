package com.brarelia.goodsapplication.app.utils;

import android.content.Context;

/**
 * Input checks and unit conversion shared by the screens.
 */
public class JfUtility {

    // 11 digits starting with 1
    public static boolean isPhoneNumber(String phone) {
        // Whole-string match: "13812345678" passes, while a "+86" prefix or a twelfth digit fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    // letters and digits only, both present
    public static boolean isRightPassword(String password) {
        // ASCII letters and digits only, with no length limit: "abc123" passes, "abcdef" and
        // "abc_123" fail.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+");
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.75 is 17.5 + 0.5, which gives
        // 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
