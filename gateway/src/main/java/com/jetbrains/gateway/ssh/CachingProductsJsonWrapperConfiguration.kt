package com.jetbrains.gateway.ssh

import kotlin.text.Regex

/**
 * Configuration for [CachingProductsJsonWrapper], which allows to set parameters to change and filter the list of IDEs
 */
interface CachingProductsJsonWrapperConfiguration {
  /** url could be either local file (file://), or remote file (http(s)://) */
  fun getProductsJsonUrl(productCode: String): String

  /**
   * Non-null forces major-version filtering on or off. Null leaves the choice to whether the
   * running application is EAP.
   */
  fun shouldFilterOutBuildByMajorVersionOverride(): Boolean?

  val releasePatternRegex: Regex?

  /**
   * Whether the list should only contain the latest version of each product
   */
  fun shouldShowOnlyLatestVersion(): Boolean
}
