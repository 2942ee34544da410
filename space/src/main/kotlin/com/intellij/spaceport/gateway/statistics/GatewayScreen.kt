package com.intellij.spaceport.gateway.statistics

/** The connector's screen an event comes from. */
enum class GatewayScreen {
  REMOTE_DEVELOPMENT,
  SPACE_LOGIN,
  SPACE_WELCOME
}
