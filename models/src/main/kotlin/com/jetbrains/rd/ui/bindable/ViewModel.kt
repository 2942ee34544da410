package com.jetbrains.rd.ui.bindable

/**
 * A model that has a Swing view: a backend-driven control or another viewable value.
 */
interface ViewModel
