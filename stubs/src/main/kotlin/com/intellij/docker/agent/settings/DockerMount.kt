// Stand-in for the Docker plugin's mount setting: a volume or folder mounted into a container.
package com.intellij.docker.agent.settings

data class DockerMount(val name: String, val mountPath: String, val type: String = "bind")
