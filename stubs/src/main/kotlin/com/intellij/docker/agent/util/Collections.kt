// Stand-in for the Docker plugin's collection helpers: an empty list as null.
@file:JvmName("DockerCollections")
package com.intellij.docker.agent.util

fun <T> List<T>.nullize(): List<T>? = ifEmpty { null }
