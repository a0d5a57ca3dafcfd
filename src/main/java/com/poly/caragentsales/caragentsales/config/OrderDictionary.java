/*
 * Display names for order fields: carTypeNames is read with getcarType minus one, orderStateNames
 * with orderState as is.
 */
package com.poly.caragentsales.caragentsales.config;

public class OrderDictionary {
    public static final String[] carTypeNames = {"新车全款","新车贷款","置换全款","置换贷款"};

    public static final String[] orderStateNames = {"失效","报备","已申请签单","已签单","已提车"};
}
