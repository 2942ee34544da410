/*
 * A suspend function object that finds the config for one devcontainer feature by featureId under
 * contextPath. It then has the contributor add completions for the values of optionName to result,
 * with addQuotes passed through.
 */
package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.docker.agent.devcontainers.feautures.getFeatureConfig
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

/**
 * Loads the feature config and offers the values of the given option.
 */
internal class DevcontainerJsonFeatureCompletionContributorFillCompletionVariantsClosure2x2x1x1(
  private val contextPath: Path,
  private val featureId: String,
  private val contributor: DevcontainerJsonFeatureCompletionContributor,
  private val optionName: String,
  private val addQuotes: Boolean,
  private val result: CompletionResultSet,
) : suspend (CoroutineScope) -> Unit? {
  override suspend fun invoke(scope: CoroutineScope): Unit? {
    // A null config skips the let block, so invoke returns null and result is not touched.
    return getFeatureConfig(contextPath, featureId)?.let { config ->
      contributor.fillOptionValues(optionName, addQuotes, config, result)
    }
  }
}
