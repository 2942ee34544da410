/*
 * Models a worker's JSON replies for kotlinx.serialization; since the hierarchy is sealed, each
 * variant's SerialName in the class discriminator field picks the subclass to decode.
 */
package com.jetbrains.gateway.ssh.deploy.worker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class WorkerResponseJson {
  /**
   * Changing any SerialName breaks decoding of replies that carry the old tag.
   */
  @Serializable
  @SerialName("single")
  public data class SingleStringResult(val data: String) : WorkerResponseJson()

  @Serializable
  @SerialName("multi")
  public data class StringArrayResult(val data: List<String>) : WorkerResponseJson()

  @Serializable
  @SerialName("error")
  public data class ErrorResult(
    val errorCode: String,
    val data: String,
  ) : WorkerResponseJson()

  @Serializable
  @SerialName("debug")
  public data class DebugOutput(
    val data: String,
    val trace: Boolean,
  ) : WorkerResponseJson()
}
