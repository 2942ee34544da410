/*
 * Copies three backend model properties into the project's RiderStructuralNavigation service,
 * where the Tab handling in TabNavigationAction reads them. When the extension is created, each
 * property gets a subscription bound to the given lifetime. Each handler looks up the service for
 * the session's project on every update and overwrites the matching field.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rider.model.RiderStructuralNavigationModel
import com.jetbrains.rider.model.StructuralNavigationBehavior

/**
 * The subscriptions last only as long as the lifetime passed in, so they end together with the
 * extension.
 */
private class RiderStructuralNavigationProtocolListener : SolutionExtListener<RiderStructuralNavigationModel> {
  override fun extensionCreated(
    lifetime: Lifetime,
    session: ClientProjectSession,
    model: RiderStructuralNavigationModel
  ) {
    model.isSelectedByTabNavigation.advise(lifetime) {
      applySelectedByTabNavigation(session, it)
    }
    model.structuralNavigationIsEnabled.advise(lifetime) {
      applyStructuralNavigationEnabled(session, it)
    }
    model.structuralNavigationBehavior.advise(lifetime) {
      applyNavigationBehavior(session, it)
    }
  }

  private fun applySelectedByTabNavigation(session: ClientProjectSession, selectedByTabNavigation: Boolean) {
    RiderStructuralNavigation.getInstance(session.project).isSelectedByTabNavigation.value = selectedByTabNavigation
  }

  private fun applyStructuralNavigationEnabled(session: ClientProjectSession, enabled: Boolean) {
    RiderStructuralNavigation.getInstance(session.project).isEnabled.set(enabled)
  }

  private fun applyNavigationBehavior(session: ClientProjectSession, behavior: StructuralNavigationBehavior) {
    // The model's behavior flags are repacked field by field, in the same order, into
    // TabNavigationBehaviour, so shouldFallback can read them as one settings value.
    val settings = TabNavigationBehaviour(
      behavior.forced,
      behavior.disabledAtLineEnd,
      behavior.disabledOnSelection,
      behavior.disabledOnIndenting,
      behavior.disabledInCommentsAndStringLiterals,
      behavior.backwardEnabledAtStrictLineEnd
    )

    RiderStructuralNavigation.getInstance(session.project).settings.set(settings)
  }
}
