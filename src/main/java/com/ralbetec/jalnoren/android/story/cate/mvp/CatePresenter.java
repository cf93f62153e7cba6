/*
 * Fetches the category tree from a remote endpoint and gives the view a flat list ready for
 * display. loadCate can show the loading view, asks NetworkManager to prefetch the same URL, and
 * then subscribes to the model's request with a remote-first cache policy. On success, toCateBeans
 * flattens the server tree into parent rows, their children and one closing row, and the view then
 * gets onLoadFinished. On failure the view gets either the error page or an error message with a
 * null list.
 */
package com.ralbetec.jalnoren.android.story.cate.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.story.bean.CateBean;
import com.ralbetec.jalnoren.story.bean.CateServerBean;
import com.ralbetec.jalnoren.story.beanV2.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class CatePresenter extends BasePresenter<CateConstranct.CateView> implements CateConstranct.Presenter{
    private CateModel model = new CateModel();

    @Override
    public void loadCate(boolean loading) {
        // Only a full load passes loading as true; a silent refresh keeps the current content on
        // screen.
        if(loading){
            getView().showLoadingView();
        }

        NetworkManager.getInstance().prefetch("https://api.example/v2/home/getCate");
        subscribe(model.loadCates(), new ResponseCallback<CateServerBean>() {

            @Override
            public void onError(NetworkError error) {
                // With loading set, the whole page switches to the error view. Otherwise the list
                // stays, and the view gets the error and a null list so it can end any refresh in
                // progress.
                if(loading){
                    getView().showErrorView();
                }
                else{
                    getView().showErr(error);
                    getView().showCates(null);
                }
            }

            @Override
            public void onSuccess(ResponseWrapper<CateServerBean> response) {
                if(loading){
                    getView().showContentView();
                }

                getView().showCates(toCateBeans(response.getData()));
                getView().onLoadFinished();
            }

            @Override
            public void onComplete() {

            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, "https://api.example/v2/home/getCate", new TypeToken<ResponseWrapper<CateServerBean>>(){}.getType());
    }


    /**
     * Flattens parents and children into one list tagged by item type: 10 for a parent, 20 for a
     * child, 30 for the single trailing entry. For example, two parents with three children each
     * give 2 + 6 + 1 = 9 entries, ordered parent, its children, next parent, its children,
     * trailer.
     */
    private List<CateBean> toCateBeans(CateServerBean cate) {
        List<CateBean> cates = new ArrayList<>();
        String dataListTypes[] = {"hybrid", "album", "audio"};

        for (ModuleItem item : cate.getCateList()) {
            CateBean cateBean = new CateBean();
            cateBean.setId(item.getModuleID());
            cateBean.setName(item.getModuleName());
            cateBean.setImg(item.getImg());
            cateBean.setItemType(10);
            cates.add(cateBean);

            // Children are optional; a null or empty child list adds only the parent row.
            if (item.getChildItems() != null && item.getChildItems().size()>0) {
                for (ModuleItem child : item.getChildItems()) {
                    CateBean childCate = new CateBean();
                    childCate.setId(child.getModuleID());
                    childCate.setName(child.getModuleName());
                    childCate.setImg(child.getImg());
                    // Each child carries its parent's name so it can be shown or reported under
                    // it.
                    childCate.setParentName(cateBean.getName());
                    childCate.setItemType(20);
                    childCate.setType(child.getModuleType());
                    // The source type is used as an index into the three-entry table, so it must
                    // be 0, 1 or 2; for example, 1 gives "album".
                    childCate.setDataListType(dataListTypes[child.getModuleSourceType()]);
                    cates.add(childCate);
                }
            }
        }

        // The trailing entry has no id or name and carries only type 30.
        CateBean cateBean = new CateBean();
        cateBean.setItemType(30);
        cates.add(cateBean);

        return cates;
    }

}
