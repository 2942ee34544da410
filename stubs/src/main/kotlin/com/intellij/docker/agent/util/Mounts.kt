// Stand-in for the Docker plugin's conversion of its mount setting to the engine client's mount.
@file:JvmName("DockerMounts")
package com.intellij.docker.agent.util

import com.github.dockerjava.api.model.Mount
import com.github.dockerjava.api.model.MountType
import com.intellij.docker.agent.settings.DockerMount

fun DockerMount.toClientMount(): Mount =
  Mount().withSource(name).withTarget(mountPath).withType(if (type == "volume") MountType.VOLUME else MountType.BIND)
