package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

/** The product of the backend that reported the status (from its "<productCode>-<build>" version). */
fun getProductFrom(status: UnattendedHostStatus): IntelliJPlatformProduct = getInstalledIDEFrom(status).product
