// Stand-in for the share target apps (WeChat, Weibo, Alipay, Momo, DingTalk) that the share SDK
// hands content to. Which are installed comes from the host setting share.installed (a comma
// list of platform names); what a target answers from share.result.<platform> (success, cancel
// or fail; success by default). Everything handed over is kept in "delivered", newest last.
package servicehost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ShareTargets {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    /** One piece of content handed to a target. */
    public static final class Delivery {
        public final String platform;
        public final String title;
        public final String text;
        public final String link;
        public final String image;

        Delivery(String platform, String title, String text, String link, String image) {
            this.platform = platform;
            this.title = title;
            this.text = text;
            this.link = link;
            this.image = image;
        }
    }

    public static final List<Delivery> delivered = Collections.synchronizedList(new ArrayList<Delivery>());

    private ShareTargets() {
    }

    public static boolean isInstalled(String platform) {
        String list = HostSettings.get("share.installed", "Weixin,WeixinPengyouquan,SinaWeibo");
        return Arrays.asList(list.split("\\s*,\\s*")).contains(platform);
    }

    /** Hands content to a target app; answers RESULT_*. */
    public static int deliver(String platform, String title, String text, String link, String image) {
        if (!isInstalled(platform)) {
            return RESULT_FAIL;
        }
        String result = HostSettings.get("share.result." + platform, "success");
        if ("cancel".equals(result)) {
            return RESULT_CANCEL;
        }
        if ("fail".equals(result)) {
            return RESULT_FAIL;
        }
        delivered.add(new Delivery(platform, title, text, link, image));
        return RESULT_SUCCESS;
    }
}
