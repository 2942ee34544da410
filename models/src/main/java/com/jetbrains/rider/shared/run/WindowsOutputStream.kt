/*
 * Wraps a Windows handle, normally the parent's write end of the child's stdin pipe, as an
 * OutputStream built on Kernel32 WriteFile. Data is copied through one 4096-byte buffer in chunks,
 * and close releases the handle only once.
 */
package com.jetbrains.rider.shared.run

import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.Kernel32Util
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference

import java.io.IOException
import java.io.OutputStream
import java.util.Objects

class WindowsOutputStream(private val writeHandle: WinNT.HANDLE) : OutputStream() {
  private val buffer = ByteArray(4096)
  private var closed: Boolean = false

  init {
    require(com.intellij.execution.Platform.current().equals(com.intellij.execution.Platform.WINDOWS))
  }

  override fun write(b: Int) {
    // Only the low 8 bits of b are kept, and the internal buffer is then written as a one-byte
    // array.
    buffer[0] = b.toByte()
    write(buffer, 0, 1)
  }

  override fun write(b: ByteArray, off: Int, len: Int) {
    Objects.checkFromIndexSize(off, len, b.size)
    if (len == 0) {
      return
    }
    if (this.closed) {
      throw IOException("Stream is closed")
    }
    var bytesWritten = 0
    var bytesToWriteLeft = len
    val bytesWrittenRef = IntByReference(0)
    while (bytesToWriteLeft > 0) {
      // Chunks are at most 4096 bytes, so len 10000 is sent as 4096, 4096 and 1808, with
      // bytesWritten giving each chunk's offset into b.
      val lenToWrite = buffer.size.coerceAtMost(bytesToWriteLeft)
      System.arraycopy(b, off + bytesWritten, buffer, 0, lenToWrite)

      if (!Kernel32.INSTANCE.WriteFile(writeHandle, buffer, lenToWrite, bytesWrittenRef, null)) {
        val errorCode = Kernel32.INSTANCE.GetLastError()
        val message = Kernel32Util.formatMessage(errorCode)
        val errorMessage = "WindowsOutputStream.write exception. Error code: ${errorCode}. Error message: $message"
        throw IOException(errorMessage)
      }
      bytesToWriteLeft -= lenToWrite
      bytesWritten += lenToWrite
    }
  }

  override fun close() {
    if (closed) {
      return
    }
    try {
      if (!Kernel32.INSTANCE.CloseHandle(writeHandle)) {
        val errorCode = Kernel32.INSTANCE.GetLastError()
        val message = Kernel32Util.formatMessage(errorCode)
        val errorMessage = "WindowsOutputStream.Close exception. Error code: ${errorCode}. Error message: $message"
        throw RuntimeException(errorMessage)
      }
    } finally {
      // The stream is marked closed even if CloseHandle fails, so a second close does not retry.
      this.closed = true
    }
  }
}
