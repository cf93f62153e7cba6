package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.story.answer.checkpoint.CheckpointActivity;

import java.util.Map;

/**
 * Route table of group "qa", the quiz part, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$qa$$answer implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/qa/common", RouteMeta.build(RouteType.ACTIVITY, CheckpointActivity.class, "/qa/common", "qa", null, -1, -2147483648));
    }
}
