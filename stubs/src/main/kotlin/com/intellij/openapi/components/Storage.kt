// Stand-in for the IDE platform's @Storage: the file (under the config folder's options/) that
// holds a persistent component's state.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Storage(
  val value: String = "",
  val roamingType: RoamingType = RoamingType.DEFAULT,
)
