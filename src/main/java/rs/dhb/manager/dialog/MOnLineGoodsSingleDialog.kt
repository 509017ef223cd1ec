/*
 * A single-goods version of the multi-option price dialog. initView first runs the parent setup,
 * then inserts a header for the goods at the top of the content area and stretches that area to
 * fill the space below the status bar. When a cart item is set, it also shows either the
 * gift-count input or the normal count input. The cart item is read only when initView runs, so
 * setCartAddItem must be called before then. Confirming checks the option, then either returns it
 * at once or sends it through MCartHelper and reports back when the add result arrives.
 */
package rs.dhb.manager.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.lxj.xpopup.util.XPopupUtils
import com.rs.dhb.R
import com.rs.dhb.base.app.App
import com.rs.dhb.goods.model.AbsGoodsOptionModel
import com.rs.dhb.goods.model.GoodsOrder
import com.rs.dhb.goods.model.NOptions
import com.rs.dhb.goods.model.NOptionsResult
import com.rsung.dhbplugin.keyboard.DHBKeyBoardView

import rs.dhb.manager.Utils.CartAddCallback
import rs.dhb.manager.Utils.MCartHelper
import rs.dhb.manager.cart.model.AddNumberFromCartResp
import rs.dhb.manager.goods.model.MGoodsRequest
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem
import rs.dhb.manager.view.MOnLineGoodsHeaderView

class MOnLineGoodsSingleDialog(context: Context, option: NOptions, goodsOrder: GoodsOrder, firstOption: NOptionsResult.FirstOption?) : MOnLineGoodsMulteUpdatePriceDialog(context, option, firstOption) {

    var mGoodsOrder: GoodsOrder = goodsOrder

    var mGoodsAddHelper: MCartHelper = MCartHelper()
    /**
     * 添加购物车使用，其他情况为null
     */
    var mCartAddItem: MOnlineCartGoodsItem? = null

    /**
     * 头部视图专用
     */
    private fun bindContentViewData(): View {
        // Builds the header from the goods order and the option set by the parent. Building it
        // also resizes the content area as a side effect.
        val headerView = MOnLineGoodsHeaderView(context)
        headerView.bindData(mGoodsOrder, mOption)

        setContentViewHeight()

        return headerView
    }

    /**
     * 是否是添加购物车需要的
     */
    private fun isCartAdd(): Boolean {
        return mCartAddItem != null
    }

    /**
     * 用于管理赠品显示问题
     */
    private fun setCartViewData() {
        if (isCartAdd()) {
            // Gift items hide the normal count input and show a gift-count field with the custom
            // key board. Other cart items show only the count input.
            if (mCartAddItem?.isIs_gift()!!) {
                // 设置赠品输入功能
                findViewById<LinearLayout>(R.id.giftParentView).visibility = View.VISIBLE

                /**
                 * 延迟弹起
                 */
                findViewById<EditText>(R.id.goodsGiftCountEt).postDelayed( {
                    // Opening the key board is posted with a 100 ms delay on the gift-count field.
                    findViewById<DHBKeyBoardView>(R.id.keyBoardView).showKeyBoard(findViewById<EditText>(R.id.goodsGiftCountEt))
                }, 100)

                findViewById<LinearLayout>(R.id.goodsCountView).visibility = View.GONE

                updateGiftView()
            } else {
                // 设置数量输入功能
                findViewById<LinearLayout>(R.id.giftParentView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.goodsCountView).visibility = View.VISIBLE
            }
        }
    }

    override fun performConfirm() {
        // An option that cannot be sent shows a message and leaves the dialog open.
        if (mOption.canAddToServer().not()) {
            showMessage(App.getString(App.appContext, R.string.string_add_goods_empty))
            return
        }

        // Outside cart-add, a quantity equal to the string "0" is confirmed locally with no
        // request. Only that exact string matches, so "0.0" still sends a request.
        if (!isCartAdd() && mOption.getNumber() == "0") {
            mListener?.onConfirm(mOption)
            dismiss()
            return
        }

        /**
         * 这里转为数组
         */
        val goodsArray = ArrayList<AbsGoodsOptionModel>()
        // The request takes a list, so the single option is wrapped as a one-element list.
        goodsArray.add(mOption)
        val requestModel = MGoodsRequest().also {
            it.setContext(context)
            it.setShowLoading(true)
            it.setGoodsItems(goodsArray)
            it.setCartAdd(isCartAdd())
        }

        /**
         * 设置加入购物车的回调
         */
        requestModel.listener = object : CartAddCallback.ResultListener {
            // Confirms and closes on any add result; the response content is not inspected here.
            // If no result arrives, the dialog stays open.
            override fun onAddResult(addRet: AddNumberFromCartResp) {
                mListener?.onConfirm(mOption)
                dismiss()
            }
        }

        mGoodsAddHelper.addGoods(requestModel)
    }

    /**
     * 重新设置主内容布局高度
     */
    protected fun setContentViewHeight() {
        dialogView.gravity = Gravity.TOP
        // The top margin is the status bar height plus a fixed dimension; for example, 24 px plus
        // 48 px gives 72 px.
        val topMargin = XPopupUtils.getStatusBarHeight(hostWindow) + resources.getDimensionPixelSize(R.dimen.goods_dialog_margin_top)
        val params = dialogView.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = topMargin
        dialogView.layoutParams = params

        //设置主内容布局的权重
        val contentViewParams = contentView.layoutParams as LinearLayout.LayoutParams
        // Height 0 with weight 1 makes the content take all the space left in its LinearLayout.
        contentViewParams.height = 0
        contentViewParams.weight = 1f

        contentView.layoutParams = contentViewParams
    }

    override fun initView() {
        super.initView()
        /**
         * 加入头部视图
         */
        val headerView = bindContentViewData()
        // Index 0 places the header before any views the parent setup already added.
        contentView.addView(headerView, 0)

        /**
         * 设置cart使用的特殊数据
         */
        setCartViewData()
    }

    /**
     * 设置添加购物车的item
     */
    fun setCartAddItem(item: MOnlineCartGoodsItem?) {
        mCartAddItem = item
    }

}
