// Stand-in for JediTerm's ProcessTtyConnector: a TtyConnector over a java.lang.Process, its output read and its
// input written in the given charset.
package com.jediterm.terminal

import com.jediterm.core.util.TermSize
import java.io.InputStreamReader
import java.nio.charset.Charset

abstract class ProcessTtyConnector(val process: Process, private val charset: Charset) : TtyConnector {
  private val reader = InputStreamReader(process.inputStream, charset)

  override fun read(buf: CharArray, offset: Int, length: Int): Int = reader.read(buf, offset, length)

  override fun write(string: String) {
    process.outputStream.write(string.toByteArray(charset))
    process.outputStream.flush()
  }

  override fun isConnected(): Boolean = process.isAlive

  override fun resize(termSize: TermSize) {}

  override fun close() {
    process.destroy()
  }
}
