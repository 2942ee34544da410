package com.intellij.clouds.docker.gateway.json

import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.psi.PsiElement
import java.nio.file.Path

/**
 * Completion in devcontainer.json files: hands the caret's element to [fillCompletionVariants] with the folder of the
 * file (features and their configs are resolved relative to it) and whether the inserted text still needs its quotes
 * (the caret is on a bare word, not inside a string).
 */
abstract class DevcontainerJsonCompletionContributorBase : CompletionContributor() {
  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    val file = parameters.originalFile
    // Other JSON files get no suggestions from this contributor.
    if (!file.isDevcontainerFile()) return
    // The folder that holds the file, for example /p/.devcontainer for
    // /p/.devcontainer/devcontainer.json.
    val contextPath = file.virtualFile.toNioPath().parent
    // The position lies in the completion copy of the file, so the path is taken from
    // originalFile.
    val currElement = parameters.position
    fillCompletionVariants(parameters, contextPath, currElement, currElement.parent !is JsonStringLiteral, result)
  }

  /**
   * Called only for devcontainer.json files, with the original file's folder as contextPath.
   */
  abstract fun fillCompletionVariants(
    parameters: CompletionParameters,
    contextPath: Path,
    currElement: PsiElement,
    addQuotes: Boolean,
    result: CompletionResultSet,
  )

  /**
   * An order of 0 gives the element itself, and an order above the file gives null.
   */
  protected fun parentOfOrder(element: PsiElement, order: Int): PsiElement? = element.parentOfOrder(order)

  /** The property [order] levels above [element] when it is named [name]. */
  protected fun getPropertyAtParent(element: PsiElement, order: Int, name: String): JsonProperty? =
    (element.parentOfOrder(order) as? JsonProperty)?.takeIf { it.name == name }

  /** A property name whose value is an object: choosing it writes `"name": {}`. */
  protected fun createPropertyWithObjectLookup(name: String, addQuotes: Boolean): LookupElement =
    LookupElementBuilder.create(name).withInsertHandler(PropertyWithObjectInsertHandler(addQuotes))
}

/** The element [order] levels above this one (itself for 0), null above the file. */
fun PsiElement.parentOfOrder(order: Int): PsiElement? = (1..order).fold(this as PsiElement?) { current, _ -> current?.parent }

/**
 * The id of the feature whose options hold the caret's element: the caret's token, its string, the option property,
 * the options object, then the feature property.
 */
fun getFeatureId(element: PsiElement): String? = (element.parentOfOrder(4) as? JsonProperty)?.name
