/*
 * Concrete table cell that carries the row item, its field and the computed value, with list-item
 * behavior delegated to base.
 */
package runtime.x.table

import runtime.x.list.ListItemVMBase

internal class TableCellVMImpl<TItem, TCell>(
  override val item: TItem,
  field: TableItemField<TItem, out TCell, out TableCellVM<out TItem, out TCell>>,
  override val value: TCell,
  base: ListItemVMBase
) : TableCellVM<TItem, TCell>, ListItemVMBase by base {
  /**
   * An unchecked cast narrows the field's view-model type to match the TableCellVM interface.
   */
  override val field: TableItemField<TItem, out TCell, TableCellVM<out TItem, TCell>> = field as TableItemField<TItem, out TCell, TableCellVM<out TItem, TCell>>

  override fun component1() = super<TableCellVM>.component1()
}
