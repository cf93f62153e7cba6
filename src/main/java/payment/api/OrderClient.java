/*
 * Creates and queries VIP orders. A Retrofit service built in the constructor posts JSON bodies to
 * URLs formed by prefixing a relative path with getUserId(). Each method returns the Observable
 * without subscribing to it.
 */
package payment.api;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import network.response.UserInfoProvider;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class OrderClient extends UserInfoProvider {
    public interface OrderService {
        //创建VIP订单
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> createVipOrder(@Url String path, @Body JsonObject param);

        //查询VIP订单状态
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderStatusBean>> searchVipOrder(@Url String path, @Body JsonObject param);

    }

    private OrderService service;

    public OrderClient() {
        service = ApiClient.getRetrofit().create(OrderService.class);
    }

    /**
     * 向服务器发起创建VIP订单的请求
     */
    public Observable<ApiResponse<OrderBean>> createVipOrder(int packageID, int channelID) {
        JsonObject param = new JsonObject();
        // These keys are capitalized, such as PackageID and ChannelID, and go to the server
        // exactly as spelled.
        param.addProperty("PackageID", packageID);
        param.addProperty("ChannelID", channelID);

        // The two strings are joined directly with no separator, so the prefix must end where
        // "VipApi/..." starts. searchVipOrder uses the same prefix.
        String api = getUserId() + "VipApi/CreateVipPackageOrder";
        return service.createVipOrder(api, param);
    }


    /**
     * 向服务器发起查询订单状态的请求
     *
     * @param tradeNo    订单交易号
     * @param merchantNo 商户号
     */
    public Observable<ApiResponse<OrderStatusBean>> searchVipOrder(String tradeNo, String merchantNo) {
        JsonObject param = new JsonObject();
        param.addProperty("TradeNo", tradeNo);
        param.addProperty("MerchantNo", merchantNo);

        String api = getUserId() + "VipApi/SearchVipOrder";
        return service.searchVipOrder(api, param);
    }
}
