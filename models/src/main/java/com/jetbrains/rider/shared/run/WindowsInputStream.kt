/*
 * Wraps a Windows handle, normally the parent's read end of a child-process pipe, as an
 * InputStream built on Kernel32 ReadFile. Each read goes through one 4096-byte internal buffer and
 * is then copied out, so a single call returns at most 4096 bytes, and a broken pipe counts as end
 * of stream.
 */
package com.jetbrains.rider.shared.run

import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.Kernel32Util
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference

import java.io.IOException
import java.io.InputStream
import java.util.Objects

class WindowsInputStream(private val readHandle: WinNT.HANDLE) : InputStream() {
  private val buffer = ByteArray(4096)
  private var closed = false

  init {
    require(com.intellij.execution.Platform.current().equals(com.intellij.execution.Platform.WINDOWS))
  }

  override fun read(): Int {
    val len = read(buffer, 0, 1)
    if (len == 1) {
      // Masking maps the signed byte to 0..255, so a data byte 0xFF is returned as 255 and is not
      // taken for end of stream (-1).
      return buffer[0].toInt() and 0xFF
    }
    return -1
  }

  override fun read(b: ByteArray, off: Int, len: Int): Int {
    Objects.checkFromIndexSize(off, len, b.size)
    if (len == 0) {
      return 0
    }
    if (this.closed) {
      throw IOException("Stream is closed")
    }
    val bytesReadRef = IntByReference(0)
    val lenToRead = buffer.size.coerceAtMost(len)
    if (!Kernel32.INSTANCE.ReadFile(readHandle, buffer, lenToRead, bytesReadRef, null)) {
      val errorCode = Kernel32.INSTANCE.GetLastError()
      // ERROR_BROKEN_PIPE means every write end is closed, for example after the child exits, so
      // it is treated as end of stream rather than as an error.
      if (errorCode == WinError.ERROR_BROKEN_PIPE) {
        return -1
      }

      val message = Kernel32Util.formatMessage(errorCode)
      val errorMessage = "WindowsInputStream.read exception. Error code: $errorCode. Error message: $message"
      throw IOException(errorMessage)
    }

    val bytesRead = bytesReadRef.value
    if (bytesRead == 0) {
      return -1 // EOF
    }

    System.arraycopy(buffer, 0, b, off, bytesRead)
    return bytesRead
  }

  override fun available(): Int {
    val count = IntByReference(0)
    // A null buffer of size 0 makes PeekNamedPipe only report the number of waiting bytes, without
    // consuming any of them.
    val result = Kernel32.INSTANCE.PeekNamedPipe(readHandle, null, 0, null, count, null)
    if (!result) {
      val errorCode = Kernel32.INSTANCE.GetLastError()
      if (errorCode == WinError.ERROR_BROKEN_PIPE) {
        return 0
      }

      val message = Kernel32Util.formatMessage(errorCode)
      val errorMessage = "WindowsInputStream.available exception. Error code: ${errorCode}. Error message: $message"
      throw RuntimeException(errorMessage)
    }

    return count.value
  }

  override fun close() {
    if (this.closed) {
      return
    }
    try {
      if (!Kernel32.INSTANCE.CloseHandle(readHandle)) {
        val errorCode = Kernel32.INSTANCE.GetLastError()
        val message = Kernel32Util.formatMessage(errorCode)
        val errorMessage = "WindowsInputStream.Close exception. Error code: ${errorCode}. Error message: $message"
        throw RuntimeException(errorMessage)
      }
    } finally {
      // closed is set even when CloseHandle fails, so later close calls return at once instead of
      // retrying.
      this.closed = true
    }
  }
}
