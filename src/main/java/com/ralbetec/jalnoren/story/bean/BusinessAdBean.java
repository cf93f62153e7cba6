/*
 * Holds an ad target parsed from a query-style string and opens it. convertToBean fills action, id
 * and name; jumpToTarget maps the action to a go_type code with id and name extras and navigates
 * through RouteNavigator with route 6. Calling jumpToTarget before convertToBean sends go_type 0
 * with no id or name.
 */
package com.ralbetec.jalnoren.story.bean;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.core.mvp.BaseModel;
import router.RouteNavigator;

/**
 *  描            述：業務廣告bean
 */
public class BusinessAdBean extends BaseModel {

    private String action;

    private long id;
    private String name;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void convertToBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // If the string yields no action parameter when read as a URI, it is parsed again with an
        // https URL and "?" in front. A bare query such as action=scene&id=5&name=Foo then gives
        // action "scene", id 5 and name "Foo".
        try {
            Uri uri = Uri.parse(data);
            action = uri.getQueryParameter("action");
            if (action == null) {
                uri = Uri.parse("https://host.example?" + data);
            }
            action = uri.getQueryParameter("action");
            // A missing or non-numeric id throws here and the catch only logs it, so action is set
            // but name is not updated.
            id = Long.valueOf(uri.getQueryParameter("id")).longValue();
            name = uri.getQueryParameter("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpToTarget() {
        try {
            Bundle params = new Bundle();
            int goType = 0;

            // Only albumDetail and scene add an id and name; ranking and any other action send
            // only from and go_type.
            if ("albumDetail".equals(action)) {
                goType = 1;
                params.putLong("album_id", id);
                params.putString("album_name", name);

            } else if ("scene".equals(action)) {
                goType = 14;
                params.putLong("scene_id", id);
                params.putString("scene_name", name);

            } else if ("ranking".equals(action)) {
                goType = 30;
            }
            params.putString("from", "splashAd");
            params.putInt("go_type", goType);
            RouteNavigator.getInstance().navigate(6, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
