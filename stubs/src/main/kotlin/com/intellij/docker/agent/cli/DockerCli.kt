// Stand-in for the Docker plugin's docker CLI.
package com.intellij.docker.agent.cli

interface DockerCli : Cli
