package com.torsavel.userlib.data.entity;

/**
 * A coupon: its price off (yuan) applies to goods of the same vip_type.
 */
public class UlCoupon {
    public int coupon_id;
    public float price;
    public String coupon_name;
    public String coupon_desc;
    public int vip_type;
    public int valid_days;
}
