package com.intellij.clouds.docker.gateway.git

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import com.intellij.credentialStore.generateServiceName
import com.intellij.ide.passwordSafe.PasswordSafe

/** The password-safe key of the credentials for a git URL (with its user part). */
internal fun createCredentialAttributes(url: String): CredentialAttributes =
  CredentialAttributes(generateServiceName("Dev Containers Git", url))

/** Credentials saved earlier for that git URL, if any. */
internal fun getKnownCredentials(url: String): Credentials? = PasswordSafe.instance.get(createCredentialAttributes(url))
