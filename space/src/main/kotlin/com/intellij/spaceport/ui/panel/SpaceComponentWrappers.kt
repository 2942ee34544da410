package com.intellij.spaceport.ui.panel

/**
 * A [SpaceComponentWrapper] set up by [init].
 */
fun spaceComponentWrapper(init: SpaceComponentWrapper.() -> Unit): SpaceComponentWrapper = SpaceComponentWrapper().apply(init)
