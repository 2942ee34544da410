package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

/** The IDE backend that suits the template's language (its id's last part), as customizations.jetbrains.backend names it. */
internal fun findPreferredIde(template: TemplateData): String {
  // For example, a/b/python:3 gives python, since the text after the last slash and before the
  // colon is kept.
  val name = template.id.substringAfterLast('/').substringBefore(':').lowercase()
  val product = when {
    // These are prefix matches, so go also takes names like go-postgres; any name not listed falls
    // back to IDEA.
    name.startsWith("python") || name.startsWith("anaconda") || name.startsWith("miniconda") -> IntelliJPlatformProduct.PYCHARM
    name.startsWith("go") -> IntelliJPlatformProduct.GOIDE
    name.startsWith("php") -> IntelliJPlatformProduct.PHPSTORM
    name.startsWith("ruby") -> IntelliJPlatformProduct.RUBYMINE
    name.startsWith("javascript") || name.startsWith("typescript") || name.startsWith("node") -> IntelliJPlatformProduct.WEBSTORM
    name.startsWith("rust") -> IntelliJPlatformProduct.RUSTROVER
    name.startsWith("cpp") -> IntelliJPlatformProduct.CLION
    name.startsWith("dotnet") -> IntelliJPlatformProduct.RIDER
    else -> IntelliJPlatformProduct.IDEA
  }
  return product.productCode
}
