// Stand-in for the IDE platform's RemoteSdkException: a failure talking to a remote host.
package com.intellij.remote

open class RemoteSdkException(message: String?, cause: Throwable? = null) : Exception(message, cause)
