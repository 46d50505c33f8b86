package p0;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/** The obfuscated name of ARouter: c = getInstance, a = build(path). */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public Postcard a(String path) {
        return ARouter.getInstance().build(path);
    }
}
