// Stand-in for the IDE platform's connected client of the built-in server.
package org.jetbrains.io.jsonRpc

import com.intellij.openapi.util.UserDataHolderBase

abstract class Client : UserDataHolderBase()
