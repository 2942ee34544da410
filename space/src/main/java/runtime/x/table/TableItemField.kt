/*
 * Describes one table column, which computes a cell value from a row and wraps the cell in its own
 * view model. The secondary constructor ignores the lifetime and base.
 */
package runtime.x.table

import libraries.basics.setDbgName
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVMBase

abstract class TableItemField<TItem, TCell, TCellVM : TableCellVM<out TItem, out TCell>>(
  private val value: (Lifetimed, TItem, ListItemVMBase) -> TCell
) {
  constructor(value: (TItem) -> TCell) : this(value = { _, item, _ -> value(item) })

  init {
    setDbgName(this, key)
  }

  /**
   * Anonymous subclasses have no simple name, so they fall back to the hash code.
   */
  val key: String
    get() = this::class.simpleName ?: hashCode().toString()

  fun createValue(lifetime: Lifetime, item: TItem, base: ListItemVMBase): TCell =
    value(lifetime, item, base)

  abstract fun createVM(lifetime: Lifetime, base: TableCellVM<out TItem, out TCell>): TCellVM
}
