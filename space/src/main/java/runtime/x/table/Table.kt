/*
 * Builds a focusable table view model: a list of rows, where each row holds a list of cell view
 * models built by its fields. One mutable position is the single source of selection. It is a
 * nullable pair of row item and optional field. Rows and cells read and write it through bound
 * properties, and both focus groups map their elements onto it. An effect clears or repairs the
 * position when its item or field leaves the current lists.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.bindMutableProperty
import runtime.reactive.effect
import runtime.reactive.mutableProperty
import runtime.x.list.ListVM
import runtime.x.list.listNavigation
import runtime.x.list.listVM
import runtime.x.primitives.DerivedFocusGroup
import runtime.x.primitives.FocusGroupImpl

private val log: KLogger = KLoggers.logger { "UI/table.kt" }

/**
 * Calls handler only when this cell's field equals the given field, with the cell cast unchecked
 * to TCellVM; otherwise it does nothing.
 */
inline fun <
  TItem,
  TField : TableItemField<out TItem, out TCell, out TCellVM>,
  TCell,
  reified TCellVM : TableCellVM<out TItem, out TCell>
  > TableCellVM<out TItem, out Any?>.ifTypeOf(
  field: TField,
  handler: (TCellVM) -> Unit
) {
  if (this.field == field) handler(this as TCellVM)
}

fun <
  TItem,
  TField : TableItemField<TItem, Any?, out TableCellVM<out TItem, *>>
  > Lifetimed.tableVM(
  items: Property<out List<TItem>>,
  fields: Property<out List<TableItemField<TItem, *, out TableCellVM<out TItem, *>>>>,
  keyFn: (TItem) -> String,
  preventScrollOnFocus: Boolean = false
): ListVM<TableItemVM<TItem>> {

  // The fields are handled as TField from here on
  @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
  val fields = fields as Property<List<TField>>
  // Starts as null, meaning nothing is selected; row and cell selection are both derived from this
  // one property.
  val currentCell = lifetime.currentTableItemMutable(items, fields)
  val focusGroup = FocusGroupImpl(lifetime, currentCell, preventScrollOnFocus = preventScrollOnFocus)
  // Focusing a row maps to (item, null), which selects the row itself with no cell.
  val linesFocusGroup = DerivedFocusGroup(focusGroup) { item: TItem -> item to null }

  return listVM(
    items,
    keyFn,
    currentItem(currentCell),
    linesFocusGroup
  ) { rowListItemVm ->

    val rowItem = rowListItemVm.value

    // Focusing a cell in this row maps to (rowItem, field).
    val fieldsFocusGroup = DerivedFocusGroup(focusGroup) { field: TField -> rowItem to field }

    // Cell keys join the row and field keys, so row key "42" and field key "Price" give
    // "42_Price", which keeps cells distinct across rows.
    val fieldKey = { field: TField -> keyFn(rowItem) + "_" + field.key }

    val cellVMs = listVM(
      fields,
      fieldKey,
      currentField(currentCell, rowItem),
      fieldsFocusGroup,
      listNavigation(true)
    ) { cellListItemVm ->
      val field = cellListItemVm.value

      // The field computes the cell value and then wraps the plain cell into its own view-model
      // type.
      field.createVM(
        lifetime,
        TableCellVMImpl(
          rowItem,
          field,
          field.createValue(lifetime, rowItem, cellListItemVm),
          cellListItemVm
        )
      )
    }

    TableItemVMImpl(cellVMs, rowListItemVm)
  }
}

/**
 * The initial factory gives the starting position and is also used to repair a position whose row
 * or field has disappeared.
 */
@Suppress("UNCHECKED_CAST")
private fun <TItem, TField : TableItemField<TItem, Any?, out TableCellVM<out TItem, *>>, TPosition : Pair<TItem, TField?>?> Lifetimed.currentTableItemMutable(
  originalItems: Property<out List<TItem>>,
  originalFields: Property<out List<TField>>,
  initial: (List<TItem>, List<TField>) -> TPosition
): MutableProperty<TPosition> =
  mutableProperty(initial(originalItems.value, originalFields.value)).also { currentCell ->
    effect {
      // Reads the position, items and fields through live, so the effect reacts to changes in any
      // of them.
      currentCell.live?.let { (currentItem, currentField) ->
        val containsCurrentItem =
          currentItem == null || originalItems.live.contains(currentItem)
        // A null field means a row-level selection, and that always counts as still present.
        val containsCurrentField =
          currentField == null || originalFields.live.contains(currentField)

        if (!containsCurrentItem || !containsCurrentField) {
          // If initial returns null, the whole position becomes null. Otherwise the surviving half
          // is kept: for example, if the field is gone but the row remains, the result is
          // (oldItem, initialField).
          currentCell.value =
            initial(originalItems.value, originalFields.value)
              ?.let {
                (if (containsCurrentItem) currentItem else it.first) to
                  (if (containsCurrentField) currentField else it.second)
              } as TPosition
        }
      }
    }
  }

/**
 * Because initial is null here, removing the selected row or field clears the whole selection.
 */
private fun <TItem, TField : TableItemField<TItem, Any?, out TableCellVM<out TItem, *>>> Lifetimed.currentTableItemMutable(
  originalItems: Property<out List<TItem>>,
  originalFields: Property<out List<TField>>
): MutableProperty<Pair<TItem, TField?>?> =
  currentTableItemMutable(originalItems, originalFields) { _, _ -> null }

private fun <TItem : Any?, TField : TableItemField<TItem, Any?, out TableCellVM<out TItem, *>>> currentField(
  currentCell: MutableProperty<Pair<TItem, TField?>?>,
  item: TItem
): MutableProperty<TField?> = currentCell.bindMutableProperty {
  // Only the row that currently holds the position sees a field; every other row sees null.
  get { if (it?.first == item) it?.second else null }
  set {
    // Writing null still stores (item, null), which selects this row without a cell.
    item to it
  }
}

private fun <TField, TItem> currentItem(
  currentCell: MutableProperty<Pair<TItem, TField?>?>
): MutableProperty<TItem?> =
  currentCell.bindMutableProperty {
    get { it?.first }
    // Moving to another row keeps the current field, so the same column stays selected; writing
    // null clears the whole position.
    set { if (it != null) it to currentCell.value?.second else null }
  }
