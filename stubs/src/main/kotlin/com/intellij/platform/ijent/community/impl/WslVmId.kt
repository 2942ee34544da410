// Stand-in for IJent's look-up of the WSL 2 virtual machine (Windows only): this machine runs none.
@file:JvmName("WslVmId")
package com.intellij.platform.ijent.community.impl

/** The id of the WSL 2 virtual machine, or null where there is none. */
fun guessVmIdOfWsl(): String? = null
