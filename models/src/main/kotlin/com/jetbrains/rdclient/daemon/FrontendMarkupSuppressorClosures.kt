package com.jetbrains.rdclient.daemon

import com.intellij.openapi.diagnostic.Logger

/** Traces the start of a suppression of the given kind. */
internal class FrontendMarkupSuppressorSuppressInlinedTraceBracketClosure(
  private val log: Logger,
  private val kind: MarkupSuppressionKind,
) : () -> Unit {
  /**
   * With the closure below, brackets one suppression of the kind; the messages show only when
   * trace is enabled for the logger.
   */
  override fun invoke() = log.trace("Markup suppression started: $kind")
}

/** Traces the end of a suppression of the given kind. */
internal class FrontendMarkupSuppressorSuppressInlinedTraceBracketClosure2(
  private val log: Logger,
  private val kind: MarkupSuppressionKind,
) : () -> Unit {
  override fun invoke() = log.trace("Markup suppression ended: $kind")
}
