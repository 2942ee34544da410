package com.jetbrains.gateway.ssh

import com.intellij.openapi.util.registry.Registry

/**
 * The product list comes from the URL in the `gateway.products.json.url` registry key (a system
 * property of that name overrides it); `{code}` in it stands for the product code.
 */
open class DefaultCachingProductsJsonWrapperConfiguration : CachingProductsJsonWrapperConfiguration {
  /**
   * Every {code} in the URL is replaced.
   */
  override fun getProductsJsonUrl(productCode: String): String =
    Registry.stringValue(PRODUCTS_JSON_URL_KEY).replace("{code}", productCode)

  override fun shouldFilterOutBuildByMajorVersionOverride(): Boolean? =
    Registry.stringValue(FILTER_BY_MAJOR_VERSION_KEY).takeIf { it.isNotEmpty() }?.toBoolean()

  override val releasePatternRegex: Regex?
    get() = Registry.stringValue(RELEASE_PATTERN_KEY).takeIf { it.isNotEmpty() }?.let(::Regex)

  override fun shouldShowOnlyLatestVersion(): Boolean = Registry.`is`(ONLY_LATEST_VERSION_KEY, false)

  companion object {
    const val PRODUCTS_JSON_URL_KEY = "gateway.products.json.url"
    const val FILTER_BY_MAJOR_VERSION_KEY = "gateway.products.json.filter.by.major.version"
    const val RELEASE_PATTERN_KEY = "gateway.products.json.release.pattern"
    const val ONLY_LATEST_VERSION_KEY = "gateway.products.json.only.latest.version"
  }
}
