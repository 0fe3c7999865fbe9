// Stand-in for the video-ad SDK's log switch.
package com.vivo.mobilead.util;

public class VOpenLog {
    public static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }
}
