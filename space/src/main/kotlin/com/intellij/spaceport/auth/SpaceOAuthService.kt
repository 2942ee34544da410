package com.intellij.spaceport.auth

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.ide.BuiltInServerManager

/**
 * Signs in in the browser: opens the service's sign-in page and takes the code that the service
 * sends back to the built-in server ([CALLBACK_PATH], see [SpaceOAuthCallbackHandler]).
 */
class SpaceOAuthService {
  /**
   * At most one sign-in waits at a time. A newer authorize replaces the older one and cancels it.
   */
  private val pending = AtomicReference<CompletableDeferred<Result<String>>?>()

  /**
   * The port is read on each access. The sign-in URL and the later code exchange both use this
   * value, and the server requires them to match.
   */
  val redirectUri: String
    get() = "http://127.0.0.1:${BuiltInServerManager.getInstance().port}$CALLBACK_PATH"

  /**
   * Opens [authUrl] in the browser and waits for the authorization code; fails with the error the
   * service sent back instead.
   */
  suspend fun authorize(authUrl: String): Result<String> {
    val request = CompletableDeferred<Result<String>>()
    pending.getAndSet(request)?.cancel()
    BrowserUtil.browse(authUrl)
    return try {
      request.await()
    }
    finally {
      // compareAndSet clears the slot only if it still holds this request, so a finished or
      // cancelled attempt never removes a newer one.
      pending.compareAndSet(request, null)
    }
  }

  /**
   * Takes the callback of the browser's sign-in; false when no sign-in waits for one.
   */
  fun handleOAuthServerCallback(path: String, parameters: Map<String, List<String>>): Boolean {
    // getAndSet(null) makes only the first callback complete the request. A repeated callback
    // finds nothing and gets false.
    val request = pending.getAndSet(null) ?: return false
    val code = parameters["code"]?.firstOrNull()
    if (code != null) {
      request.complete(Result.success(code))
    }
    else {
      // error_description is preferred over error, and "no code" is used when the callback carries
      // neither.
      val error = parameters["error_description"]?.firstOrNull() ?: parameters["error"]?.firstOrNull() ?: "no code"
      LOG.info("Sign-in callback $path without a code: $error")
      request.complete(Result.failure(IllegalStateException(error)))
    }
    return true
  }

  companion object {
    const val CALLBACK_PATH = "/api/space/oauth/authorization_code"
    private val LOG = Logger.getInstance(SpaceOAuthService::class.java)
  }
}
