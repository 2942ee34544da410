// Stand-in for the IDE platform's ClientType: which kind of client a session belongs to.
package com.intellij.openapi.client

enum class ClientType {
  LOCAL,
  CONTROLLER,
  GUEST,
  OWNER,
  FRONTEND,
}
