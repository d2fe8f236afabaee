package com.belnoren.shoppingguide.network;

import com.belnoren.shoppingguide.model.CategoryBean;
import com.belnoren.shoppingguide.model.IndexTitleBean;
import com.belnoren.shoppingguide.model.VersionBean;
import com.belnoren.shoppingguide.model.response.ResponseData;
import com.belnoren.shoppingguide.model.response.ResponseEveryRush;
import com.belnoren.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Every call is a GET of the base url; the route is the "r" parameter. Values are already encoded.
 */
public interface ApiService {

    /** r=ddq/every */
    @GET(".")
    Observable<ResponseEveryRush> getEveryRushGoods(@QueryMap(encoded = true) Map<String, String> params);

    /** r=ddq/miu or r=editor/say */
    @GET(".")
    Observable<ResponseEveryRushIntentData> getEveryRushIntentData(@QueryMap(encoded = true) Map<String, String> params);

    /** r=goods/list */
    @GET(".")
    Observable<ResponseEveryRush> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    /** r=ddq/rounds */
    @GET(".")
    Observable<ResponseData<List<TabIndicator>>> getRounds(@QueryMap(encoded = true) Map<String, String> params);

    /** r=index/tabs */
    @GET(".")
    Observable<ResponseData<List<CategoryBean>>> getIndexTabs(@QueryMap(encoded = true) Map<String, String> params);

    /** r=index/title */
    @GET(".")
    Observable<ResponseData<IndexTitleBean>> getIndexTitle(@QueryMap(encoded = true) Map<String, String> params);

    /** r=app/version */
    @GET(".")
    Observable<ResponseData<VersionBean>> getVersion(@QueryMap(encoded = true) Map<String, String> params);
}
