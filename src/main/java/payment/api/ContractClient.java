/*
 * Wraps the payment contract endpoints. The constructor creates the Retrofit service once. Each
 * public method builds a JSON body, forms the URL by prefixing a relative path with
 * getUserToken(), and returns the service's Observable without subscribing to it.
 */
package payment.api;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import network.response.UserInfoProvider;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class ContractClient extends UserInfoProvider {

    public interface ContractService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<AccountProductContractList>> queryContract(@Url String path, @Body JsonObject param);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse> unsignContract(@Url String path, @Body JsonObject param);


        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<PayChannelBean>> queryPayChannels(@Url String path, @Body JsonObject param);
    }

    private ContractService service;

    public ContractClient() {
        // The service is created from the shared ApiClient Retrofit instance and used for every
        // call on this client.
        service = ApiClient.getRetrofit().create(ContractService.class);
    }

    /**
     * 向服务器发起查询已签约的自动续费合同
     *
     * @param commodityID      商品ID
     * @param subscribeGroupID 订阅组ID
     */
    public Observable<ApiResponse<AccountProductContractList>> queryContract(int commodityID, int subscribeGroupID) {
        JsonObject param = new JsonObject();
        // The key names go to the server exactly as written, so their casing must be kept:
        // commodityID here, but ContractCode in unsignContract.
        param.addProperty("commodityID", commodityID);
        param.addProperty("subscribeGroupID", subscribeGroupID);
        // The prefix and the path are joined with no separator, so the value from getUserToken()
        // has to end exactly where "PayClient/..." is meant to begin.
        String api = getUserToken() + "PayClient/GetAccountProductContract";
        return service.queryContract(api, param);
    }

    /**
     * 向服务器发起解约已签约的自动续费合同
     */
    public Observable<ApiResponse> unsignContract(String contractCode) {
        JsonObject param = new JsonObject();
        param.addProperty("ContractCode", contractCode);

        String api = getUserToken() + "PayClient/SubscribeContractUnsign";
        return service.unsignContract(api, param);
    }

    /**
     * 向服务器请求支付渠道列表
     */
    public Observable<ApiResponse<PayChannelBean>> queryPayChannels(int commodityID) {
        JsonObject param = new JsonObject();
        param.addProperty("commodityID", commodityID);

        String api = getUserToken() + "PayClient/GetPayChannelList";
        return service.queryPayChannels(api, param);
    }
}
