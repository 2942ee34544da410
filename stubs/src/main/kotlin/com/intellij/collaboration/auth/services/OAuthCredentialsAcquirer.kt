// Stand-in for the IDE platform's OAuth credentials acquirer (collaboration tools): turns the code of
// an authorization callback into credentials.
package com.intellij.collaboration.auth.services

interface OAuthCredentialsAcquirer<T> {
  fun acquireCredentials(code: String): AcquireCredentialsResult<T>

  sealed interface AcquireCredentialsResult<T> {
    class Success<T>(val credentials: T) : AcquireCredentialsResult<T>

    class Error<T>(val description: String) : AcquireCredentialsResult<T>
  }
}
