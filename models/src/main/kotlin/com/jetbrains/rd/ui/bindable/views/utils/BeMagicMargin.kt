package com.jetbrains.rd.ui.bindable.views.utils

/**
 * Sizes the views keep to, in pixels.
 */
object BeMagicMargin {
  /** An editable combo box is never narrower than this. */
  const val minimumComboboxWidth = 120
}
