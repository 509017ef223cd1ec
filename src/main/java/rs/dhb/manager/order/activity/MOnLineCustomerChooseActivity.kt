/*
 * Shows a manager a searchable, paged customer list and returns the picked customer to the calling
 * screen. The refresh base class asks for data through getServerDataByRefreshView, the injected
 * presenter fetches a page, and customListSuccess either builds the adapter or appends rows to it.
 * A row tap is checked against the current client and the cart state, and then
 * MSelectClientPresenter is asked to switch client. Only when it reports success does
 * SelectCustomerCallback set RESULT_OK with the customer and close the screen. selectClientId is
 * read by the adapter and the click handler, so initData must set it first.
 */
package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.daggerbase.CommonConponent
import com.rs.dhb.utils.TagHelper
import com.rs.dhb.view.StatusLayout
import com.rsung.dhbplugin.view.DhbToast
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_m_custom_on_line_order.*

import rs.dhb.manager.base.MStandardFlowRefershActivity
import rs.dhb.manager.basemodel.BaseData
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.home.model.CustomResult
import rs.dhb.manager.order.presenter.MCustomChooseOnLinePresenter
import rs.dhb.manager.order.presenter.MSelectClientPresenter
import rs.dhb.manager.order.view.MCustomChooseOnLineView
import rs.dhb.manager.view.DHBDialogNew

class MOnLineCustomerChooseActivity : MStandardFlowRefershActivity(), MCustomChooseOnLineView {

    /**
     * Compared with each row's client_id, both to show the selected marker and to spot a repeat
     * pick.
     */
    lateinit var selectClientId: String
    /**
     * When true, switching customer first asks the user to confirm.
     */
    var cartHasData: Boolean = false
    /**
     * Sent with every list request, and changed only when the keyboard's search action fires.
     */
    var searchKey: String = ""
    /**
     * Latest response, handed to the base class through getBaseData.
     */
    var customData: CustomResult.CustomData? = null
    /**
     * Null until the first successful response, which is how customListSuccess tells a first load
     * from a later page.
     */
    protected var adapter: BaseQuickAdapter<Any, BaseViewHolder>? = null
    /**
     * Created in initData; while it is null the safe call in chooseCustomer does nothing.
     */
    var clientRequest: MSelectClientPresenter? = null
    @Inject
    lateinit var presenter: MCustomChooseOnLinePresenter

    override fun InjectActivity(conponent: CommonConponent) {
        conponent.inject(this)
    }

    override fun getBaseAdapter(): BaseQuickAdapter<Any, BaseViewHolder>? {
        return adapter
    }

    override fun getRefershView(): SmartRefreshLayout {
        return onLineCustomRefershLayout
    }

    override fun getStatusLayout(): StatusLayout {
        return statusView
    }

    /**
     * param is passed unchanged to the presenter together with the current search key.
     */
    override fun getServerDataByRefreshView(param: Int) {
        if (isFirstLoad()) {
            DhbToast.show(context, "")
        }
        presenter.getCustomList(context, param, searchKey)
    }

    /**
     * The first response creates the adapter with its rows, and later ones are appended. For
     * example, 20 rows and then 20 more leave 40 rows in the list.
     */
    override fun customListSuccess(data: CustomResult.CustomData) {
        dismissLoading()
        customData = data
        val list: List<CommonMCustom> = data.list
        if (getBaseAdapter() == null) {
            adapter = getMyAdapter(list)
            onLineCustomListRv?.layoutManager = LinearLayoutManager(context)
            onLineCustomListRv?.adapter = adapter
            adapter?.setOnItemClickListener { adapter, view, position ->
                handlerOnItemClick(adapter, position)

            }
        } else {
            getBaseAdapter()?.data?.addAll(list)
            getBaseAdapter()?.notifyDataSetChanged()
        }
        onLoadComplete()
    }

    private fun getMyAdapter(mDataList: List<CommonMCustom>): BaseQuickAdapter<Any, BaseViewHolder>? {
        return object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_m_online_custom_choose, mDataList) {
            override fun convert(helper: BaseViewHolder, `object`: Any) {
                val item = `object` as CommonMCustom
                val customNameTv: TextView = helper.getView(R.id.tv_customer_name)
                // An empty contact hides the name view instead of showing a blank line.
                if (!TextUtils.isEmpty(item.contact)) {
                    customNameTv.visibility = View.VISIBLE
                    customNameTv.text = item.contact
                } else {
                    customNameTv.visibility = View.GONE
                }
                helper.setText(R.id.tv_customer_phone, item.mobile)

                val companyNameTv: TextView = helper.getView(R.id.tv_company_name)

                val clientName = item.client_name
                TagHelper.setTagText(companyNameTv, clientName, item.type_name, R.drawable.m_client_tag_bg,resources.getColor( R.color.bg_m_common_btn))

                //选中的标志
                val selectedTv = helper.getView<TextView>(R.id.selectTv)
                // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned
                // whether or not they are selected.
                if (item.client_id == selectClientId) {
                    selectedTv.visibility = View.VISIBLE
                } else {
                    selectedTv.visibility = View.INVISIBLE
                }
            }
        }

    }

    private fun handlerOnItemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        // The cast relies on every adapter item being a CommonMCustom, as all of them come from
        // data.list.
        val item = adapter?.data?.get(position) as CommonMCustom
        // setResult is never called on this path, so the caller gets the default cancelled result
        // and keeps its customer.
        if (selectClientId == item.client_id) {
            //重复选择，直接关闭页面，返回上一级
            finish()
            return
        }
        // Only onConfirm continues; closing the dialog any other way leaves the selection
        // unchanged.
        if (cartHasData) {
            DHBDialogNew.Build(context)
                    .setCenterMsg("切换客户后已选商品会清空，确定要切换客户吗？")
                    .setListener(object : DHBDialogNew.DialogListener {
                        override fun onConfirm() {
                            chooseCustomer(item)
                        }

                    }).build().show()
        } else {
            chooseCustomer(item)
        }

    }

    private fun chooseCustomer(customer: CommonMCustom) {
        // Nothing is returned until the callback's onSuccess runs, so a failed switch leaves this
        // screen open.
        clientRequest?.selectClient(this, customer.client_id, SelectCustomerCallback(customer, this))
    }


    override fun customListFail(restltObject: Any?) {
        onLoadFail()
    }


    override fun initData() {
        super.initData()
        // A missing extra falls back to "0", which no real row id is expected to equal.
        selectClientId = intent.getStringExtra(EXTRA_SELECT_CLIENT_ID) ?: "0"
        cartHasData = intent.getBooleanExtra(EXTRA_CART_HAS_DATA, false)
        clientRequest = MSelectClientPresenter()

    }

    override fun initView() {
        super.initView()
        setHeaderTitle("选择客户")
        // The typed text becomes the search key, and refreshData reloads the list with it.
        searchCustmerEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = searchCustmerEt.text.toString()
                    DhbToast.show(context, null)
                    refreshData()
                    return true
                }
                return false
            }

        })

    }

    override fun getBaseData(): BaseData? {
        return customData
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_custom_on_line_order)
    }

    /**
     * The getters let callers build the input intent and read the result without seeing the
     * private key constants.
     */
    companion object {
        //入
        private const val EXTRA_SELECT_CLIENT_ID = "in_intent_select_client_id"
        private const val EXTRA_CART_HAS_DATA = "in_intent_cart_has_data"
        //出
        private const val OUT_SELECT_CUSTOM = "out_intent_select_custom"

        val selectClientIdKey
            get() = EXTRA_SELECT_CLIENT_ID

        val cartHasDataKey
            get() = EXTRA_CART_HAS_DATA

        val selectCustomKey
            get() = OUT_SELECT_CUSTOM
    }

    /**
     * On success it returns the chosen customer under selectCustomKey, which requires
     * CommonMCustom to be Serializable or Parcelable for putExtra. It handles success only.
     */
    private class SelectCustomerCallback(
            private val custom: CommonMCustom,
            private val activity: MOnLineCustomerChooseActivity) : MSelectClientPresenter.OnSelectClientListener {

        override fun onSuccess() {
            val data = Intent().putExtra(MOnLineCustomerChooseActivity.selectCustomKey, custom)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }

    }

}
