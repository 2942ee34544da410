/*
 * Table row that exposes its cell view models and delegates other list-item members to base.
 */
package runtime.x.table

import runtime.x.list.ListItemVM
import runtime.x.list.ListVM

internal class TableItemVMImpl<TItem>(
  override val cells: ListVM<TableCellVM<out TItem, *>>,
  base: ListItemVM<out TItem>
) : TableItemVM<TItem>, ListItemVM<TItem> by base as ListItemVM<TItem>
