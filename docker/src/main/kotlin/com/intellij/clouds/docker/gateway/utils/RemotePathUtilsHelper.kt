// rawValue is internal to the launcher's module: the path's text is what the host sees
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.clouds.docker.gateway.utils

import com.jetbrains.gateway.ssh.deploy.ShellArgument

/**
 * The suppressed access stays in this one object. getPathString is the way in for other files.
 */
internal object RemotePathUtilsHelper {
  /** The path as the host writes it. */
  fun toString(path: ShellArgument.RemotePath): String = path.rawValue
}

/** The path as the host writes it. */
fun getPathString(path: ShellArgument.RemotePath): String = RemotePathUtilsHelper.toString(path)
