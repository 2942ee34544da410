// Stand-in for the IDE platform's empty border (its insets are not scaled here).
package com.intellij.util.ui

import javax.swing.border.EmptyBorder

open class JBEmptyBorder(top: Int, left: Int, bottom: Int, right: Int) : EmptyBorder(top, left, bottom, right) {
  constructor(offset: Int) : this(offset, offset, offset, offset)
}
