package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.OrderBy
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptPropertyView
import java.util.Collections
import javax.swing.RowSorter
import javax.swing.SortOrder
import javax.swing.table.TableModel

/**
 * Sorting happens on the backend. This sorter only keeps the view/model mappings pushed through
 * viewToModelMapUpdates and sends sort key changes back through fireSortKeysUpdate.
 */
internal class BackendRowSorter(
  lifetime: Lifetime,
  private val tableModel: TableModel,
    /**
     * Corresponding flag for each column indicating if a column is sortable or not
     */
  private val columnToIsSortable: Array<Boolean>,
    /**
     * Column sorters output: Index of view element to index of model element.
     * If view didn't change, indices are the same as viewIndices.
     */
  viewToModelMapUpdates: IOptPropertyView<IntArray>,
    /**
     * Trigger propagating new sort keys to the BE
     * @param keys the new sort keys.
     */
  private val fireSortKeysUpdate: (keys: Array<com.jetbrains.ide.model.uiautomation.SortKey>) -> Unit
) : RowSorter<TableModel>() {

  /// mapping from the model indices to the view indices, can be null only at the very start
  private var modelToViewMap: IntArray? = null

  /// mapping from the view indices to the model indices, can be null only at the very start
  private var viewToModelMap: IntArray? = null

  /// sort keys information about sorting
  private var sortKeys: List<SortKey> = ArrayList()

  init {
    // Each pushed map replaces both mappings completely. The subscription ends with the given
    // lifetime.
    viewToModelMapUpdates.advise(lifetime) { newViewToModelMap ->
      applyViewToModelMap(newViewToModelMap)
    }
  }

  /**
   * Apply new mapping from Be control. Most probably it came from sorting, or from new rows.
   * @param newViewToModelMap new mapping
   */
  private fun applyViewToModelMap(newViewToModelMap : IntArray) {
    val oldViewToModelMap = this.viewToModelMap
    this.viewToModelMap = newViewToModelMap

    // Inverts the pushed map. For example, view-to-model [2, 0, 1] gives model-to-view [1, 2, 0].
    // Any value outside 0..size-1 throws here.
    val newModelToViewMap: IntArray = IntArray(newViewToModelMap.size)
    var viewIndex = 0
    for (modelIndex in newViewToModelMap)
      newModelToViewMap[modelIndex] = viewIndex++
    this.modelToViewMap = newModelToViewMap

    // The previous view-to-model map goes to listeners so they can translate view indices they
    // hold, such as the selection.
    fireRowSorterChanged(oldViewToModelMap)
  }

  /**
   * Return model.
   */
  override fun getModel(): TableModel {
    return tableModel
  }

  /**
   * Sets the sort keys
   */
  override fun setSortKeys(newKeys: List<RowSorter.SortKey>?) {
    val oldKeys: List<RowSorter.SortKey> = sortKeys

    if (newKeys != null && !newKeys.isEmpty()) {
      val maxCount: Int = getColumnCount()

      for (key in newKeys) {
        // Each key's column must lie in 0 until the column count, or IllegalArgumentException is
        // thrown.
        require(key.column in 0..<maxCount) { "Invalid SortKey" }
      }
      // The list is copied, so later changes to the caller's list do not reach sortKeys, and
      // getSortKeys hands out a read-only view.
      sortKeys = Collections.unmodifiableList(ArrayList<RowSorter.SortKey>(newKeys))
    } else {
      sortKeys = ArrayList<RowSorter.SortKey>()
    }

    // Lists are compared by content, so setting equal keys fires nothing and sends nothing to the
    // backend.
    if (sortKeys != oldKeys) {
      // Always fire the entire change event.
      fireSortOrderChanged()
      // Notify the backend.
      fireSortKeysUpdate(sortKeys.map(::toModelSortKey).toTypedArray())
    }
  }

  /**
   * Converts a Swing sort key to the model sort key
   */
  private fun toModelSortKey(key: SortKey) : com.jetbrains.ide.model.uiautomation.SortKey
    = com.jetbrains.ide.model.uiautomation.SortKey(key.column, toOrderBy(key.sortOrder))


  private fun toOrderBy(sortOrder : SortOrder) : OrderBy
    = when (sortOrder) {
      SortOrder.ASCENDING -> OrderBy.ASC
      SortOrder.DESCENDING -> OrderBy.DESC
      SortOrder.UNSORTED -> OrderBy.UNSORTED
    }

  /**
   * Returns the number of columns in the model.
   */
  private fun getColumnCount(): Int = columnToIsSortable.size

  /**
   * Returns the ability to sort for an individual column
   */
  private fun isColumnSortable(column: Int): Boolean = columnToIsSortable[column]

  /**
   * Convert index in view coordinates to model coordinates.
   * @param index index in view coordinates
   * @return index in model coordinates
   */
  override fun convertRowIndexToModel(index: Int): Int = mapRowIndex(index, viewToModelMap)

  /**
   * Convert index in model coordinates to view coordinates.
   * @param index index in model coordinates
   * @return index in view coordinates
   */
  override fun convertRowIndexToView(index: Int): Int = mapRowIndex(index, modelToViewMap)

  private fun mapRowIndex(rowIndex: Int, mapping: IntArray?): Int {
    // A map whose size differs from the model row count is stale, for example when rows changed
    // before the backend sent a new map. Until then an identity mapping is used.
    if (mapping == null || isMapOutdated(mapping)) {
      if (rowIndex >= 0 && rowIndex < modelRowCount)
        return rowIndex
      throw IndexOutOfBoundsException("Invalid index")
    }
    return mapping[rowIndex]
  }

  private fun isMapOutdated(mapping: IntArray): Boolean = modelRowCount != mapping.size

  /**
   * Returns the number of rows that are in the model.
   */
  override fun getViewRowCount(): Int = modelRowCount

  /**
   * Returns the current sort keys.
   */
  override fun getSortKeys(): List<RowSorter.SortKey> = sortKeys

  /**
   * Inverts the provided sort (ASCENDING->DESCENDING, DESCENDING/UNSORTED->ASCENDING)
   */
  private fun invertSortKey(key: RowSorter.SortKey): RowSorter.SortKey
    = if (key.sortOrder == SortOrder.ASCENDING)
      SortKey(key.column, SortOrder.DESCENDING)
    else
      SortKey(key.column, SortOrder.ASCENDING)

  /**
   * Sorts the model by the specified column.
   */
  override fun toggleSortOrder(column: Int) {
    // Clicks on non-sortable columns change nothing.
    if (!isColumnSortable(column)) return

    val keys = ArrayList(sortKeys)

    // Scans from the end for an existing key on this column; -1 means none.
    var i = keys.lastIndex
    while (i >= 0 && keys[i].column != column) i--

    when (i) {
      -1 -> keys.add(0, SortKey(column, SortOrder.ASCENDING))
      // If the column is already the primary key, its order flips. Otherwise it moves to the front
      // as ascending.
      0 -> keys[0] = invertSortKey(keys[0])
      else -> {
        keys.removeAt(i)
        keys.add(0, SortKey(column, SortOrder.ASCENDING))
      }
    }

    // Keeps at most maxSortKeys keys and drops the lowest-priority ones at the end.
    if (keys.size > maxSortKeys) setSortKeys(keys.subList(0, maxSortKeys)) else setSortKeys(keys)
  }

  private val maxSortKeys: Int
    get() = 3

  override fun getModelRowCount(): Int = model.rowCount
  /**
   * These do nothing because the backend pushes a new mapping after such changes.
   */
  override fun allRowsChanged() {}
  override fun modelStructureChanged() {}

  override fun rowsUpdated(firstRow: Int, endRow: Int) {}

  override fun rowsUpdated(firstRow: Int, endRow: Int, column: Int) {}

  override fun rowsInserted(firstRow: Int, endRow: Int) {
    // Before the first map arrives there is nothing to extend, and the identity fallback applies.
    val actualViewToModelMap = viewToModelMap ?: return
    val insertedCount = endRow - firstRow + 1
    // Existing model indices at or after the insertion point move down by the inserted count.
    val newViewToModelMap = actualViewToModelMap.map { if (it >= firstRow) it + insertedCount else it }.toMutableList()
    // Inserted model rows are appended at the end of the view.
    for (i in firstRow..endRow)
      newViewToModelMap.add(i)
    applyViewToModelMap(newViewToModelMap.toIntArray())
  }

  override fun rowsDeleted(firstRow: Int, endRow: Int) {
    val actualModelToViewMap = modelToViewMap ?: return
    val deletingViewIndices = actualModelToViewMap.toMutableList()
    val actualViewToModelMap = viewToModelMap ?: return
    val newViewToModelMap = actualViewToModelMap.toMutableList()
    // Removes the view entries of the deleted model rows, from the highest view position down,
    // and shifts later model indices, so the map length again equals the model row count.
    val numberDeleted = endRow - firstRow + 1
    for (deletingViewIndex in deletingViewIndices.subList(firstRow, endRow + 1).sortedDescending()) {
      newViewToModelMap.removeAt(deletingViewIndex)
    }
    for (i in newViewToModelMap.indices)
      if (newViewToModelMap[i] > endRow) newViewToModelMap[i] = newViewToModelMap[i] - numberDeleted
    applyViewToModelMap(newViewToModelMap.toIntArray())
  }
}
