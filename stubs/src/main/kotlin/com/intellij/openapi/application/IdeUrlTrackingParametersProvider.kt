// Stand-in for the IDE platform's IdeUrlTrackingParametersProvider: the platform adds its tracking parameters
// to its own sites' URLs; this build tracks nothing, so a URL stays as it is.
package com.intellij.openapi.application

open class IdeUrlTrackingParametersProvider {
  open fun augmentUrl(originalUrl: String): String = originalUrl

  companion object {
    private val instance = IdeUrlTrackingParametersProvider()

    @JvmStatic
    fun getInstance(): IdeUrlTrackingParametersProvider = instance
  }
}
