// Stand-in for the Docker plugin's image: an image record of the stand-in engine
// (images/<id>.properties: tag, os, arch).
package com.intellij.docker.agent

class DockerAgentImage(val imageId: String, val tags: List<String>, val os: String?, val arch: String?)
