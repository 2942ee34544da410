// Stand-in for the Docker plugin's volume: a folder of the stand-in engine (volumes/<name>/_data).
package com.intellij.docker.agent

import java.nio.file.Path

class DockerAgentVolume(val name: String, val dataDir: Path)
