// Stand-in for the Docker plugin's progress text helpers.
package com.intellij.docker.agent.progress

object DockerProgressDetailsFormat {
  @JvmStatic
  fun humanSizeBytes(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = listOf("kB", "MB", "GB", "TB")
    var value = bytes.toDouble() / 1024
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
      value /= 1024
      unit++
    }
    return String.format(java.util.Locale.ROOT, "%.1f %s", value, units[unit])
  }
}
