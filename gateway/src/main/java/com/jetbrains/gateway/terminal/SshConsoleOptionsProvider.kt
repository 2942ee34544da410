/*
 * Holds terminal encoding and connection fields in one persisted `State` and turns the stored
 * encoding name into a `Charset`. It defaults to UTF-8 when no name is stored.
 */
package com.jetbrains.gateway.terminal

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.vfs.CharsetToolkit
import com.jetbrains.gateway.ssh.panels.State
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class SshConsoleOptionsProvider : PersistentStateComponent<State> {
  private val myState = State()
  override fun getState(): State {
    return myState
  }

  /**
   * Copies the four fields into the existing object rather than replacing it, so `getState` keeps
   * returning the same instance.
   */
  override fun loadState(state: State) {
    myState.myEncoding = state.myEncoding
    myState.myConnectionType = state.myConnectionType
    myState.myConnectionId = state.myConnectionId
    myState.myAdditionalData = state.myAdditionalData
  }

  fun getCharset(): Charset? {
    // If the encoding is unset or `forName` yields null, the result falls back to UTF-8.
    val charset: Charset? = if (myState.myEncoding != null) CharsetToolkit.forName(myState.myEncoding!!) else null
    return charset ?: StandardCharsets.UTF_8
  }

  fun setCharset(charset: Charset?) {
    // Passing null clears the stored name, so `getCharset` then returns UTF-8.
    myState.myEncoding = charset?.name()
  }

}
