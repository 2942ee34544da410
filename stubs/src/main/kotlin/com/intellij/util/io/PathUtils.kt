// Stand-in for the IDE platform's java.nio.file.Path helpers.
@file:JvmName("PathKt")
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.readText(): String = Files.readString(this)
