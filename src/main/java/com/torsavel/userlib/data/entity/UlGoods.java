package com.torsavel.userlib.data.entity;

/**
 * A VIP goods row of the goods list (prices in yuan).
 */
public class UlGoods {
    public int goods_id;
    public String goods_name;
    public float goods_price;
    public float original_price;
    public int vip_type;
}
