/*
 * Table field whose cell view model is the base TableCellVM itself. The second constructor adapts
 * a plain item-to-cell function by ignoring the lifetime and list item.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVMBase

abstract class SimpleTableItemField<TItem, TCell> : TableItemField<TItem, TCell, TableCellVM<out TItem, out TCell>> {

    constructor(value: Lifetimed.(TItem, ListItemVMBase) -> TCell) : super(value)
    constructor(value: (TItem) -> TCell) : this({ field: TItem, _: ListItemVMBase ->
        value(field)
    })


    override fun createVM(
        lifetime: Lifetime,
        base: TableCellVM<out TItem, out TCell>
    ) = base
}
