/*
 * Fixed choice lists for two filters, three items each. Because MScreeningData is inner, it needs
 * an MScreeningResult instance.
 */
package rs.dhb.manager.goods.model

class MScreeningResult {
    inner class MScreeningData {
        /** 订货限制 */
        val orderAstrict = arrayListOf(CommonKeyValueItem("全部", ""), CommonKeyValueItem("限制订货", "T"), CommonKeyValueItem("不限制", "F"))
        /** 上下架 */
        val goodsStatus = arrayListOf(CommonKeyValueItem("全部", ""), CommonKeyValueItem("上架", "T"), CommonKeyValueItem("下架", "F"))
    }
}
