package app.network;

import android.util.Log;

import com.google.gson.JsonObject;

import config.ConfigManager;

public class AppConfig {

    /**
     * Compared as a string, so a numeric code of 0 reads as "0" and does not match.
     */
    public static final String SUCCESS_CODE ="0000";

    // The config address; the system property app.configUrl points it elsewhere.
    public static final String BASE_URL = System.getProperty("app.configUrl", "http://203.0.113.10:8980/carAgent/business/businesser_getAppconfig");

    public static final String VERSION_KEY ="version";


    private static JsonObject jsonObject = new JsonObject();


    public static void setConfig(JsonObject config){
        // Replaces the whole cached config; nothing is merged.
        jsonObject = config;
    }

    /**
     * Reads a config value; reloads the config when the key is missing.
     */
    public static String getConfigString(String key){
        String value ="";
        try {
            // A missing key, or no cache yet, reloads from ConfigManager and replaces the cache.
            // The key is then read once more, with no further retry.
            if(jsonObject==null||jsonObject.get(key)==null) {
                jsonObject=ConfigManager.getInstance().getConfig();
               if(jsonObject!=null) value= jsonObject.get(key).getAsString();
            }else{
                value = jsonObject.get(key).getAsString();
            }
        }catch (Exception e){
            Log.e("devlog",e.getMessage(),e);
        }
        // An absent key, a null config or any parse error all yield "", never null.
        return value;
    }

    // 登入相關的方法
    public static final String LOGIN_METHOD ="business_Login";
    // 加载页面数据
    public static final String LOAD_PAGE_METHOD = "getLoadPage";

    // 订单列表接口
    public static final String ORDER_LIST_METHOD = "salesman_order_list";
    // 订单查询
    public static final String ORDER_SEARCH_METHOD = "salesman_order_search";
    // 订单详情
    public static final String ORDER_DETAIL_METHOD = "salesman_order_detail";
    // 商户确认签收接口
    public static final String ORDER_SIGN_METHOD = "salesman_order_sign";
    // 商户订单撤销接口
    public static final String ORDER_REPEAL_METHOD = "salesman_order_repeal";
    // 商户订单查车（查询车源）接口
    public static final String GET_CAR_METHOD = "salesman_order_getCar";
    // 商户订单查找接口
    public static final String ORDER_FIND_METHOD = "salesman_order_find";
}
