/*
 * Shows the cart goods that the passed model groups into error and invalid lists, and lets the
 * user clear all of them. start serializes the model to JSON into an intent extra, and initData
 * parses it back. The group turns the model's two lists into one item list, which setAdapter binds
 * to goodsList. initView sets the header and a right-hand action that asks for confirmation, then
 * hands the adapter's items to the presenter for deletion. goodsList exists only after
 * setContentView in onCreate, so setAdapter has to run after it.
 */
package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.rs.dhb.R
import com.rs.dhb.utils.EmptyViewHelper
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.view.DHBLinearLayoutManager
import kotlinx.android.synthetic.main.activity_m_error.*
import rs.dhb.manager.adapter.MOnLineCartAdapter
import rs.dhb.manager.base.MNewBaseActivity
import rs.dhb.manager.cart.MOnLineCartGoodsListGroup
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem
import rs.dhb.manager.goods.model.MUnableCartGoodsModel
import rs.dhb.manager.goods.present.MOnLineCartOperationPersent
import rs.dhb.manager.view.DHBDialogNew

class MUnableCartGoodsActivity : MNewBaseActivity() {
    /**
     * mGroup is created in initData, mPresent in initView and mGoodsAdapter in setAdapter, so each
     * stays null until its method has run.
     */
    var mGroup: MOnLineCartGoodsListGroup? = null
    var mPresent: MOnLineCartOperationPersent? = null
    var mGoodsAdapter: MOnLineCartAdapter? = null
    companion object {
        const val EXTRA_MODEL = "1"
        /**
         * Any exception during serialization or launch is caught and printed, so on failure no
         * screen opens and the caller gets no signal.
         */
        fun start(activity: Activity, mUnableCartGoodsModel: MUnableCartGoodsModel) {
            try {
                val intent = Intent(activity, MUnableCartGoodsActivity::class.java)
                // The same EXTRA_MODEL key is read back in initData.
                intent.putExtra(EXTRA_MODEL, JsonUtils.toJson(mUnableCartGoodsModel))
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_error)
    }

    override fun initData() {
        mGroup = MOnLineCartGoodsListGroup()
        try {
            // If the extra is missing or does not parse, the catch below skips setAdapter, and
            // clearAllExceptionGoods then returns early because mGoodsAdapter is still null.
            val rawJson = intent.getStringExtra(EXTRA_MODEL)
            val model = JsonUtils.parseObject(rawJson, MUnableCartGoodsModel::class.java)
            // mGroup was assigned just above, so the !! does not throw here.
            setAdapter(mGroup!!.buildGoodsItems(model.mErrorListGroup, model.mInvalidListGroup))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        mPresent = MOnLineCartOperationPersent()
        setHeaderTitle("异常商品清单")
        // Deletion happens only from the dialog's confirm callback, and cancel falls back to the
        // listener's empty default.
        setRightText("全部清除") {
            DHBDialogNew.Build(context).setCenterMsg("确定清除全部异常商品吗？").setListener(object : DHBDialogNew.DialogListener {
                override fun onConfirm() {
                    clearAllExceptionGoods()
                }
            }).build().show()
        }
    }

    private fun clearAllExceptionGoods() {
        val adapter = mGoodsAdapter ?: return
        // The presenter receives the adapter's live list, and the trailing lambda empties that
        // same list in place and refreshes it instead of rebuilding the adapter.
        mPresent?.requestDeleteGoods(this, adapter.getGoodsItems()) {
            mGoodsAdapter?.getGoodsItems()?.clear()
            mGoodsAdapter?.notifyDataSetChanged()
        }
    }

    private fun setAdapter(goodsItems: ArrayList<MOnlineCartGoodsItem>) {
        goodsList.layoutManager = DHBLinearLayoutManager(context)
        // The second constructor argument is passed as null, and the attached empty view comes
        // from EmptyViewHelper.
        mGoodsAdapter = MOnLineCartAdapter(this, null, goodsItems)
        goodsList.adapter = mGoodsAdapter
        val view = EmptyViewHelper.createEmptyView(context)
        mGoodsAdapter?.setEmptyView(view)
    }
}
