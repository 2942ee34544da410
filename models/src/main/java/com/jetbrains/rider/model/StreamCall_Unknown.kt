/*
 * Holds a StreamCall whose concrete subtype was not recognised when it was read. It keeps the five
 * known fields, the subtype's id and the trailing bytes it could not interpret. Instances come
 * from StreamCall.readUnknownInstance. The companion's write emits the known fields in the order
 * they were read, followed by the raw bytes, so the payload passes through intact. Equality,
 * hashing and printing look only at the known fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class StreamCall_Unknown(
    type: StreamCallType,
    name: String,
    genericArguments: String,
    arguments: List<CallArgument>,
    textRange: RdTextRange,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : StreamCall(
    type,
    name,
    genericArguments,
    arguments,
    textRange
), IUnknownInstance {
    companion object : IMarshaller<StreamCall_Unknown> {
        override val _type: KClass<StreamCall_Unknown> = StreamCall_Unknown::class
        override val id: RdId get() = RdId(8298015738704267356)

        /**
         * This read receives no object size, so it cannot know how many trailing bytes belong to
         * the object; StreamCall.readUnknownInstance builds instances instead.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StreamCall_Unknown =
            throw NotImplementedError("Unknown instances should not be read via serializer")

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StreamCall_Unknown) {
            // The field order must match readUnknownInstance exactly, since any change would shift
            // every later field and the raw tail.
            buffer.writeEnum(value.type)
            buffer.writeString(value.name)
            buffer.writeString(value.genericArguments)
            buffer.writeList(value.arguments) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdTextRange.write(ctx, buffer, value.textRange)
            // The bytes are written without a length, mirroring the read side, which fills an
            // array sized from the object's declared size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }


    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means an instance never equals a different StreamCall subtype that
        // has the same field values.
        if (other == null || other.javaClass != this.javaClass) return false

        other as StreamCall_Unknown

        // unknownId and unknownBytes are not compared, so two instances that differ only in those
        // compare equal.
        if (type != other.type) return false
        if (name != other.name) return false
        if (genericArguments != other.genericArguments) return false
        if (arguments != other.arguments) return false
        if (textRange != other.textRange) return false

        return true
    }
    override fun hashCode(): Int {
        // The hash combines the same five fields that equals compares, each step multiplying by
        // 31, so equal instances hash alike.
        var result = 0
        result = result * 31 + type.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + genericArguments.hashCode()
        result = result * 31 + arguments.hashCode()
        result = result * 31 + textRange.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("StreamCall_Unknown (")
        printer.indent {
            // Field labels go through the indent block's receiver, and values go through the outer
            // printer.
            printFields(this@StreamCall_Unknown, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String {
        // A single-line printer gives toString the same content as print, without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

    private fun printFields(unknown: StreamCall_Unknown, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("type = ")
            unknown.type.print(printer)
            indent.println()
            indent.print("name = ")
            unknown.name.print(printer)
            indent.println()
            indent.print("genericArguments = ")
            unknown.genericArguments.print(printer)
            indent.println()
            indent.print("arguments = ")
            unknown.arguments.print(printer)
            indent.println()
            indent.print("textRange = ")
            unknown.textRange.print(printer)
            indent.println()
    }
}
