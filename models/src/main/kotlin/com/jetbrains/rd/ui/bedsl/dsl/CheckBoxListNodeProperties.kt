package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.rd.util.reactive.Property

/**
 * What the line of a table with check boxes gives its presentation: the line's properties and
 * whether its check box is checked.
 */
class CheckBoxListNodeProperties(val listProperties: ListNodeProperties) {
    /**
     * Starts unchecked; the type also allows null, which is neither true nor false.
     */
    val checked = Property<Boolean?>(false)
}
