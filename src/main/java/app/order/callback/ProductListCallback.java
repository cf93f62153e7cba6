package app.order.callback;

import app.view.base.BaseView2;

import com.ralbetec.android.account.ordercenter.bean.AccountProductContract;

import java.util.List;

/**
 * 商品列表加载结果回调接口。
 */
public interface ProductListCallback extends BaseView2 {

    /**
     * 商品列表加载完成。
     *
     * @param products 商品列表
     */
    void onProductsLoaded(List<AccountProductContract> products);
}
