/*
 * Turns an implicit service intent into an explicit one by asking the package manager which
 * services match, since newer Android versions refuse to start services implicitly.
 */
package app.audio3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ServiceIntentResolver {

    /**
     * 将隐式启动Service的Intent转换为显式Intent
     *
     * @param context 上下文
     * @param intent  需要隐式启动的Intent
     * @return 合法的Intent, 如果与隐式Intent相匹配的服务不是恰好一个, 返回 null
     */
    public static Intent resolveServiceIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for no extra match filtering.
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, 0);

        if (resolveInfoList != null && resolveInfoList.size() == 1) {
            ResolveInfo serviceInfo = resolveInfoList.get(0);

            // 获取该服务所在的包名
            String packageName = serviceInfo.serviceInfo.packageName;
            // 获取Service的类名
            String className = serviceInfo.serviceInfo.name;
            // 新建组件名称
            ComponentName component = new ComponentName(packageName, className);

            // Copying the original keeps its action and extras, so the command the caller packed
            // still arrives; only the component is added.
            Intent explicitIntent = new Intent(intent);
            // 给Intent设置Service组件
            explicitIntent.setComponent(component);
            return explicitIntent;
        }
        return null;
    }

}
