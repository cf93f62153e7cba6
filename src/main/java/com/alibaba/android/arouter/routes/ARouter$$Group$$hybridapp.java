/*
 * Registers seven H5 mini-program activity routes of group hybridapp through a small helper. Each
 * entry needs only its path and activity class, while the route type, group and other arguments
 * are the same for all.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity;
import com.ralbetec.jalnoren.story.hybridapp.ui.MineFavAudioListOfSpeakerActivity;
import com.ralbetec.jalnoren.story.hybridapp.ui.MineGoGoCardDetailActivity;
import com.ralbetec.jalnoren.story.hybridapp.ui.MineGoGoCardListActivity;
import com.ralbetec.jalnoren.story.hybridapp.ui.MineSongSheetMallActivity;
import com.ralbetec.jalnoren.story.hybridapp.vip.VipHybridActivity;

import java.util.Map;

/**
 * Route table of group "hybridapp", the H5 mini-program pages, as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$hybridapp implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Every path starts with /hybridapp/; since the helper passes hybridapp as the group, a
        // path with another first segment would sit in a table ARouter never loads for it.
        put(atlas, "/hybridapp/mini_program/webview", HybridJianMuActivity.class);
        put(atlas, "/hybridapp/mini_program/album_detail_webview", AlbumDetailHybridActivity.class);
        put(atlas, "/hybridapp/mini_program/vip", VipHybridActivity.class);
        put(atlas, "/hybridapp/mini_program/song_sheet_mall", MineSongSheetMallActivity.class);
        put(atlas, "/hybridapp/mini_program/mine_gogo_card_list", MineGoGoCardListActivity.class);
        put(atlas, "/hybridapp/mini_program/mine_gogo_card_detail", MineGoGoCardDetailActivity.class);
        put(atlas, "/hybridapp/mini_program/mine_fav_audio_list_speaker", MineFavAudioListOfSpeakerActivity.class);
    }

    /**
     * The path serves as both the map key and the route's own path, so the two cannot differ.
     */
    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> destination) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, destination, path, "hybridapp", null, -1, -2147483648));
    }
}
