package com.jetbrains.rd.ui.bedsl.util

import com.jetbrains.ide.model.uiautomation.BeColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTreeConfiguration
import com.jetbrains.ide.model.uiautomation.BeTreeSelection
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.ide.model.uiautomation.ChildOffsetSize

/**
 * How a table or tree behaves: selection, header, whether it is a flat list, the text it shows empty.
 */
data class TreeSettings(
    var selection: BeTreeSelection = BeTreeSelection.Single,
    var hasHeader: Boolean = false,
    var showAsList: Boolean = false,
    var emptyText: String? = null
)

/**
 * The columns of a table or tree with its settings.
 */
data class TreeConfiguration(val settings: TreeSettings, val columnElements: List<BeColumnDefinition>) {
    /**
     * Built anew on each read. The child offset is always the default, and the last flag is always
     * false.
     */
    val beConfiguration: BeTreeConfiguration
        get() = BeTreeConfiguration(columnElements, settings.selection, settings.hasHeader, ChildOffsetSize.DEFAULT,
                                    settings.showAsList, false)

    companion object {
        // One unnamed column that fills the width.
        fun oneColumn(settings: TreeSettings = TreeSettings()) =
            TreeConfiguration(settings, listOf(BeColumnDefinition("", BeUnitSize(BeSizingType.Fill))))

        /**
         * Columns given as "name,size": a size ending with '*' fills the space (the number before it is
         * the share), any other fits the content.
         */
        fun columnNames(columnsAndSizes: List<String>, settings: TreeSettings = TreeSettings(hasHeader = true)) =
            TreeConfiguration(settings, columnsAndSizes.map {
                // Without a comma the size is empty, and an empty size fits the content.
                val size = it.substringAfter(',', "").trim()
                // A share that is not a number counts as 1. For example, "Name,2*" fills with
                // share 2, "Path,*" fills with share 1, and "Kind,10" fits.
                val unit = if (size.endsWith("*")) BeUnitSize(BeSizingType.Fill, size.removeSuffix("*").toIntOrNull() ?: 1)
                           else BeUnitSize(BeSizingType.Fit)
                // The name is everything before the first comma, untrimmed. Without a comma it is
                // the whole string.
                BeColumnDefinition(it.substringBefore(','), unit)
            })
    }
}
