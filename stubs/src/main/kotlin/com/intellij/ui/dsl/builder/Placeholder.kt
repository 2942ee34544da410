// Stand-in for the IDE platform's UI DSL placeholder: a cell whose component is set and replaced later.
package com.intellij.ui.dsl.builder

import javax.swing.JComponent

interface Placeholder {
  var component: JComponent?

  fun align(align: Align): Placeholder
}
