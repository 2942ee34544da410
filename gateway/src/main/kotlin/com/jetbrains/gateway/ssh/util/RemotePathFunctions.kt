@file:JvmName("RemotePathFunctions")
package com.jetbrains.gateway.ssh.util

import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument

// The function forms of the remote path helpers (RemotePaths.kt) that the deploy steps call.

fun makeRemotePath(hostAccessor: HighLevelHostAccessor, raw: String): ShellArgument.RemotePath = hostAccessor.makeRemotePath(raw)

/**
 * Delegates to the member of the same name. These wrappers add no checks of their own.
 */
fun makeNew(path: ShellArgument.RemotePath, raw: String): ShellArgument.RemotePath = path.makeNew(raw)
