// Stand-in for Bugly Beta (upgrade and hot-fix service; no registry serves it), a plain one that lets the code run:
// it keeps the settings it is given, and as no patch service is reachable, no patch is ever fetched or applied, so the
// patch listener is never called.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class Beta {
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static BetaPatchListener betaPatchListener;

    /** Installs the patch loader for the application; without a patch service there is nothing to load. */
    public static void installTinker(DefaultApplicationLike applicationLike) {
    }
}
