// Stand-in for the UI DSL's spacing configuration: gaps between components, in pixels. The stand-in's panels lay
// out with their own gaps; a configuration is only declared.
package com.intellij.ui.dsl.builder

open class IntelliJSpacingConfiguration {
  open val horizontalDefaultGap: Int = 6
  open val verticalComponentGap: Int = 6
  open val verticalMediumGap: Int = 20
}
