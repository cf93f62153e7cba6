package app.account.callback;

import com.ralbetec.android.account.ordercenter.bean.AccountProductContract;

import java.util.List;

/**
 * 商品列表查询回调
 * 用于回调商品列表查询的结果
 */
public interface ProductListCallback extends BaseCallback {

    /**
     * 商品列表查询成功
     *
     * @param products 商品列表
     */
    void onSuccess(List<AccountProductContract> products);
}
