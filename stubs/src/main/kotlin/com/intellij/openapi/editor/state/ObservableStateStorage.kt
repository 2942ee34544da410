// Stand-in for the IDE platform's observable state storage: a state whose properties are read and set by their names.
package com.intellij.openapi.editor.state

abstract class ObservableStateStorage {
  private val properties = ArrayList<StateProperty>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StateProperty> = properties

  protected fun <P : StateProperty> property(property: P): P = property.also { properties += it }
}

/** A named property of one state; it holds that state's value. */
open class StateProperty(val name: String, initial: Any?) {
  private var value: Any? = initial

  fun getValue(state: ObservableStateStorage): Any? = value

  /**
   * No listener hears of the change, unlike the platform's observable storage.
   */
  fun setValue(state: ObservableStateStorage, value: Any?) {
    this.value = value
  }
}

/** A property whose value can be sent as text: [decodeFromString] reads it back (null when the text is no value of it). */
class TransferableProperty(name: String, initial: Any?, private val decode: (String) -> Any?) : StateProperty(name, initial) {
  fun decodeFromString(value: String): Any? = decode(value)
}
