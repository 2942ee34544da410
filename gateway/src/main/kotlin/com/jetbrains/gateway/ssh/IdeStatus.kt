package com.jetbrains.gateway.ssh

/**
 * Whether an IDE offered for a host is already there or comes from a download.
 */
enum class IdeStatus(val str: String) {
  /**
   * str is a fixed lowercase label, separate from the constant's name.
   */
  ALREADY_INSTALLED("installed"),
  DOWNLOAD("download")
}
