/*
 * Pairs an absolute path with a SplitIde origin and encodes it for the rd protocol as the path
 * string followed by the enum value. The companion object reads fields in the order it writes
 * them, so read and write must change together. Equality, hashing and printing all use both
 * fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Represents a file that can be downloaded from one of the remote sides.
 */
data class RemoteFileAddress (
  val absolutePath: String,
  val origin: SplitIde
) : IPrintable {

  companion object : IMarshaller<RemoteFileAddress> {
    override val _type: KClass<RemoteFileAddress> = RemoteFileAddress::class

    override val id: RdId get() = RdId(-3121530032753521953)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteFileAddress  {
      // Read order mirrors write order: path first, then origin, or the buffer is misread.
      val absolutePath = buffer.readString()
      val origin = buffer.readEnum<SplitIde>()
      return RemoteFileAddress(absolutePath, origin)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteFileAddress)  {
      buffer.writeString(value.absolutePath)
      buffer.writeEnum(value.origin)
    }
  }

  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != javaClass) return false

    other as RemoteFileAddress

    if (absolutePath != other.absolutePath) return false
    if (origin != other.origin) return false

    return true
  }

  override fun hashCode(): Int  {
    // Folds in each field with the multiplier 31, using the same fields as equals, so equal
    // addresses always hash alike.
    var result = 0
    result = result * 31 + absolutePath.hashCode()
    result = result * 31 + origin.hashCode()
    return result
  }

  /**
   * Writes the class name, then one indented line per field, then a closing parenthesis with no
   * trailing newline.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("RemoteFileAddress (")
    printer.indent {
      print("absolutePath = "); absolutePath.print(printer); println()
      print("origin = "); origin.print(printer); println()
    }
    printer.print(")")
  }
}
