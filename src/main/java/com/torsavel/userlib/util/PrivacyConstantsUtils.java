/*
 * Holds mutable static settings shared across the library: colour hex strings, text fields, a
 * permission description list and protocol kinds.
 */
package com.torsavel.userlib.util;

import java.util.List;

public class PrivacyConstantsUtils {
    public static String bgColor = "FFFFFF", textColor = "000000", qq = "123456789", companyName = "",
            appName = "",vipDesc = "", vipContent = "";
    public static List<String> permissionDescData;

    public enum ProtocolType {
        PRIVACY, USER_PROTOCOL, BUY_PROTOCOL
    }

}
