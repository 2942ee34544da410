/*
 * Row item that exposes child cells and delegates all other list-item behavior to a base item.
 */
package runtime.x.table

import runtime.x.list.ListItemVM
import runtime.x.list.ListVM

internal class SubListItemVMImpl<TItem, TChild>(
  override val cells: ListVM<ListItemVM<TChild>>,
  base: ListItemVM<out TItem>
) : SubListItemVM<TItem, TChild>, ListItemVM<TItem> by base as ListItemVM<TItem>
