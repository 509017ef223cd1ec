package rs.dhb.manager.goods.view

/** A view that the goods filter presenter loads options for. */
interface MGoodsFilterView
