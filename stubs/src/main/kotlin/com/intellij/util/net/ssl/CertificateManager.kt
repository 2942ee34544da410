// Stand-in for the platform's certificate manager: the JDK's default trust (no certificates of its own).
package com.intellij.util.net.ssl

import javax.net.ssl.SSLContext

class CertificateManager {
  val sslContext: SSLContext get() = SSLContext.getDefault()

  companion object {
    @JvmStatic
    fun getInstance(): CertificateManager = CertificateManager()
  }
}
