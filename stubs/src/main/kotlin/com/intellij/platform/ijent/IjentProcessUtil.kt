// Stand-in for the IDE platform's IJent command line: the binary serves requests on its standard streams.
package com.intellij.platform.ijent

object IjentProcessUtil {
  @JvmStatic
  fun getIjentGrpcArgv(remotePathToIjent: String): List<String> = listOf(remotePathToIjent, "grpc-stdio-server")
}
