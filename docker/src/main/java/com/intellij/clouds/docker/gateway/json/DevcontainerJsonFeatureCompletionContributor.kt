/*
 * Offers code completion inside the "features" section of a devcontainer JSON file. The caret's
 * depth under the nearest "features" property picks the mode: four levels down it proposes feature
 * references as keys. Six levels down it proposes option names in key position and option values
 * otherwise. Suspending lookups are run through runBlockingCancellable. Entries already written in
 * the file are filtered out by the name-based helpers.
 */
package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerResource
import com.intellij.docker.agent.devcontainers.feautures.getFeatureReferences
import com.intellij.docker.agent.devcontainers.model.DevcontainerFeature
import com.intellij.json.JsonElementTypes
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonPsiUtil
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType

import java.nio.file.Path

class DevcontainerJsonFeatureCompletionContributor : DevcontainerJsonCompletionContributorBase() {

  override fun fillCompletionVariants(
    parameters: CompletionParameters,
    contextPath: Path,
    currElement: PsiElement,
    addQuotes: Boolean,
    result: CompletionResultSet,
  ) {
    // A "features" property four levels up means the caret is a key of the features object itself,
    // so feature references are proposed.
    val featuresElement = getPropertyAtParent(currElement, 4, "features")
    if (featuresElement != null) {
      if (JsonPsiUtil.isPropertyKey(currElement.parent)) {
        // fillFeatureReferences is a suspend function, so it is run blocking but still cancellable
        // along with the completion session.
        runBlockingCancellable {
          fillFeatureReferences(contextPath, featuresElement, addQuotes, result)
        }
      }
    }

    // Six levels up means the caret is inside a single feature's own object, so its option names
    // or option values are proposed instead.
    val featureElement = getPropertyAtParent(currElement, 6, "features")
    if (featureElement != null) {
      if (JsonPsiUtil.isPropertyKey(currElement.parent)) {
        val featureId = getFeatureId(currElement)
        if (featureId != null) {
          runBlockingCancellable(
            DevcontainerJsonFeatureCompletionContributorFillCompletionVariantsClosure2x1x1(contextPath, featureId, this, currElement, addQuotes, result)
          )
        }
      }
      else {
        // Outside key position, the option being edited is the property whose value is the caret's
        // parent.
        val optionName = getOptionName(currElement)
        if (optionName != null) {
          val featureId = getFeatureId(currElement)
          if (featureId != null) {
            runBlockingCancellable(
              DevcontainerJsonFeatureCompletionContributorFillCompletionVariantsClosure2x2x1x1(contextPath, featureId, this, optionName, addQuotes, result)
            )
          }
        }
      }
    }
  }

  internal fun fillOptions(
    config: DevcontainerFeature.FeatureConfig,
    existingOptions: Set<String>,
    addQuotes: Boolean,
    result: CompletionResultSet,
  ) {
    // Options already written in the object are dropped; for example, with options a and b and
    // existing a, only b is offered. A null options map adds nothing.
    config.options?.filterKeys { name -> existingOptions.none { it == name } }?.forEach { (name, option) ->
      val lookup = LookupElementBuilder.create(name).withTypeText(option.type)
      result.addElement(if (addQuotes) lookup.withInsertHandler(OptionInsertHandler) else lookup)
    }
  }

  internal fun fillOptionValues(
    optionName: String,
    addQuotes: Boolean,
    config: DevcontainerFeature.FeatureConfig,
    result: CompletionResultSet,
  ) {
    // An unknown option name adds nothing and leaves the result open to other contributors.
    val property = config.options?.get(optionName) ?: return
    when (property.type) {
      "boolean" -> {
        val lookups = arrayOf(LookupElementBuilder.create("true"),
                              LookupElementBuilder.create("false"))
        result.addAllElements(lookups.toList())
        // stopHere keeps other contributors from adding to the true/false choices.
        result.stopHere()
      }
      "string" -> {
        // proposals are offered only when the option has a default
        property.default ?: return
        // Only the listed proposals are added here; the default value itself is not offered as an
        // item.
        property.proposals?.forEach {
          val lookup = LookupElementBuilder.create(it)
          result.addElement(if (addQuotes) lookup.withInsertHandler(OptionStringValueInsertHandler) else lookup)
        }
        result.stopHere()
      }
      else -> {
        // Other types offer just the default, and without stopHere other contributors may still
        // add items.
        val default = property.default ?: return
        val lookup = LookupElementBuilder.create(default)
        result.addElement(lookup)
      }
    }
  }

  private suspend fun fillFeatureReferences(
    contextPath: Path,
    featuresElement: PsiElement,
    addQuotes: Boolean,
    result: CompletionResultSet,
  ) {
    val existingRefs = collectExisting(featuresElement)

    // A reference is skipped when any written entry shares its dependencyId, so another version of
    // an added feature is not proposed.
    getFeatureReferences(contextPath).filterNot { ref ->
      existingRefs.any { it.dependencyId == ref.dependencyId }
    }.forEach {
      // A reference whose text ends in "/latest" is offered without that suffix; others keep their
      // full text.
      val featureId = it.toString().removeSuffix("/latest")
      result.addElement(createPropertyWithObjectLookup(featureId, addQuotes))
    }
    // Called even when nothing was added, so other contributors never fill this position.
    result.stopHere()
  }

  private fun getOptionName(element: PsiElement): String? =
    element.parent.let {
      if (JsonPsiUtil.isPropertyValue(it)) (it.parent as? JsonProperty)?.name
      else null
    }

  internal fun collectedExistingOptions(currElement: PsiElement): Set<String> {
    // The third ancestor is expected to be the feature's options object; anything else yields an
    // empty set.
    return parentOfOrder(currElement, 3)?.let { opts ->
      if (opts.elementType == JsonElementTypes.OBJECT) {
        return@let opts.children.asSequence()
          .filter { it.elementType == JsonElementTypes.PROPERTY }
          .map { it.firstChild.text.removeSurrounding("\"") }.toSet()
      }
      null
    } ?: emptySet()
  }

  private fun collectExisting(featuresElement: PsiElement): List<DevcontainerResource.Ref> {
    // Only the first JsonObject child is read; if the value is not an object, nothing counts as
    // existing.
    val featuresJson = PsiTreeUtil.getChildrenOfTypeAsList(featuresElement, JsonObject::class.java).firstOrNull() ?: return emptyList()
    return featuresJson.propertyList?.mapNotNull { feature ->
      try {
        DevcontainerResource.Ref(feature.name)
      }
      catch (e: IllegalStateException) {
        null
      }
    } ?: emptyList()
  }
}
