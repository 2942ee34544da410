package com.intellij.clouds.docker.gateway.ijent

// Makes the copied binary executable
internal class DockerIjentDeployingStrategyCopyFileClosure2(
  private val strategy: DockerIjentDeployingStrategy,
  private val ijentPath: String,
) : suspend () -> Unit {
  /**
   * Any failure of the chmod is thrown to the caller of this closure.
   */
  override suspend fun invoke() = strategy.chmodIjentBinary(ijentPath)
}
