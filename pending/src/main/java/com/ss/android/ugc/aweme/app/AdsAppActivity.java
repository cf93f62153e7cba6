/*
 * Handles launch URIs that reach this activity. The inherited fields mUri, mHost and mPath hold
 * the parsed URI, and isFromSelf says where the launch came from. startAppActivity maps the host
 * to a target activity, copies query values into extras, reports a launch_app event tagged with a
 * landing position and the URI's gd_label, then starts the target. When the intent carries data,
 * onCreate reports the time since application launch and records the activity's creation in
 * AwemeSDKContext. That record stops AwemeApplication's delayed runnable from clearing the launch
 * time.
 */
package com.ss.android.ugc.aweme.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.newmedia.data.AdsAppBaseActivity;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.app.event.AwemeSDKContext;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.carplay.hooks.CarPlayCreateHook;
import com.ss.android.ugc.aweme.carplay.hooks.CarPlayStartHook;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity;
import com.ss.android.ugc.aweme.carplay.profile.CarPlayUserProfileActivity;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;

import org.json.JSONObject;

public class AdsAppActivity extends AdsAppBaseActivity {
   /**
    * Builds a launch_app event with the given label and a JSON body holding land_position. Any
    * exception while building or sending it is printed and dropped, so reporting cannot interrupt
    * navigation.
    */
   private static void reportLaunchEvent(String landPosition, String label) {
      try {
         JSONObject params = new JSONObject();
         params.put("land_position", landPosition);
         MobClickHelper.onEvent(MobClick.obtain().setEventName("launch_app").setLabelName(label).setJsonObject(params));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The create hook runs before super.onCreate. A Resources.NotFoundException from either is
      // printed and swallowed, so creation still reaches the steps below.
      try {
         CarPlayCreateHook.apply(this);
         super.onCreate(savedInstanceState);
      } catch (Resources.NotFoundException e) {
         e.printStackTrace();
      }

      // With no URI data, both the launch-time metric and the activity-created mark are skipped.
      if (this.getIntent().getData() == null) {
         return;
      }
      
      // -1 means no launch time is held: either none was recorded or the application's
      // three-second check cleared it. Otherwise the elapsed milliseconds are sent as
      // main_page_time; for example, now 5200 minus launch 2000 gives 3200.
      if (AwemeApplication.getLaunchTime() != -1L) {
         TerminalMonitor.monitorDirectOnTimer("aweme_app_performance", "main_page_time", System.currentTimeMillis() - AwemeApplication.getLaunchTime());
      }
      
      // Setting this before the application's three-second runnable fires keeps it from resetting
      // the launch time to -1.
      AwemeSDKContext.getInstance().setActivityCreate(true);
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.getApplication();
      CarPlayStartHook.apply();
   }

   @Override
   public void setTheme(int resId) {
      try {
         super.setTheme(resId);
      } catch (Exception e) {
      }

   }

   /**
    * Chooses the target from mHost. profile and music pass the id query parameter as uid or id,
    * unless page jumps are disabled. aweme or tuwen with a path starting /detail/ open the detail
    * activity. control forwards the whole URI string to the main activity. Profile, music and
    * detail report their event even when no intent is built, and any exception is logged and
    * swallowed.
    */
   @Override
   protected void startAppActivity() {
      try {
         Logger.d("adsapp", "getAppIntent: mhost=" + this.mHost);
         Intent intent = null;
         if ("profile".equals(this.mHost)) {
            this.reportEventFromUri("personal_homepage");
            if (!AppFeatureConfig.INSTANCE.isPageJumpDisabled()) {
               intent = new Intent(this, CarPlayUserProfileActivity.class);
               intent.putExtra("uid", this.mUri.getQueryParameter("id"));
            }
         } else if ("music".equals(this.mHost)) {
            String musicId = this.mUri.getQueryParameter("id");
            if (!AppFeatureConfig.INSTANCE.isPageJumpDisabled()) {
               intent = new Intent(this, CarPlayMusicDetailActivity.class);
               intent.putExtra("id", musicId);
            }

            this.reportEventFromUri("music_detail");
         } else if (!TextUtils.isEmpty(this.mHost) && ("aweme".equals(this.mHost) || "tuwen".equals(this.mHost)) && !TextUtils.isEmpty(this.mPath)) {
            if (this.mPath.startsWith("/detail/")) {
               Intent detailIntent = new Intent(this, DetailActivity.class);
               String label = this.mUri.getQueryParameter("label");
               if (TextUtils.isEmpty(label)) {
                  label = "web";
               }

               detailIntent.putExtra("refer", label);
               detailIntent.putExtra("id", this.mUri.getLastPathSegment());
               intent = new Intent(this, DetailActivity.class);
               // A missing label falls back to web. For example, a path /detail/123 with no label
               // gives refer web and id 123, the last path segment.
               String refer = this.mUri.getQueryParameter("label");
               if (TextUtils.isEmpty(refer)) {
                  refer = "web";
               }

               intent.putExtra("refer", refer);
               intent.putExtra("id", this.mUri.getLastPathSegment());
               // In the super-app configuration, setFlags replaces any existing flags with
               // 67108864, and superapp_field is added.
               if (AppFeatureConfig.INSTANCE.isSuperApp()) {
                  intent.setFlags(67108864);
                  intent.putExtra("superapp_field", true);
               }

               this.reportEventFromUri("detail");
            }
         } else if ("control".equals(this.mHost)) {
            Logger.d("voicecontrol", "voice control uri: " + this.mUri.toString());
            intent = new Intent(this, CarPlayMainActivity.class);
            intent.putExtra("carplay_control", this.mUri.toString());
         }

         // An unmatched host, a non-detail path or disabled page jumps leave intent null, so
         // nothing is started.
         if (intent == null) {
            return;
         }

         // Flag 268435456 is added only when the launch did not come from this app itself.
         if (!this.isFromSelf) {
            intent.addFlags(268435456);
         }

         this.startActivity(intent);
      } catch (Exception e) {
         Logger.e("adsapp start", "error=" + e.toString());
         e.printStackTrace();
      }

   }

   /**
    * getQueryParameter returns null when gd_label is absent, and that null is passed on as the
    * event label.
    */
   private void reportEventFromUri(String landPosition) {
      reportLaunchEvent(landPosition, this.mUri.getQueryParameter("gd_label"));
   }
}
