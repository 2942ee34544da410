package example

import com.jetbrains.ide.model.loggers.JvmThrowableLogEntry
import com.jetbrains.ide.model.loggers.LogEntryBase
import com.jetbrains.ide.model.loggers.LogEntryType
import com.jetbrains.ide.model.loggers.RdAttachment
import com.jetbrains.ide.model.loggers.RdStackTraceElement
import com.jetbrains.ide.model.loggers.RdThrowable
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.UnsafeBuffer
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rider.model.InspectionSeverityGroupModel

/**
 * Writes a few protocol models of different kinds (an enum, a struct, a subtype of an abstract model
 * and a bindable model with a property and a signal) to one buffer, reads them back and prints them.
 */
fun main() {
  // One context serves both writing and reading, so both use the same serializers.
  val ctx = SerializationCtx(Serializers())
  val throwable = RdThrowable("disk full", null, "java.io.IOException",
                              listOf(RdStackTraceElement(null, null, null, "Writer", "flush", "Writer.kt", 42)), null)
  val entry: LogEntryBase = JvmThrowableLogEntry(throwable, listOf(RdAttachment("log.txt", "log", byteArrayOf(1, 2, 3))),
                                                 "Could not save", LogEntryType.ERROR)
  val group = InspectionSeverityGroupModel("Code style", emptyList())
  // Set before writing, so the value is part of the bytes written.
  group.canResetSeverity.set(true)

  val buffer = UnsafeBuffer()
  // No markers separate the values: they must be read back in exactly this order.
  LogEntryType.write(ctx, buffer, LogEntryType.WARN)
  RdThrowable.write(ctx, buffer, throwable)
  ctx.serializers.writePolymorphic(ctx, buffer, entry)
  InspectionSeverityGroupModel.write(ctx, buffer, group)
  // Position equals the number of bytes written so far.
  println("written: ${buffer.position} bytes")

  // A new buffer over the written array starts reading at position 0.
  val input = UnsafeBuffer(buffer.getArray())
  val readType = LogEntryType.read(ctx, input)
  val readThrowable = RdThrowable.read(ctx, input)
  // The polymorphic read takes the type id from the stream, so it must mirror writePolymorphic
  // above.
  val readEntry = ctx.serializers.readPolymorphic(ctx, input, LogEntryBase)
  val readGroup = InspectionSeverityGroupModel.read(ctx, input)

  println("enum:     $readType (equal: ${readType == LogEntryType.WARN})")
  println("struct:   ${readThrowable.printToString()} (equal: ${readThrowable == throwable})")
  println("abstract: ${readEntry.printToString()} (equal: ${readEntry == entry})")
  // The bindable model is checked by its printed form, not by ==.
  println("bindable: ${readGroup.printToString()} (same print: ${readGroup.printToString() == group.printToString()})")
}
