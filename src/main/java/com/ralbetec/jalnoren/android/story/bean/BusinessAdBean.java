/*
 * Holds an action, an id and a name read from a link or a bare query string, and turns them into a
 * navigation request. convertToBean fills the fields, then jumpToTarget maps the action to a
 * numeric go type and passes it to RouteNavigator together with the id, the name and a source tag.
 * Parse failures are printed and leave only the fields set before the failure.
 */
package com.ralbetec.jalnoren.android.story.bean;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import router.RouteNavigator;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class BusinessAdBean extends BaseModel {

    /**
     * action : albumDetail/scene/ranking
     */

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

    public void convertToBean(String action) {
        if (TextUtils.isEmpty(action)) return;
        try {
            // A full URI such as a link with a query part yields its action parameter directly.
            Uri uri = Uri.parse(action);
            this.action = uri.getQueryParameter("action");

            // a bare query string is parsed by prefixing it with a dummy base URL
            if (this.action == null)
                uri = Uri.parse("https://app.example?" + action);

            // A bare string such as action=scene&id=5 has no query part, so it only resolves after
            // the prefix is added above.
            this.action = uri.getQueryParameter("action");

            // Long.valueOf throws when id is missing or not numeric, and the catch then leaves
            // name unset while action stays filled.
            id = Long.valueOf(uri.getQueryParameter("id"));
            name = uri.getQueryParameter("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jumpToTarget() {
        try {
            Bundle b = new Bundle();
            // An unknown or null action keeps go type 0.
            int goType = 0;
            if ("albumDetail".equals(this.action)) {
                goType = 1;
                b.putLong("album_id", id);
                b.putString("album_name", name);

            } else if ("scene".equals(this.action)) {
                goType = 14;
                b.putLong("module_id", id);
                b.putString("module_name", name);
            } else if ("ranking".equals(this.action)) {
                // A ranking target carries no id or name in the bundle.
                goType = 30;
            }
            b.putString("from", "splashAd");
            b.putInt("go_type", goType);

            // Every target goes through route 6, and the bundle's go_type selects the destination.
            RouteNavigator.getInstance().navigate(6, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
