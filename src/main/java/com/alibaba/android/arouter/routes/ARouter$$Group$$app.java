package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The @Route paths of group "app" and their activities, in the shape the ARouter annotation
 * processor generates (the screens are Kotlin, so no processor runs). A screen whose class is
 * not in this build has no route.
 */
public class ARouter$$Group$$app implements IRouteGroup {

    /** path to activity class name, as the classes' @Route annotations give them. */
    public static final Map<String, String> PATHS = new LinkedHashMap<>();

    static {
        PATHS.put("/app/Main", "com.fennovik.biz.ui.activities.MainActivity");
        PATHS.put("/app/Login", "com.fennovik.biz.ui.activities.LoginActivity");
        PATHS.put("/app/Setting", "com.fennovik.biz.ui.activities.SettingActivity");
        PATHS.put("/app/browser", "com.fennovik.biz.ui.activities.BrowserActivity");
        PATHS.put("/app/Message", "com.fennovik.biz.ui.activities.MessageActivity");
        PATHS.put("/app/WorkOrder", "com.fennovik.biz.ui.activities.WorkOrderActivity");
        PATHS.put("/app/WorkOrderEdit", "com.fennovik.biz.ui.activities.WorkOrderEditActivity");
        PATHS.put("/app/FullScreenImage", "com.fennovik.biz.ui.activities.FullScreenImageActivity");
        PATHS.put("/app/fragment", "com.fennovik.biz.ui.activities.TupFragmentActivity");
        PATHS.put("/app/ContractList", "com.fennovik.biz.ui.activities.ContractListActivity");
    }

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        for (Map.Entry<String, String> path : PATHS.entrySet()) {
            Class<?> destination;
            try {
                destination = Class.forName(path.getValue());
            } catch (ClassNotFoundException e) {
                continue;
            }
            atlas.put(path.getKey(), RouteMeta.build(RouteType.ACTIVITY, destination, path.getKey(), "app", null, -1, Integer.MIN_VALUE));
        }
    }
}
