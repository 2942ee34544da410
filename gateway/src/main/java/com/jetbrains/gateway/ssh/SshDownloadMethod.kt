/*
 * Lists the ways an IDE gets onto the remote host: customized link or SFTP upload.
 */
package com.jetbrains.gateway.ssh

@Suppress("EnumEntryName")
enum class SshDownloadMethod {
  CustomizedLink, SftpUpload
}
