// Stand-in for the IDE platform's DialogValidation.
package com.intellij.openapi.ui.validation

import com.intellij.openapi.ui.ValidationInfo

fun interface DialogValidation {
  fun validate(): ValidationInfo?

  fun interface WithParameter<T> {
    fun curry(parameter: T): DialogValidation
  }
}
