// Stand-in for IJent's mutual TLS material (PEM text) for a TCP agent.
package com.intellij.platform.ijent.tcp

data class MutualTlsCertificates(
  val certificateAuthorityPem: String,
  val clientCertificatePem: String,
  val clientPrivateKeyPem: String,
  val authority: String,
)
