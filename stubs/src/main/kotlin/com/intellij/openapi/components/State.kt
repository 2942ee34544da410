// Stand-in for the IDE platform's @State: names a persistent component and its storage files.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class State(
  val name: String,
  val storages: Array<Storage> = [],
  val reloadable: Boolean = true,
)
