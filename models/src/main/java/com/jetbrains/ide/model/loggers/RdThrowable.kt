/*
 * Carries a throwable across an rd connection and prints it as nested text: its message strings,
 * class name, stack frames and chain of causes. write emits the two optional messages, then the
 * class name, then a frame count followed by each frame through RdStackTraceElement's marshaller.
 * Last it emits the optional cause by calling itself. read consumes the same sequence. A cause
 * chain is therefore encoded depth-first, and reading recurses once per link.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.ArrayList
import kotlin.reflect.KClass

data class RdThrowable(
    val message: String?,
    val localizedMessage: String?,
    val classFqn: String,
    val stackTrace: List<RdStackTraceElement>,
    val cause: RdThrowable? 
) : IPrintable {
    companion object : IMarshaller<RdThrowable> {
        override val _type: KClass<RdThrowable> = RdThrowable::class
        override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(552689151405338907L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdThrowable {
            return RdThrowable(
                buffer.readNullable { buffer.readString() },
                buffer.readNullable { buffer.readString() },
                buffer.readString(),
                run {
                    // The count that write puts before the frames is read first; a negative count
                    // is rejected before any list is allocated, and zero yields an empty list.
                    val _size = buffer.readInt()
                    if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                    // Presizing with the count avoids regrowth; a count of 3 makes one list and
                    // three frame reads.
                    val _collection = ArrayList<RdStackTraceElement>(_size)
                    repeat(_size) {
                        _collection.add(RdStackTraceElement.read(ctx, buffer))
                    }
                    _collection
                },
                buffer.readNullable { RdThrowable.read(ctx, buffer) }
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdThrowable)  {
            buffer.writeNullable(value.message) { buffer.writeString(it) }
            buffer.writeNullable(value.localizedMessage) { buffer.writeString(it) }
            buffer.writeString(value.classFqn)
            // The size goes first so that read knows how many frames to consume, because the
            // frames carry no end marker.
            buffer.writeInt(value.stackTrace.size)
            for (_v in value.stackTrace) {
                RdStackTraceElement.write(ctx, buffer, _v)
            }
            // The cause is written last, after all frames, which is the position read expects it
            // in.
            buffer.writeNullable(value.cause) { RdThrowable.write(ctx, buffer, it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Uses the same layout as RdStackTraceElement: a header, one indented line per field, then
        // a closing parenthesis.
        printer.println("RdThrowable (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("localizedMessage = "); localizedMessage.print(printer); println()
            print("classFqn = "); classFqn.print(printer); println()
            print("stackTrace = "); stackTrace.print(printer); println()
            print("cause = "); cause.print(printer); println()
        }
        printer.print(")")
    }
}
