package com.jetbrains.gateway.ssh

import com.intellij.openapi.util.BuildNumber

/** The IDE's build number with its product code, e.g. IU-233.1234. */
fun InstalledIde.getBuildNumberWithProductCode(): BuildNumber =
  BuildNumber.fromStringWithProductCode(buildNumber, product.productCode) ?: error("Invalid build number $buildNumber")
