// Stand-in for the IDE platform's IJent deploying strategy: how an IJent binary gets onto a target and starts.
package com.intellij.platform.ijent.spi

import com.intellij.platform.ijent.IjentPlatform
import java.nio.file.Path

interface IjentDeployingStrategy : AutoCloseable {
  suspend fun getTargetPlatform(): IjentPlatform

  /** Copies [file] to the target; the path there. */
  suspend fun copyFile(file: Path): String

  /** Starts the binary at [binaryPath] of the target, with its standard streams connected. */
  suspend fun createProcess(binaryPath: String): Process

  override fun close()

  interface Posix : IjentDeployingStrategy {
    override suspend fun getTargetPlatform(): IjentPlatform
  }
}
