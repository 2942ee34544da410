/*
 * Models response messages as one sealed serializable hierarchy, so kotlinx.serialization picks
 * the subclass whose serial name matches a message's class discriminator.
 */
package com.jetbrains.gateway.ssh.deploy.worker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealing limits the decodable variants to the four nested subclasses.
 */
@Serializable
sealed class WorkerResponseJson(
) {
  companion object {
  }

  @Serializable
  @SerialName("debug")
  data class DebugOutput(val data: String, val trace: Boolean) : WorkerResponseJson() {
    companion object {
    }
  }

  @Serializable
  @SerialName("error")
  data class ErrorResult(val errorCode: String, val data: String) : WorkerResponseJson() {
    companion object {
    }
  }

  @Serializable
  @SerialName("single")
  data class SingleStringResult(val data: String) : WorkerResponseJson() {
    companion object {
    }
  }

  @Serializable
  @SerialName("multi")
  data class StringArrayResult(val data: List<String>) : WorkerResponseJson() {
    companion object {
    }
  }
}
