/*
 * Tracks markup suppression as two sets of tokens, one for full and one for deletion-only
 * suppression, each token held for a lifetime. Full suppression is on while its set is non-empty.
 * Deletion suppression is on while either set is non-empty. The shouldSuppress queries combine
 * these flags with a highlighter's isBulkUpdatable property. While any suppression is active, the
 * document log is not allowed to shrink.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.ide.document.DocumentLog
import com.jetbrains.rd.ide.document.DocumentLogShrinkingSuppressor
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.assertAlive
import com.jetbrains.rd.util.lifetime.bracket
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewable
import com.jetbrains.rd.util.reactive.ViewableSet
import com.jetbrains.rd.util.reactive.createIsNotEmpty
import com.jetbrains.rd.util.reactive.or
import com.jetbrains.rd.util.reactive.whenFalse

/**
 * Controls the suppression of document markup updates. A suppression stays active as long as the lifetime
 * it was registered with is alive.
 */
open class FrontendMarkupSuppressor(
  private val lifetime: Lifetime
) {

  companion object {
    private val LOG = Logger.getInstance(FrontendMarkupSuppressor::class.java)

    private fun suppressIfEnabled(
      suppressor: FrontendMarkupSuppressor,
      kind: MarkupSuppressionKind,
      lt: Lifetime,
      v: Boolean
    ) {
      // Only true values register a suppression. It lasts for lt, the lifetime the provider's view
      // gives that value.
      if (v)
        suppressor.suppress(lt, kind)
    }
  }

  /**
   * Each suppression adds a fresh Any(), so two overlapping suppressions of one kind are separate
   * entries. The set empties only after both lifetimes end.
   */
  private val fullSuppressionPolicies = ViewableSet<Any>()
  private val deletionSuppressionPolicies = ViewableSet<Any>()

  private val fullSuppress: IPropertyView<Boolean> = fullSuppressionPolicies.createIsNotEmpty(lifetime)
  // full suppression should also suppress deletions
  private val deletionSuppress: IPropertyView<Boolean> = deletionSuppressionPolicies.createIsNotEmpty(lifetime) or fullSuppress

  init {
    LOG.debug("Creating markup suppressor")
    // Logs every time deletion suppression turns off, and also at creation if none is active.
    released(lifetime) { LOG.debug("Suppressor released!") }
    DocumentLog.registerSuppressor(lifetime, object : DocumentLogShrinkingSuppressor {
      // Shrinking is allowed only when isSuppressed returns NONE.
      override fun canShrink(documentVersion: RdDocumentVersion): Boolean =
        isSuppressed() == MarkupSuppressionKind.NONE
    })
  }

  fun shouldSuppressAddition(properties: HighlighterProperties) =
    fullSuppress.value || properties.isBulkUpdatable

  /**
   * A null properties value is suppressed only by deletion or full suppression.
   */
  fun shouldSuppressDeletion(properties: HighlighterProperties?) =
    deletionSuppress.value || properties?.isBulkUpdatable ?: false

  fun shouldSuppressUpdate() = fullSuppress.value

  /**
   * Runs [action] whenever no deletion suppression is active, for as long as [lifetime] is alive
   */
  fun released(lifetime: Lifetime, action: (Lifetime) -> Unit) {
    deletionSuppress.whenFalse(lifetime, action)
  }

  /**
   * Adds suppression condition
   */
  fun addSuppressionRule(ruleLifetime: Lifetime, kind: MarkupSuppressionKind, provider: IViewable<Boolean>) {
    lifetime.assertAlive()
    // Intersecting with the suppressor's own lifetime ends the rule when either lifetime ends.
    provider.view(ruleLifetime.intersect(lifetime)) { lt, b ->
      suppressIfEnabled(this, kind, lt, b)
    }
  }

  open fun suppress(lf: Lifetime, kind: MarkupSuppressionKind) {
    // NONE adds nothing and skips the liveness assertion.
    if (kind == MarkupSuppressionKind.NONE) return
    this@FrontendMarkupSuppressor.lifetime.assertAlive()
    val suppressionLifetime = lf.intersect(this@FrontendMarkupSuppressor.lifetime)
    if (LOG.isTraceEnabled) {
      // Logs once when the suppression starts and once when its lifetime ends.
      suppressionLifetime.bracket(
        FrontendMarkupSuppressorSuppressInlinedTraceBracketClosure(LOG, kind),
        FrontendMarkupSuppressorSuppressInlinedTraceBracketClosure2(LOG, kind)
      )
    }
    when (kind) {
      MarkupSuppressionKind.DELETION -> deletionSuppressionPolicies.addUnique(suppressionLifetime, Any())
      MarkupSuppressionKind.FULL -> fullSuppressionPolicies.addUnique(suppressionLifetime, Any())
      else -> {}
    }
  }

  internal fun isSuppressed() = when {
    // FULL is checked first, because fullSuppress also makes deletionSuppress true.
    fullSuppress.value -> MarkupSuppressionKind.FULL
    deletionSuppress.value -> MarkupSuppressionKind.DELETION
    else -> MarkupSuppressionKind.NONE
  }
}
