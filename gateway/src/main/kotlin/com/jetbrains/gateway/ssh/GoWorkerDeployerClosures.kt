package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Files
import java.nio.file.Path

/** The worker binary's bytes, for its hash. */
internal class GoWorkerDeployerDeployImplShaSuffixClosure(private val binary: Path) : suspend (CoroutineScope) -> ByteArray {
  /**
   * Reads the whole binary into memory; a missing or unreadable file throws the IOException of
   * Files.readAllBytes to the caller.
   */
  override suspend fun invoke(scope: CoroutineScope): ByteArray = Files.readAllBytes(binary)
}

/** Deploys the worker through the host's login shell. */
internal class GoWorkerDeployerDeployWithUserVisibleErrorClosure2(
  private val progressIndicator: ProgressIndicator,
  private val executor: LoggingHostCommandExecutorWrapper,
) : suspend () -> GoHighLevelHostAccessor {
  /**
   * The host's OS and login shell are detected anew on every call, before the deploy runs through
   * that shell.
   */
  override suspend fun invoke(): GoHighLevelHostAccessor = GoWorkerDeployer.deploy(progressIndicator, ShellFacade.fromExecutor(executor))
}
