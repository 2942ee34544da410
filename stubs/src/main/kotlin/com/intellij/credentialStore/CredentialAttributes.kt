// Stand-in for the IDE platform's credential attributes: the key under which credentials are kept.
package com.intellij.credentialStore

data class CredentialAttributes(val serviceName: String, val userName: String? = null)

/**
 * The platform's own service names start with "IntelliJ Platform", not "Platform".
 */
fun generateServiceName(subsystem: String, key: String): String = "Platform $subsystem — $key"
