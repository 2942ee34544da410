// Stand-in for the Docker plugin's path helpers.
@file:JvmName("DockerPaths")
package com.intellij.docker.agent.util

import java.nio.file.Path

/** The path with forward slashes. */
fun Path.getSystemIndependentPathString(): String = toString().replace('\\', '/')
