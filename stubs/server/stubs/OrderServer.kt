// Stand-in for the order server that the app talks to: a small HTTP server on the JDK's own server. It
// loads stubs/server/order-data.json and keeps its state (current customer, cart, orders) in memory.
package stubs

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class OrderServer(port: Int = 0) {
    private val data = JSON.parseObject(File("stubs/server/order-data.json").readText())
    val customers = data.getJSONArray("customers").map { it as JSONObject }
    private val goods = data.getJSONArray("goods").map { it as JSONObject }
    var current: JSONObject? = null
    val cart = ArrayList<JSONObject>()
    val orders = ArrayList<JSONObject>()
    private var lastId = 0
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int
        get() = http.address.port

    init {
        http.createContext("/") { exchange ->
            val form = String(exchange.requestBody.readBytes()).split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            val params = JSON.parse(form["val"]) as? JSONObject ?: JSONObject()
            val answer = synchronized(this) {
                runCatching { answer(form["c"] + "/" + form["a"], params) }.getOrElse { fail("app_manager_error", it.message) }
            }
            val body = answer.toJSONString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun ok(data: Any?) = JSONObject(mapOf("code" to 200, "message" to "ok", "data" to data))

    private fun fail(type: String, message: String?) =
        JSONObject(mapOf("code" to 400, "message" to message, "data" to mapOf("custom_type" to type, "custom_message" to message)))

    private fun withAll(key: String) = listOf(mapOf("name" to "全部", "value" to "")) + data.getJSONArray(key)

    private fun option(goodsId: String?, optionsId: String?) = goods.find { it["goods_id"] == goodsId }
        ?.getJSONArray("options")?.map { it as JSONObject }?.find { it["options_id"] == optionsId }

    private fun answer(action: String, params: JSONObject): JSONObject {
        if (action.startsWith("Admin/AdminCart") && current == null) return fail("app_manager_no_client", "请先选择客户")
        return when (action) {
            "Admin/AdminClient/getClientList" -> {
                val key = params.getString("search_content").orEmpty()
                val found = customers.filter { c -> listOf("client_name", "contact", "mobile").any { c.getString(it).contains(key) } }
                val page = params.getIntValue("page").coerceAtLeast(1)
                ok(mapOf("count" to found.size, "list" to found.drop((page - 1) * 10).take(10)))
            }
            "Admin/AdminClient/selectClient" -> {
                val client = customers.find { it["client_id"] == params.getString("client_id") }
                    ?: return fail("app_manager_client_not_found", "客户不存在")
                if (client !== current) cart.clear()
                current = client
                ok(null)
            }
            "Admin/AdminCart/addCart" -> {
                for (line in params.getJSONArray("goods").map { it as JSONObject }) {
                    option(line.getString("goods_id"), line.getString("options_id")) ?: return fail("app_manager_goods_not_found", "商品不存在")
                    val same = cart.find { it["options_id"] == line["options_id"] }
                    val number = line.getString("number")?.toDoubleOrNull() ?: 0.0
                    if (number <= 0) cart.remove(same)
                    else if (same != null) same["number"] = number
                    else cart.add(JSONObject(mapOf("cart_id" to (++lastId).toString(), "goods_id" to line["goods_id"],
                        "options_id" to line["options_id"], "number" to number)))
                }
                ok(mapOf("count" to cart.size))
            }
            "Admin/AdminCart/deleteGoods" -> {
                val ids = params.getJSONArray("cart_id")
                cart.removeAll { it["cart_id"] in ids }
                ok(mapOf("count" to cart.size))
            }
            "Admin/AdminCartOrder/getDefaultInfo" -> {
                val client = current!!
                ok(mapOf("default_address" to mapOf("distrib_mode" to client["distrib_mode"], "address" to mapOf("consignee_address" to client["address"])),
                    "default_invoice" to mapOf("invoice_type" to client["invoice_type"]), "delivery_date" to client["delivery_date"]))
            }
            "Admin/AdminCartOrder/calcFreight" -> {
                val rule = data.getJSONObject("freight")
                val selfTake = params.getString("distrib_mode") == "self_take"
                ok(params.getJSONArray("splits").map { it as JSONObject }.associate {
                    it.getString("split_id") to if (selfTake || it.getDoubleValue("amount") >= rule.getDoubleValue("free_over")) 0.0 else rule.getDoubleValue("base")
                })
            }
            "Admin/AdminCartOrder/submit" -> submit(params)
            "Admin/AdminGoods/getGoodsTagFull" -> ok(data.getJSONArray("tag_groups"))
            "Admin/AdminGoods/getGoodsType" -> ok(withAll("goods_types"))
            "Admin/AdminGoods/getGoodsBrand" -> ok(withAll("brands"))
            "Admin/AdminGoods/getSplitTypes" -> ok(withAll("split_types"))
            "Admin/AdminGoods/getCollaborator" -> ok(withAll("collaborators"))
            else -> fail("app_manager_unknown_action", "未知请求：$action")
        }
    }

    /** One order for each split; goods that are gone, off the shelf or short of stock refuse the whole submit. */
    private fun submit(params: JSONObject): JSONObject {
        val splits = params.getJSONArray("split_lists").map { it as JSONObject }
        val lines = splits.flatMap { it.getJSONArray("goods_list").map { line -> line as JSONObject } }
        if (lines.isEmpty()) return fail("app_manager_cart_empty", "没有要提交的商品")
        val invalid = lines.filter { option(it.getString("goods_id"), it.getString("options_id")) == null }
        if (invalid.isNotEmpty()) return fail("app_manager_cart_has_invalid_goods", "以下商品已失效：" + invalid.joinToString("、") { it.getString("goods_name") })
        val unable = lines.filter {
            val goodsOn = goods.first { g -> g["goods_id"] == it["goods_id"] }.getBooleanValue("putaway")
            !goodsOn || option(it.getString("goods_id"), it.getString("options_id"))!!.getDoubleValue("stock") < it.getDoubleValue("number")
        }
        if (unable.isNotEmpty()) return fail("app_manager_cart_has_exception_goods", "以下商品已下架或库存不足：" + unable.joinToString("、") { it.getString("goods_name") })
        for (line in lines) option(line.getString("goods_id"), line.getString("options_id"))!!.let { it["stock"] = it.getDoubleValue("stock") - line.getDoubleValue("number") }
        val placed = splits.map { split ->
            JSONObject(mapOf("orders_num" to "DH%08d".format(orders.size + 1), "pay_status" to "oblig", "client_id" to params["client_id"],
                "split_id" to split["split_id"], "distrib_mode" to params["distrib_mode"], "goods_list" to split["goods_list"])).also { orders.add(it) }
        }
        cart.clear()
        return ok(mapOf("has_split" to (placed.size > 1), "split_lists" to placed))
    }
}

/** Starts the server for a manual run: the port is the first argument, 8686 unless given. */
fun main(args: Array<String>) {
    println("order server on port " + OrderServer(args.firstOrNull()?.toInt() ?: 8686).port)
}
