package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.clouds.docker.gateway.git.GitUrl
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getResultStdout
import com.intellij.openapi.diagnostic.logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

internal val logger = logger<GitUrlChangeHandler>()

/** The branches of the repository at [gitUrl], as this machine's git lists them (with the login it asks for, as the clone does). */
internal suspend fun getRemoteGitBranches(gitUrl: String): List<String> =
  lsRemote("--heads", gitUrl).mapNotNull { it.substringAfter('\t', "").removePrefix("refs/heads/").takeIf { name -> name.isNotEmpty() } }

/**
 * The listing runs on the IO dispatcher. An empty listing is an error, so callers always get at
 * least one branch.
 */
internal suspend fun fetchBranches(gitUrl: String): List<String> =
  withContext(Dispatchers.IO, DevcontainerSetupGitContextComponentBranchesPromiseClosure2x1x1x1x1(gitUrl)).ifEmpty {
    error("No branches in $gitUrl")
  }

/** The branch that the repository's HEAD names (`ref: refs/heads/<branch>\tHEAD`), if it names one. */
internal suspend fun getHeadBranch(gitUrl: String): String? =
  lsRemote("--symref", gitUrl, "HEAD").firstOrNull { it.startsWith("ref: ") }?.removePrefix("ref: ")?.substringBefore('\t')?.removePrefix("refs/heads/")

/** git's words for a login it would ask for at a terminal. */
private val loginNeeded = Regex("could not read (Username|Password) for '(.*?)'")

/** The login being asked for a server, shared by the listings that wait for it (a URL's branches and HEAD). */
private val askedLogins = ConcurrentHashMap<String, CompletableDeferred<Pair<String?, String?>>>()

private suspend fun lsRemote(vararg args: String): List<String> {
  val result = gitLsRemote(emptyMap(), args)
  // Only a failure whose message shows git wanting a terminal login goes on to ask for one.
  // Success and any other failure return as they are. asked is "Username" or "Password", and url
  // is the server git names.
  val (asked, url) = loginNeeded.find(result.exceptionOrNull()?.message.orEmpty())?.destructured ?: return result.getOrThrow()
  // The clone's authenticator asks for the login (or finds the remembered one) for the URL that git names
  val authenticator = GitHttpsGuiAuthenticator.getInstance(null)
  val login = CompletableDeferred<Pair<String?, String?>>()
  // The first listing for this URL asks for the login. Any other listing that arrives meanwhile
  // awaits that answer instead of asking again.
  val shared = askedLogins.putIfAbsent(url, login)
  try {
    // If asking throws, the failure completes the deferred, so every waiter fails with it instead
    // of hanging.
    if (shared == null) login.completeWith(runCatching {
      val gitUrl = GitUrl.from(url)
      // When git asks only for a password, the user is the one written in the URL.
      val user = if (asked == "Username") authenticator.provideUsername(url) else gitUrl.username
      user to authenticator.providePassword(gitUrl.copy(username = user).toString())
    })
    val (user, password) = (shared ?: login).await()
    return gitLsRemote(mapOf("GIT_LOGIN_USER" to user.orEmpty(), "GIT_LOGIN_PASSWORD" to password.orEmpty()), args).onFailure {
      // Only the listing that asked reports a rejected login, so the authenticator hears of it
      // once.
      if (shared == null && "Authentication failed" in it.message.orEmpty()) authenticator.authFailed(url)
    }.getOrThrow()
  }
  finally {
    // The entry is removed only if it still holds this listing's own deferred. A waiter's deferred
    // was never stored, so removing it changes nothing. Once the entry is gone, the next listing
    // asks again.
    askedLogins.remove(url, login)
  }
}

private suspend fun gitLsRemote(login: Map<String, String>, args: Array<out String>): Result<List<String>> {
  // git takes a given login from a credential helper of its own, in place of the configured ones, which keep nothing of it
  val helper = if (login.isEmpty()) emptyList()
  else listOf("-c", "credential.helper=", "-c", "credential.helper=!f() { printf 'username=%s\\npassword=%s\\n' \"\$GIT_LOGIN_USER\" \"\$GIT_LOGIN_PASSWORD\"; }; f")
  val process = withContext(Dispatchers.IO) {
    // GIT_TERMINAL_PROMPT=0 makes git fail with "could not read Username/Password" instead of
    // waiting at a terminal, and that message is what loginNeeded matches.
    GeneralCommandLine(listOf("git") + helper + listOf("ls-remote") + args).withEnvironment(login + ("GIT_TERMINAL_PROMPT" to "0")).createProcess()
  }
  // Blank lines are dropped. A failed run stays a failure in the Result for lsRemote to inspect.
  return process.getResultStdout().map { it.toString(Charsets.UTF_8).lines().filter { line -> line.isNotBlank() } }
}

/** While the branches load, the URL's earlier problem is no longer shown. */
internal suspend fun markBranchesLoading(component: DevcontainerSetupGitContextComponent) = coroutineScope {
  component.myBranchesComboIsVisible.set(false)
  DevcontainerSetupGitContextComponentClosure2x1x1x1(component).invoke(this)
}

internal suspend fun markBranchesReady(component: DevcontainerSetupGitContextComponent) = coroutineScope {
  DevcontainerSetupGitContextComponentClosure2x1x1x3(component).invoke(this)
}
