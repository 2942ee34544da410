// Stand-in for the IDE platform's remote server (a named, configured deployment target).
package com.intellij.remoteServer.configuration

open class RemoteServer<C>(val name: String, val configuration: C)
