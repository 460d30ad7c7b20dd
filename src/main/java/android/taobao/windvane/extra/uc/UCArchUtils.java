package android.taobao.windvane.extra.uc;

import android.os.Build;

/**
 * The device's CPU ABIs, to pick the matching UC core.
 */
class UCArchUtils {

    static boolean isArchContains(String arch) {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null) {
            for (String abi : abis) {
                if (abi != null && abi.contains(arch)) {
                    return true;
                }
            }
        }
        return false;
    }
}
