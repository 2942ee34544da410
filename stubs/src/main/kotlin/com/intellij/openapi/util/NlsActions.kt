// Stand-in for the IDE platform's localization markers of action texts.
package com.intellij.openapi.util

object NlsActions {
  @Retention(AnnotationRetention.BINARY)
  annotation class ActionText
}
