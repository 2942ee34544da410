/*
 * A suspend function object that finds the config for one devcontainer feature by featureId under
 * contextPath, then adds option-name completions to result through the contributor. The element's
 * existing option names are gathered first and passed to fillOptions along with addQuotes.
 */
package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.docker.agent.devcontainers.feautures.getFeatureConfig
import com.intellij.psi.PsiElement
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

/**
 * Loads the feature config and offers the option names not yet present in the element.
 */
internal class DevcontainerJsonFeatureCompletionContributorFillCompletionVariantsClosure2x1x1(
  private val contextPath: Path,
  private val featureId: String,
  private val contributor: DevcontainerJsonFeatureCompletionContributor,
  private val currElement: PsiElement,
  private val addQuotes: Boolean,
  private val result: CompletionResultSet,
) : suspend (CoroutineScope) -> Unit? {
  override suspend fun invoke(scope: CoroutineScope): Unit? {
    // When getFeatureConfig returns null, the let block is skipped, invoke returns null and result
    // gets no completions.
    return getFeatureConfig(contextPath, featureId)?.let { config ->
      val existingOptionNames = contributor.collectedExistingOptions(currElement)
      contributor.fillOptions(config, existingOptionNames, addQuotes, result)
    }
  }
}
