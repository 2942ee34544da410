// Stand-in for the Docker plugin's path helper: a folder with nothing in it, or no file at all.
@file:JvmName("PathIsEmpty")
package com.intellij.docker.agent.util

import java.nio.file.Files
import java.nio.file.Path

fun Path.isEmpty(): Boolean =
  !Files.exists(this) || (Files.isDirectory(this) && Files.list(this).use { it.findFirst().isEmpty })
