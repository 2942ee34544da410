// Stand-in for the IDE platform's CharArrayUtil: character array helpers.
package com.intellij.util.text

/**
 * fromSequenceWithoutCopying always gives null here; the platform's returns some sequences'
 * arrays.
 */
object CharArrayUtil {
  /** The characters of [seq] when it is backed by an array that can be shared; null otherwise (read it as a sequence). */
  @JvmStatic
  fun fromSequenceWithoutCopying(seq: CharSequence?): CharArray? = null

  /** The first offset from [startOffset] (up to [endOffset]) whose character is not in [chars]. */
  @JvmStatic
  fun shiftForward(buffer: CharSequence, startOffset: Int, endOffset: Int, chars: String): Int {
    var offset = startOffset
    while (offset < endOffset && chars.indexOf(buffer[offset]) >= 0) offset++
    return offset
  }

  @JvmStatic
  fun shiftForward(buffer: CharSequence, offset: Int, chars: String): Int = shiftForward(buffer, offset, buffer.length, chars)

  /** The last offset from [startOffset] (down to 0) whose character is not in [chars], or -1. */
  @JvmStatic
  fun shiftBackward(buffer: CharSequence, startOffset: Int, chars: String): Int {
    var offset = startOffset
    while (offset >= 0 && chars.indexOf(buffer[offset]) >= 0) offset--
    return offset
  }
}
