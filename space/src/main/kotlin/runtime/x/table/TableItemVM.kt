package runtime.x.table

import runtime.x.list.ListItemVM
import runtime.x.list.ListItemVMBase
import runtime.x.list.ListVM

/**
 * A row of a table: its item, and the view models of its cells, one for each field.
 */
interface TableItemVM<TItem> : ListItemVM<TItem> {
    /**
     * There is one cell for each field, in the order the cell list gives.
     */
    val cells: ListVM<TableCellVM<out TItem, *>>
}

/**
 * A cell of a table: the row's [item], the [field] of its column and the [value] the field gives for the item.
 * Its first component is the value.
 */
interface TableCellVM<TItem, TCell> : ListItemVMBase {
    val item: TItem

    val field: TableItemField<TItem, out TCell, out TableCellVM<out TItem, TCell>>

    val value: TCell

    /**
     * Lets a destructuring declaration such as val (v) = cell read the cell's value.
     */
    override operator fun component1(): TCell = value
}
