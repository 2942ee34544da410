/*
 * Serializable refresh-token holder mapped to the "refresh_token" JSON field.
 */
package com.intellij.spaceport.gateway.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JwtTokenInfo(
  @SerialName("refresh_token")
  val refreshToken: String
)
