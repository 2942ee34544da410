// Stand-in for the IDE platform's path helpers: a string as a path, or null when it is no valid path.
@file:JvmName("NioPathUtil")
package com.intellij.openapi.util.io

import java.nio.file.InvalidPathException
import java.nio.file.Path

fun String.toNioPathOrNull(): Path? = try {
  Path.of(this)
}
catch (e: InvalidPathException) {
  null
}
