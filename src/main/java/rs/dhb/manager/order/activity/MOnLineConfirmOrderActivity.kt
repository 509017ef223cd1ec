/*
 * Drives the order confirmation screen a manager uses to place an order for a customer. The
 * checkout result and customer come in through the intent, then OrderConfirmHelper loads default
 * info such as address, invoice and delivery date. Once that info arrives, the list adapter is
 * built with a header and footer, and freight is calculated against the default address and
 * written into the split lists. After that the totals are recalculated and shown in priceTv.
 * Submitting checks the default info, posts it to Admin/AdminCartOrder, then opens either the
 * success screen or payment method selection, or shows the server's error.
 */
package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.rs.dhb.R
import com.rs.dhb.base.app.AppGlobals
import com.rs.dhb.config.C
import com.rs.dhb.config.TestHelper
import com.rs.dhb.tools.net.RSungNet
import com.rs.dhb.utils.ConfigUtils
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.net.NetworkCallback
import com.rsung.dhbplugin.text.StringUtils
import com.rsung.dhbplugin.toast.ToastUtils
import com.rsung.dhbplugin.view.DHBLinearLayoutManager
import com.rsung.dhbplugin.view.LoadingHelper

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_m_online_confirm_order.*

import rs.dhb.manager.adapter.MOnLineConfirmOrderAdapter
import rs.dhb.manager.base.MNewBaseActivity
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.model.MOnLineSubmitModel
import rs.dhb.manager.order.model.MOnlineChekOutModel
import rs.dhb.manager.order.model.MOnlineDefaultInfoModel
import rs.dhb.manager.order.presenter.OrderConfirmHelper
import rs.dhb.manager.pay.MPayMethodChooseActivity
import rs.dhb.manager.view.DHBDialogNew
import rs.dhb.manager.view.MOnLineConfirmOrderFooterView
import rs.dhb.manager.view.MOnLineConfirmOrderHeaderView

class MOnLineConfirmOrderActivity : MNewBaseActivity() {
    companion object {
        const val EXTRA_DATA_IN = "intent_data_in"
        const val EXTRA_DATA_CUSTOM = "intent_data_custom"
        const val REQUEST_CODE = 1

        /**
         * Both extras are required: initData casts them to non-null types, so a missing extra
         * throws when the screen starts.
         */
        fun start(activity: Activity, customer: CommonMCustom,checkOutResult: MOnlineChekOutModel) {
            activity.startActivity(Intent(activity, MOnLineConfirmOrderActivity::class.java).apply {
                putExtra(EXTRA_DATA_IN, checkOutResult)
                putExtra(EXTRA_DATA_CUSTOM, customer)
            })
        }
    }

    /**
     * Holds the split lists that freight updates and totals are written into; the bottom price
     * shows its aggregatePrice field.
     */
    lateinit var checkOutResult: MOnlineChekOutModel
    /**
     * Stays null until loadDefaultInfo calls back, and is never reloaded afterwards; verifyData
     * treats missing fields in it as invalid input.
     */
    var defaultInfo: MOnlineDefaultInfoModel? = null
    lateinit var customer: CommonMCustom
    var helper: OrderConfirmHelper? = null
    var adapter: MOnLineConfirmOrderAdapter? = null
    var headerView: MOnLineConfirmOrderHeaderView? = null
    var footerView: MOnLineConfirmOrderFooterView? = null

    override fun initData() {
        helper = OrderConfirmHelper()
        checkOutResult = intent.getSerializableExtra(EXTRA_DATA_IN) as MOnlineChekOutModel
        customer = intent.getSerializableExtra(EXTRA_DATA_CUSTOM) as CommonMCustom
        // The adapter is built before freight is calculated so that the freight callback's notify
        // and footer refresh reach real views rather than silently skipping null ones.
        helper?.loadDefaultInfo(context) {
            defaultInfo = it
            buildAdapter()
            calcFreight()
        }
    }

    override fun initView() {
        setHeaderTitle("填写订单")
        goodsList.layoutManager = DHBLinearLayoutManager(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_online_confirm_order)
    }

    /**
     * Builds the adapter, header and footer only on the first call; any later call just redraws
     * the rows already held.
     */
    private fun buildAdapter() {
        if (adapter == null) {
            adapter = MOnLineConfirmOrderAdapter(
                this,
                checkOutResult.data?.split_lists,
                checkOutResult.data?.has_split,
                defaultInfo
            )
            goodsList.adapter = adapter
            val header = MOnLineConfirmOrderHeaderView(this)
            headerView = header
            // A freight refresh runs the server freight calculation again, while a price refresh
            // only redraws and retotals using the freight already stored.
            header.setOnRefershListener(object : MOnLineConfirmOrderHeaderView.OnRefershListener {
                override fun onFreightRefresh() {
                    calcFreight()
                }

                override fun onPriceRefresh() {
                    adapter?.notifyDataSetChanged()
                    refreshTotalPrice()
                }
            })
            adapter?.addHeaderView(header)

            val footer = MOnLineConfirmOrderFooterView(this)
            footerView = footer
            adapter?.addFooterView(footer)
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun calcFreight() {
        // Returns without doing anything if the helper is missing; the local name shadows the
        // property so it can be used without null checks.
        val helper = helper ?: return
        val checkAddress = defaultInfo?.data?.default_address
        // A null default address is passed through unchanged; the callback's result t is merged
        // into the same split lists the adapter displays.
        helper.calcFreight(context, checkAddress) { t ->
            this.helper?.updateSplitLists(checkOutResult.data.split_lists,t)
            adapter?.notifyDataSetChanged()
            refreshTotalPrice()
        }
    }

    fun refreshTotalPrice() {
        // Totals must be recalculated first, because the footer and the bottom price read the
        // recalculated values afterwards.
        helper?.refreshTotal(
            checkOutResult.data,
            defaultInfo?.data?.default_invoice?.invoice_type
        )
        footerView?.refreshData()
        setBottomTotalViewData()
    }

    fun setBottomTotalViewData() {
        priceTv.text = checkOutResult.data?.aggregatePrice
    }

    /**
     * 验证数据
     */
    private fun verifyData() : Boolean {
        // This is a nullable Boolean: when helper is null the result is null, and null == false is
        // false, so the address check is skipped. When every mode is self pickup the result is
        // true and no address is needed.
        val allUseSelfTake =  helper?.checkDistribMode(defaultInfo?.data?.default_address?.distrib_mode)
        val consigneeAddress = defaultInfo?.data?.default_address?.address?.consignee_address
        if (allUseSelfTake == false && (StringUtils.isEmpty(consigneeAddress))) {
            ToastUtils.showInContext(context, resources.getString(R.string.shouhuodi_yai_check))
            return false
        }
        // A delivery mode is required even when the address check above passed.
        if (TextUtils.isEmpty(defaultInfo?.data?.default_address?.distrib_mode)) {
            ToastUtils.showInContext(context, resources.getString(R.string.sendmethod_yai_check))
            return false
        }
        // The delivery date is checked only when both config flags are on; if either is off an
        // empty date is accepted.
        if (ConfigUtils.isDeliveryDateEnabled() && ConfigUtils.isDeliveryDateRequired() && TextUtils.isEmpty(defaultInfo?.data?.delivery_date)) {
            ToastUtils.showInContext(context, resources.getString(R.string.qingxuanze_hrx))
            return false
        }
        return true
    }

    fun submitOrder(view: View) {
        if (verifyData()) {
            submitToServer(context, defaultInfo, checkOutResult, customer) {
                //判断是否分组，分组下单
                if (com.orhanobut.logger.d.c) it.data = TestHelper.getSubmitData(it.data)

                // Example: two split lists with has_split true means multiSplit, so the success
                // screen opens whatever the payment state.
                val multiSplit = it.data.isHas_split && it.data.split_lists.size > 1
                val orderNum = it.data.split_lists.firstOrNull()?.orders_num
                val withOblig = "oblig" == it.data.split_lists.firstOrNull()?.pay_status

                // Only a single order that has an orders_num and a pay_status of "oblig" goes to
                // payment. For instance, one split with orders_num set and pay_status "oblig"
                // opens MPayMethodChooseActivity; any other case opens the success screen with the
                // displayed total.
                if (multiSplit || orderNum == null || !withOblig)
                    MOnLineAddOrderSuccessActivity.start(
                        this,
                        priceTv.text.toString(),
                        it.data
                    )
                else
                    Intent(
                        getActivity(),
                        MPayMethodChooseActivity::class.java
                    ).let { intent ->
                        intent.putExtra("ordersNum", orderNum)
                        startActivity(intent)
                        // The screen closes after the pay screen opens, so pressing back does not
                        // return to an order that was already submitted.
                        finish()
                    }
            }
        }
    }
    /**
     * 处理异常商品逻辑
     */
    private fun showErrorGoodsDialog(dialogText: String?) {
        DHBDialogNew.Build(this)
            .setCenterMsg(dialogText ?: "")
            .setConfirmMsg("去处理")
            .setListener(object : DHBDialogNew.DialogListener {
                override fun onCancel() {
                    super.onCancel()
                }

                // Confirming closes this screen so the user can go back and deal with the flagged
                // goods; cancelling keeps the default behaviour.
                override fun onConfirm() {
                    finish()
                }
            })
            .build()
            .show()
    }

    private fun failReload() {
    }

    /**
     * 提交到服务器
     */
    fun submitToServer(
        context: Context,
        model: MOnlineDefaultInfoModel?,
        checkOutResult: MOnlineChekOutModel,
        customer: CommonMCustom,
        callBack: (MOnLineSubmitModel) -> Unit
    ) {
        LoadingHelper.show(context, null)
        val url = C.BaseUrl

        val orderParams = helper!!.buildPostParams(model, checkOutResult, customer)
        // skey is put in first, so if orderParams also carries an skey key, putAll overwrites it.
        val map = HashMap<String, Any?>().apply {
            put("skey", AppGlobals.skey)
            putAll(orderParams)
        }

        var post = HashMap<String, Any>()
        // "c" and "a" select the server controller and action, and "val" carries the nested order
        // map.
        post["c"] = "Admin/AdminCartOrder"
        post["a"] = "submit"
        post["val"] = map
        // Errors are not handled by the network layer here, so both callbacks below must report
        // failures themselves.
        RSungNet.doPostNoHandleError(context, object : NetworkCallback {
            override fun networkFailure(
                netType: Int,
                data: Any?
            ) {
                try {
                    // Only string failure data is shown; any other type fails the cast, which is
                    // caught and printed, so no toast appears.
                    ToastUtils.show(data as String)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun networkSuccess(
                type: Int,
                data: Any?
            ) {
                JsonUtils.logJson(data.toString())
                // An empty data.custom_type means success; any value in it marks a business error
                // reported by the server.
                val result = JsonUtils.getValue(data.toString(), "data", "custom_type")
                if (result.isNullOrEmpty()) {
                    try {
                        // If parsing throws or the parsed model is null, the user sees the data
                        // error toast and callBack is not called.
                        val submitModel = JsonUtils.parseObject(data.toString(), MOnLineSubmitModel::class.java)
                        callBack(submitModel!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show(AppGlobals.getResString(R.string.shujucuowu_jmv))
                    }
                    return
                }

                //异常处理
                var resultMessage = JsonUtils.getValue(data.toString(), "message")
                if (TextUtils.isEmpty(resultMessage)) {
                    // Falls back to a generic failure text when the server sent no message.
                    resultMessage = "提交失败，请检查商品"
                }
                val customMessage = JsonUtils.getValue(data.toString(), "data", "custom_message")
                // Exception goods and invalid goods are handled the same way, with a dialog
                // showing the server's custom_message.
                if (!StringUtils.isEmpty(result) && result == "app_manager_cart_has_exception_goods") {
                    failReload()
                    showErrorGoodsDialog(customMessage)
                    return
                }
                if (!StringUtils.isEmpty(result) && result == "app_manager_cart_has_invalid_goods") {
                    failReload()
                    showErrorGoodsDialog(customMessage)
                    return
                }
                // Any other custom_type shows the server's message, or the fallback text, as a
                // toast.
                failReload()
                ToastUtils.show(resultMessage)
            }
        }, url, 2068, post)
    }
}
