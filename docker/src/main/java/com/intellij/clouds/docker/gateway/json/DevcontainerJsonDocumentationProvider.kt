/*
 * Supplies quick documentation and help links for devcontainer JSON files, returning null
 * elsewhere. generateDoc describes a feature or one of its options by loading that feature's
 * config relative to the file's directory. getUrlFor maps properties under "settings" to a help
 * URL.
 */
package com.intellij.clouds.docker.gateway.json

import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.docker.agent.devcontainers.feautures.getFeatureConfig
import com.intellij.help.impl.HelpManagerImpl
import com.intellij.json.psi.JsonProperty
import com.intellij.lang.documentation.DocumentationProvider
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.psi.PsiElement

class DevcontainerJsonDocumentationProvider : DocumentationProvider {
  override fun generateDoc(element: PsiElement?, originalElement: PsiElement?): String? {
    // A null originalElement counts as not being a devcontainer file, so no documentation is
    // produced.
    val devcontainerFile = originalElement?.containingFile?.isDevcontainerFile() ?: false
    if (!devcontainerFile) {
      return null
    }

    if (element is JsonProperty) {
      val contextPath = element.containingFile.virtualFile.toNioPath().parent
      // Property directly inside "features": describe the feature itself
      if ((element.parentOfOrder(2) as? JsonProperty)?.name == "features") {
        // The suspending lookup is run blocking but cancellable; an unknown feature yields null.
        return runBlockingCancellable {
          getFeatureConfig(contextPath, element.name)?.description
        }
      }
      // Property inside a feature's options: describe the option
      if ((element.parentOfOrder(4) as? JsonProperty)?.name == "features") {
        // Documentation is given only when the caret is on the option's key, not its value.
        if (element.nameElement == originalElement?.parent) {
          return runBlockingCancellable {
            // The feature id is derived from originalElement, because element.name here is the
            // option name.
            val featureId = getFeatureId(originalElement) ?: return@runBlockingCancellable null

            getFeatureConfig(contextPath, featureId)
              ?.options
              ?.get(element.name)
              ?.description
          }
        }
      }
    }

    return null
  }

  override fun getUrlFor(element: PsiElement?, originalElement: PsiElement?): List<String>? {
    // Unlike generateDoc, a null originalElement does not stop the lookup here.
    val notDevcontainerFile = originalElement?.containingFile?.let { !it.isDevcontainerFile() } ?: false
    if (notDevcontainerFile) {
      return null
    }

    if (element is JsonProperty) {
      if ((element.parentOfOrder(2) as? JsonProperty)?.name == "settings") {
        // The property name serves as the help topic; a missing topic falls through to null.
        val helpUrl = HelpManagerImpl.getHelpUrl(element.name)
        if (helpUrl != null) {
          return mutableListOf(helpUrl)
        }
      }
    }

    return null
  }
}
