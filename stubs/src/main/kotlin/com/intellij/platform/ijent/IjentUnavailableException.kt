// Stand-in for IJent's failure of an agent that cannot be reached.
package com.intellij.platform.ijent

import java.io.IOException

sealed class IjentUnavailableException(message: String, cause: Throwable? = null) : IOException(message, cause) {
  /** The agent's connection broke or never came up. */
  class CommunicationFailure(message: String, cause: Throwable? = null) : IjentUnavailableException(message, cause)
}
