/*
 * Runs a paged list on a SmartRefreshLayout. Subclasses fetch pages through
 * getServerDataByRefreshView and have to call onLoadComplete or onLoadFail when each load ends.
 * Paging stops once the adapter holds as many rows as getBaseData's count. setContentView asks for
 * the first page only after initData and initView have run, so injection and listeners are in
 * place before the first request.
 */
package rs.dhb.manager.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.daggerbase.CommonConponent
import com.rs.dhb.daggerbase.DaggerCommonConponent
import com.rs.dhb.view.StatusLayout
import com.rsung.dhbplugin.view.LoadingHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import rs.dhb.manager.basemodel.BaseData

/** A paged list that pulls down to reload and up to load the next page. */
abstract class MStandardFlowRefershActivity : MNewBaseActivity() {
    private var page = 1

    abstract fun InjectActivity(conponent: CommonConponent)

    abstract fun getBaseAdapter(): BaseQuickAdapter<Any, BaseViewHolder>?

    abstract fun getRefershView(): SmartRefreshLayout

    abstract fun getStatusLayout(): StatusLayout

    abstract fun getServerDataByRefreshView(param: Int)

    abstract fun getBaseData(): BaseData?

    override fun initData() {
        InjectActivity(DaggerCommonConponent.create())
    }

    override fun initView() {
        getRefershView().setOnRefreshListener { refreshData() }
        getRefershView().setOnLoadMoreListener {
            // The page counter advances before the request; onLoadFail steps it back, so a retry
            // asks for the same page again.
            if (hasMore()) getServerDataByRefreshView(++page) else it.finishLoadMoreWithNoMoreData()
        }
    }

    /** The first page loads once initData() and initView() have run. */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        getServerDataByRefreshView(page)
    }

    /**
     * With 20 rows loaded of a count of 45 there is more to load. Without an adapter or data both
     * sides fall to 0, and paging stops.
     */
    private fun hasMore() = (getBaseAdapter()?.data?.size ?: 0) < (getBaseData()?.count ?: 0)

    /**
     * There is no adapter until the subclass's first load has built one.
     */
    fun isFirstLoad() = getBaseAdapter() == null

    fun refreshData() {
        page = 1
        // Rows are cleared before the reload, so the list stays empty until page 1 returns.
        getBaseAdapter()?.data?.clear()
        getRefershView().setNoMoreData(false)
        getServerDataByRefreshView(page)
    }

    fun onLoadComplete() {
        getRefershView().finishRefresh()
        if (hasMore()) getRefershView().finishLoadMore() else getRefershView().finishLoadMoreWithNoMoreData()
        // The empty state shows only after a completed load that left no rows.
        if (getBaseAdapter()?.data.isNullOrEmpty()) getStatusLayout().showEmpty() else getStatusLayout().hide()
    }

    fun onLoadFail() {
        // The counter never drops below 1. The fail state shows only when there are no rows, so
        // rows already shown stay in place.
        if (page > 1) page--
        getRefershView().finishRefresh(false)
        getRefershView().finishLoadMore(false)
        if (getBaseAdapter()?.data.isNullOrEmpty()) getStatusLayout().showFail()
    }

    fun dismissLoading() = LoadingHelper.dismiss()
}
