package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getResultStdout
import com.intellij.openapi.diagnostic.logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal val logger = logger<GitUrlChangeHandler>()

/** The branches of the repository at [gitUrl], as this machine's git lists them. */
internal suspend fun getRemoteGitBranches(gitUrl: String): List<String> =
  lsRemote("--heads", gitUrl).mapNotNull { it.substringAfter('\t', "").removePrefix("refs/heads/").takeIf { name -> name.isNotEmpty() } }

internal suspend fun fetchBranches(gitUrl: String): List<String> =
  withContext(Dispatchers.IO, DevcontainerSetupGitContextComponentBranchesPromiseClosure2x1x1x1x1(gitUrl)).ifEmpty {
    error("No branches in $gitUrl")
  }

/** The branch that the repository's HEAD names (`ref: refs/heads/<branch>\tHEAD`), if it names one. */
internal suspend fun getHeadBranch(gitUrl: String): String? =
  lsRemote("--symref", gitUrl, "HEAD").firstOrNull { it.startsWith("ref: ") }?.removePrefix("ref: ")?.substringBefore('\t')?.removePrefix("refs/heads/")

private suspend fun lsRemote(vararg args: String): List<String> {
  val process = withContext(Dispatchers.IO) {
    GeneralCommandLine(listOf("git", "ls-remote") + args).withEnvironment("GIT_TERMINAL_PROMPT", "0").createProcess()
  }
  return process.getResultStdout().getOrThrow().toString(Charsets.UTF_8).lines().filter { it.isNotBlank() }
}

/** While the branches load, the URL's earlier problem is no longer shown. */
internal suspend fun markBranchesLoading(component: DevcontainerSetupGitContextComponent) = coroutineScope {
  component.myBranchesComboIsVisible.set(false)
  DevcontainerSetupGitContextComponentClosure2x1x1x1(component).invoke(this)
}

internal suspend fun markBranchesReady(component: DevcontainerSetupGitContextComponent) = coroutineScope {
  DevcontainerSetupGitContextComponentClosure2x1x1x3(component).invoke(this)
}
