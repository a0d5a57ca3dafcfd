/*
 * Stand-in for the business server, which can't be had here: a small working HTTP server on the
 * JDK's com.sun.net.httpserver. It loads its accounts and orders from business-data.json beside
 * it and keeps its state in memory while it runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BusinessServer {
  public static final String PATH = "/carAgent/business/";
  static final int PAGE_SIZE = 5;
  static final String[] ORDER_METHODS = {"salesman_order_list", "salesman_order_search",
      "salesman_order_detail", "salesman_order_sign", "salesman_order_repeal",
      "salesman_order_getCar", "salesman_order_find"};

  private final HttpServer httpServer;
  private JsonArray accounts;
  private JsonArray orders;
  /** Signed-in tokens, with the business id of each. */
  private final Map<String, String> tokens = new HashMap<String, String>();

  /** Listens on 127.0.0.1 at the given port, or at a free one for 0. */
  public BusinessServer(int port) throws IOException {
    httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    httpServer.createContext(PATH, this::handle);
    reset();
  }

  public static void main(String[] args) throws IOException {
    BusinessServer server = new BusinessServer(Integer.getInteger("server.port", 8980));
    server.start();
    System.out.println("Business server stand-in: http://127.0.0.1:" + server.getPort() + PATH
        + "businesser_getAppconfig");
  }

  public void start() {
    httpServer.start();
  }

  public void stop() {
    httpServer.stop(0);
  }

  public int getPort() {
    return httpServer.getAddress().getPort();
  }

  /** Loads the data file anew and signs every token out. */
  public synchronized void reset() throws IOException {
    try (InputStream in = BusinessServer.class.getResourceAsStream("business-data.json")) {
      JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
      accounts = data.getAsJsonArray("accounts");
      orders = data.getAsJsonArray("orders");
    }
    tokens.clear();
  }

  private void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestURI().getPath().substring(PATH.length());
    String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH;
    Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
    Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    JsonObject reply;
    synchronized (this) {
      reply = answer(method, base, query, form);
    }
    byte[] body = (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private JsonObject answer(String method, String base, Map<String, String> query, Map<String, String> form) {
    if (method.equals("businesser_getAppconfig")) {
      JsonObject urls = new JsonObject();
      urls.addProperty("business_Login", base + "business_Login");
      for (String orderMethod : ORDER_METHODS) {
        urls.addProperty(orderMethod, base + orderMethod);
      }
      JsonObject dataList = new JsonObject();
      dataList.addProperty("getLoadPage", base + "getLoadPage");
      dataList.add("getSeverUrl", urls);
      JsonObject reply = ok();
      reply.add("dataList", dataList);
      return reply;
    }
    JsonObject content = decode(form.get("content"));
    if (method.equals("business_Login")) {
      return login(string(content, "usercodeOrphone"), string(content, "password"));
    }
    String businessId = tokens.get(form.get("token"));
    if (!method.startsWith("salesman_order_")) {
      return null;
    }
    if (businessId == null) {
      return failure("1002", "登录已失效，请重新登录");
    }
    if (method.equals("salesman_order_list")) {
      return list(base, businessId, query.containsKey("searchType") ? query : toMap(content), query.get("page"));
    }
    if (method.equals("salesman_order_search")) {
      return search(base, businessId, string(content, "keyWords"));
    }
    JsonObject order = findOrder(businessId, string(content, "orderCode"));
    JsonObject reply = ok();
    switch (method) {
      case "salesman_order_detail":
        if (order == null) {
          return failure("1003", "订单不存在");
        }
        reply.add("isSuccess", present(order, base));
        return reply;
      case "salesman_order_find":
        reply.add("dataList", order == null ? new JsonPrimitive("") : present(order, base));
        return reply;
      case "salesman_order_sign":
        if (!change(order, "3", "contractCode", string(content, "contractCode"), "2")) {
          return failure("1004", "订单当前状态不能签单");
        }
        reply.addProperty("isSuccess", "1");
        return reply;
      case "salesman_order_getCar":
        reply.addProperty("isSuccess", change(order, "4", "carbillCode", string(content, "carbillCode"), "3") ? "1" : "0");
        return reply;
      case "salesman_order_repeal":
        reply.addProperty("isSuccess", change(order, "0", "remark", string(content, "remark"), "1", "2", "3") ? "1" : "0");
        return reply;
      default:
        return null;
    }
  }

  private JsonObject login(String user, String password) {
    for (JsonElement element : accounts) {
      JsonObject account = element.getAsJsonObject();
      boolean userMatches = user.equals(string(account, "usercode")) || user.equals(string(account, "phone"));
      if (userMatches && password.equals(string(account, "password"))) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, string(account, "businessId"));
        JsonObject reply = ok();
        reply.addProperty("businesserid", string(account, "businessId"));
        reply.addProperty("token", token);
        return reply;
      }
    }
    return failure("1001", "用户名或密码错误");
  }

  /** searchType 0 is every order, 1 the signed ones (state 3), 2 the picked-up ones (state 4). */
  private JsonObject list(String base, String businessId, Map<String, String> params, String page) {
    String searchType = params.getOrDefault("searchType", "0");
    String state = searchType.equals("1") ? "3" : searchType.equals("2") ? "4" : null;
    List<JsonObject> matches = new ArrayList<JsonObject>();
    for (JsonObject order : ordersOf(businessId)) {
      if (state == null || state.equals(string(order, "orderState"))) {
        matches.add(order);
      }
    }
    int pageNumber = page == null ? 1 : Integer.parseInt(page);
    int from = Math.min((pageNumber - 1) * PAGE_SIZE, matches.size());
    int to = Math.min(from + PAGE_SIZE, matches.size());
    JsonArray dataList = new JsonArray();
    for (JsonObject order : matches.subList(from, to)) {
      dataList.add(present(order, base));
    }
    JsonObject reply = ok();
    reply.add("dataList", dataList);
    if (to < matches.size()) {
      reply.addProperty("nextUrl", base + "salesman_order_list?searchType=" + searchType + "&page=" + (pageNumber + 1));
    }
    return reply;
  }

  /** Matches the key words in the order code, the car, the client or the agent. */
  private JsonObject search(String base, String businessId, String keyWords) {
    JsonArray dataList = new JsonArray();
    for (JsonObject order : ordersOf(businessId)) {
      for (String field : new String[] {"orderCode", "carName", "clientName", "agentName"}) {
        if (!keyWords.isEmpty() && string(order, field).contains(keyWords)) {
          dataList.add(present(order, base));
          break;
        }
      }
    }
    JsonObject reply = ok();
    if (dataList.size() > 0) {
      reply.add("dataList", dataList);
    } else {
      reply.addProperty("dataList", "");
    }
    return reply;
  }

  /** Moves an order from one of the given states to the new one, noting the given field. */
  private boolean change(JsonObject order, String toState, String field, String value, String... fromStates) {
    if (order == null || !Arrays.asList(fromStates).contains(string(order, "orderState"))) {
      return false;
    }
    order.addProperty("orderState", toState);
    order.addProperty(field, value);
    order.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    return true;
  }

  /** An order as the app gets it: its photo's path made an address on this server, which has no photos. */
  private static JsonObject present(JsonObject order, String base) {
    JsonObject copy = order.deepCopy();
    copy.addProperty("carPhoto", base + string(order, "carPhoto"));
    return copy;
  }

  private List<JsonObject> ordersOf(String businessId) {
    List<JsonObject> result = new ArrayList<JsonObject>();
    for (JsonElement element : orders) {
      if (businessId.equals(string(element.getAsJsonObject(), "businessId"))) {
        result.add(element.getAsJsonObject());
      }
    }
    return result;
  }

  private JsonObject findOrder(String businessId, String orderCode) {
    for (JsonObject order : ordersOf(businessId)) {
      if (orderCode.equals(string(order, "orderCode"))) {
        return order;
      }
    }
    return null;
  }

  private static JsonObject ok() {
    JsonObject reply = new JsonObject();
    reply.addProperty("code", "0000");
    return reply;
  }

  private static JsonObject failure(String code, String msg) {
    JsonObject reply = new JsonObject();
    reply.addProperty("code", code);
    reply.addProperty("msg", msg);
    return reply;
  }

  /** The Base64 JSON content of a request, or an empty object. */
  private static JsonObject decode(String content) {
    if (content == null || content.isEmpty()) {
      return new JsonObject();
    }
    String json = new String(Base64.getDecoder().decode(content), StandardCharsets.UTF_8);
    return JsonParser.parseString(json).getAsJsonObject();
  }

  private static String string(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }

  private static Map<String, String> toMap(JsonObject object) {
    Map<String, String> map = new HashMap<String, String>();
    for (String key : object.keySet()) {
      map.put(key, string(object, key));
    }
    return map;
  }

  private static Map<String, String> parseForm(String text) {
    Map<String, String> map = new HashMap<String, String>();
    if (text == null || text.isEmpty()) {
      return map;
    }
    for (String pair : text.split("&")) {
      int equals = pair.indexOf('=');
      if (equals > 0) {
        map.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
      }
    }
    return map;
  }
}
