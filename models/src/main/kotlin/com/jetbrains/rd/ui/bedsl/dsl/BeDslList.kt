package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.rd.ui.bedsl.extensions.view
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.valueOrDefault

/**
 * A vertical grid with a row for each item of the list, presented with the item's lifetime and
 * index; rows come and go with the items while [lifetime] lives.
 */
fun <T : Any> IViewableList<T>.list(lifetime: Lifetime, presentItem: (Lifetime, T, Int) -> BeControl): BeGrid =
    verticalGrid {}.also { grid ->
        view(lifetime) { itemLifetime, index, item, kind ->
            val rows = grid.items.valueOrDefault(listOf()).toMutableList()
            // Rows follow the list's order; the index presentItem gets is the one at insertion and
            // does not change when later items shift.
            if (kind == AddRemove.Add) rows.add(index, presentItem(itemLifetime, item, index).getBeGridElement())
            else rows.removeAt(index)
            // Set as a new list so the grid sees the change.
            grid.items.set(rows)
        }
    }
