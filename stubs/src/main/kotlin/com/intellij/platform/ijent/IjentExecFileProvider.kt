// Stand-in for the IDE platform's IJent binary provider (an application service): where the IJent binary for a
// target machine is.
package com.intellij.platform.ijent

import com.intellij.openapi.components.serviceAsync
import com.intellij.platform.eel.EelPlatform
import java.nio.file.Path

interface IjentExecFileProvider {
  suspend fun getIjentBinary(targetPlatform: EelPlatform): Path

  companion object {
    suspend fun getInstance(): IjentExecFileProvider = serviceAsync()
  }
}
