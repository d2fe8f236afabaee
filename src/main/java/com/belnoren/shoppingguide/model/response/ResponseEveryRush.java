/*
 * Answer of ddq/every and goods/list: the goods list is the inherited data, and banner sits beside
 * status and data at the top level of the JSON.
 */
package com.belnoren.shoppingguide.model.response;

import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

public class ResponseEveryRush extends ResponseData<List<EveryRushGoodsBean>> {

    private List<DdqBannerBean> banner;

    public List<DdqBannerBean> getBanner() {
        return banner;
    }
}
