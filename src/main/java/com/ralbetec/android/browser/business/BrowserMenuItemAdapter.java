/*
 * Shows the entries of the browser's "more" menu as centred text rows and carries out the one that
 * is tapped. setItems copies the given entries into the adapter's own list and redraws all rows.
 * onBindViewHolder labels each row by the entry's type and binds the tap to onItemClick.
 * onItemClick first closes the menu on the fragment, then acts on that same fragment's page or
 * starts an outside activity.
 */
package com.ralbetec.android.browser.business;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.browser.ShareItem;

/**
 * One row of the browser's "more" menu (share targets or page operations). A tap runs the item's
 * operation on the page and closes the menu.
 */
public class BrowserMenuItemAdapter extends RecyclerView.Adapter<BrowserMenuItemAdapter.ItemHolder> {

    private final WebViewFragment fragment;
    /**
     * The adapter's own list, filled by setItems, so later changes to the caller's list do not
     * reach the rows.
     */
    private final List<ShareItem> items = new ArrayList<>();

    public BrowserMenuItemAdapter(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<ShareItem> list) {
        items.clear();
        // A null list leaves the menu empty.
        if (list != null) {
            items.addAll(list);
        }
        // Redraws every row, since any number of them may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // 12 dp in pixels; for example, a density of 2.0 gives 24 px of padding on each side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Each row is as wide as its text and as tall as the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ShareItem item = items.get(position);
        holder.title.setText(labelOf(item));
        // The entry is captured at bind time, so a recycled row acts on the entry it now shows.
        holder.title.setOnClickListener(v -> onItemClick(v.getContext(), item));
    }

    /**
     * Known types get a fixed label; any other type falls back to the entry's own title.
     */
    private static String labelOf(ShareItem item) {
        switch (item.type) {
            case "copylink":
                return "复制链接";
            case "refresh":
                return "刷新";
            case "screenshot":
                return "截图";
            case "changesize":
                return "调整字体";
            case "openlink":
                return "浏览器打开";
            case "weixin":
                return "微信";
            case "wxmoments":
                return "朋友圈";
            case "wxmini":
                return "小程序";
            case "qq":
                return "QQ";
            case "qqzone":
                return "QQ空间";
            case "weibo":
                return "微博";
            default:
                return item.title;
        }
    }

    private void onItemClick(Context context, ShareItem item) {
        // The menu is closed before the operation runs, so it is gone even when the operation
        // fails or opens another screen.
        fragment.hideMoreMenu();
        switch (item.type) {
            case "copylink":
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // When there is no clipboard service, nothing is copied and no toast appears.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("link", item.url));
                    ToastUtil.showToast(context, "链接已复制");
                }
                break;
            case "refresh":
                // Reloads the page that the fragment's web window currently shows.
                fragment.getWindow().getController().reload();
                break;
            case "changesize":
                fragment.showFontSizeLayout();
                break;
            case "openlink":
                // NEW_TASK lets the view's context start the activity even when that context is
                // not an activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast(context, "没有可打开链接的浏览器");
                }
                break;
            default:
                // screenshot and the share targets need the share SDK, which this build does not hold
                ToastUtil.showToast(context, "暂不支持该操作");
                break;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(TextView itemView) {
            super(itemView);
            // The row view is the text view itself, with no wrapping layout.
            title = itemView;
        }
    }
}
