// Stand-in for the IDE platform's ClientSessionsUtil: the current client session, which here is always the
// application's one local session (made on first request).
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  private val localSession by lazy { ClientAppSessionImpl("local", ClientType.LOCAL) }

  /**
   * Both the application and the current client are ignored; it is always the one local session.
   */
  @JvmStatic
  fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession = localSession
}
