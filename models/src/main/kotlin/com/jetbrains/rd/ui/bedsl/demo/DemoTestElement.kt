package com.jetbrains.rd.ui.bedsl.demo

/**
 * An item of the demo's tables and trees: its name, index, path and child items.
 */
class DemoTestElement(
    val name: String,
    val index: Int,
    val path: String = "",
    val children: List<DemoTestElement> = emptyList()
)
