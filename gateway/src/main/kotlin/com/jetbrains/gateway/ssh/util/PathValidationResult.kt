package com.jetbrains.gateway.ssh.util

import com.jetbrains.gateway.ssh.deploy.ShellArgument
import org.jetbrains.annotations.Nls

/**
 * The outcome of checking a path typed by the user against a host: the resolved path, or why it is not
 * usable.
 */
sealed class PathValidationResult {
  /**
   * Null for every error, so it cannot tell errors apart. Their text is in
   * PathValidationError.message.
   */
  val pathOrNull: ShellArgument.RemotePath?
    get() = (this as? ResolvedPath)?.path

  /** Goes on with [next] for a resolved path; an error stays as it is. */
  suspend fun flatMap(next: suspend (ResolvedPath) -> PathValidationResult): PathValidationResult = when (this) {
    is ResolvedPath -> next(this)
    is PathValidationError -> this
  }
}

/**
 * A chain of flatMap calls stops at the first PathValidationError, and the later steps never run.
 */
class ResolvedPath(val path: ShellArgument.RemotePath) : PathValidationResult()

class PathValidationError(@Nls val message: String) : PathValidationResult()
