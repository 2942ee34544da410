// Stand-in for the IDE platform's PersistentStateComponent: a service whose state the application
// store loads when the service is made and saves on exit (com.intellij.configurationStore).
package com.intellij.openapi.components

interface PersistentStateComponent<T : Any> {
  fun getState(): T?

  fun loadState(state: T)

  /** Called instead of loadState when nothing was stored yet. */
  fun noStateLoaded() {}

  /** Called once after the stored state (if any) is loaded. */
  fun initializeComponent() {}
}
