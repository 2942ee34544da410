package com.jetbrains.gateway.ssh.util

/** The path without surrounding blanks and without a trailing separator. */
fun trimPath(path: String): String = path.trim().let { if (it.length > 1) it.trimEnd('/', '\\') else it }

/** Whether both paths name the same project (a trailing separator makes no difference). */
fun compareProjectPaths(path1: String, path2: String): Boolean = trimPath(path1) == trimPath(path2)
