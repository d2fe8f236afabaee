/*
 * Carries one goods row from a rush or goods-list answer to the list adapter. Being Serializable,
 * it can be written whole into a Bundle or Intent. Gson fills the server fields, which have only
 * getters, and every one of them is text except server_time.
 */
package com.belnoren.shoppingguide.model;

import java.io.Serializable;

/**
 * One goods of a rush list; countTime, countTag and rushRoundTag are set by the app, not the server.
 */
public class EveryRushGoodsBean implements Serializable {

    private String id;
    private String name;
    private String pic_url;
    private String sale_price;
    private String item_sold_num;
    private String activity_type;
    private String yijuhua;
    private String hd_leixing;
    private String substract;
    private String start_time;
    /**
     * A number while start_time is text; GoodsListLoader turns start_time into a timestamp with
     * TimeUtils and subtracts this value to get countTime.
     */
    private long server_time;
    /**
     * Set by GoodsListLoader.showGoods, which also sets countTag from its sign: 10000003 when
     * above 0, 10000002 otherwise.
     */
    private long countTime;
    private int countTag;
    private String rushRoundTag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getItem_sold_num() {
        return item_sold_num;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getYijuhua() {
        return yijuhua;
    }

    public String getHd_leixing() {
        return hd_leixing;
    }

    public String getSubstract() {
        return substract;
    }

    public String getStart_time() {
        return start_time;
    }

    public long getServer_time() {
        return server_time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }
}
