// Stand-in for JediTerm's TtyConnector: the terminal's two-way line to the process behind it.
package com.jediterm.terminal

import com.jediterm.core.util.TermSize

interface TtyConnector {
  /** Reads the process's output into [buf]; -1 at its end. */
  fun read(buf: CharArray, offset: Int, length: Int): Int

  fun write(string: String)

  fun isConnected(): Boolean

  fun resize(termSize: TermSize)

  fun getName(): String

  fun close()
}
