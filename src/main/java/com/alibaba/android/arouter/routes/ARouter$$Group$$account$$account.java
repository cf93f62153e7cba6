/*
 * Registers ten account routes into ARouter's atlas. Each path maps to its activity class, with
 * the group name and no declared parameter types, so navigating to a path such as /account/login
 * opens LoginActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.email.login.LoginWithEmailActivity;
import com.ralbetec.jalnoren.email.modify.ModifyPasswordActivity;
import com.ralbetec.jalnoren.email.register.RegisterWithEmailActivity;
import com.ralbetec.jalnoren.story.account.babyInfo.ManageBabyInfoActivity;
import com.ralbetec.jalnoren.story.account.binding.AccountBindingActivity;
import com.ralbetec.jalnoren.story.account.campaign.CampaignWelfareGetActivity;
import com.ralbetec.jalnoren.story.account.changePhone.ChangePhoneCheckActivity;
import com.ralbetec.jalnoren.story.account.login.LoginActivity;
import com.ralbetec.jalnoren.story.account.login.PhoneLoginActivity;
import com.ralbetec.jalnoren.story.account.vip.subscribe.SubscriptionActivity;

import java.util.Map;

/**
 * Route table of group "account", the login, profile and subscription screens that AccountHelper opens, as
 * ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$account$$account implements IRouteGroup {
    /**
     * ARouter calls this when a path of the group is first navigated to. Each key must equal the
     * path passed as the third argument, since lookups go by that string.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The last three arguments are RouteMeta.build's parameter-type map, priority and extras.
        // Null means no typed extras are injected into the activity.
        atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", null, -1, -2147483648));
        atlas.put("/account/phone_login", RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, "/account/phone_login", "account", null, -1, -2147483648));
        atlas.put("/account/login_email", RouteMeta.build(RouteType.ACTIVITY, LoginWithEmailActivity.class, "/account/login_email", "account", null, -1, -2147483648));
        atlas.put("/account/register_email", RouteMeta.build(RouteType.ACTIVITY, RegisterWithEmailActivity.class, "/account/register_email", "account", null, -1, -2147483648));
        atlas.put("/account/modify_password_by_email", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/account/modify_password_by_email", "account", null, -1, -2147483648));
        atlas.put("/account/manage_baby_info", RouteMeta.build(RouteType.ACTIVITY, ManageBabyInfoActivity.class, "/account/manage_baby_info", "account", null, -1, -2147483648));
        atlas.put("/account/change_phone", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneCheckActivity.class, "/account/change_phone", "account", null, -1, -2147483648));
        atlas.put("/account/manage_bind", RouteMeta.build(RouteType.ACTIVITY, AccountBindingActivity.class, "/account/manage_bind", "account", null, -1, -2147483648));
        // Although the path names a dialog, the route is registered as an ACTIVITY, so it opens as
        // its own activity.
        atlas.put("/account/campaign_welfare_get_dialog", RouteMeta.build(RouteType.ACTIVITY, CampaignWelfareGetActivity.class, "/account/campaign_welfare_get_dialog", "account", null, -1, -2147483648));
        // This path is camel case while its siblings use underscores; callers must match it
        // exactly, since keys are compared as plain strings.
        atlas.put("/account/subscriptionManager", RouteMeta.build(RouteType.ACTIVITY, SubscriptionActivity.class, "/account/subscriptionManager", "account", null, -1, -2147483648));
    }
}
