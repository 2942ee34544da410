package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationInfo

/**
 * Makes the shared product list: the default configuration, with the running build deciding the
 * EAP and major-version filters.
 */
internal object CachingProductsJsonWrapperCompanionOurInstanceClosure2 : () -> CachingProductsJsonWrapper {
  /**
   * Each call makes a new wrapper; sharing it is up to the caller.
   */
  override fun invoke(): CachingProductsJsonWrapper =
    CachingProductsJsonWrapper(DefaultCachingProductsJsonWrapperConfiguration(),
                               ApplicationInfo.getInstance().isEAP,
                               ApplicationInfo.getInstance().build)
}
