package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a MethodCall subtype this side has no class for. The base fields are decoded, and the rest
 * of the payload is kept as raw bytes so it can be written back unchanged.
 */
class MethodCall_Unknown(
    name: String,
    genericArguments: String,
    arguments: List<CallArgument>,
    textRange: RdTextRange,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : MethodCall(name, genericArguments, arguments, textRange), IUnknownInstance {

    companion object : IMarshaller<MethodCall_Unknown> {
        override val _type: KClass<MethodCall_Unknown> = MethodCall_Unknown::class
        override val id: RdId get() = RdId(935968024347591117L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MethodCall_Unknown {
            // Instances arise only while the base type is being read, never through this
            // marshaller directly.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Field order must match the read layout: name, generic arguments, argument list, range,
         * and then the untouched tail bytes last.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MethodCall_Unknown) {
            buffer.writeString(value.name)
            buffer.writeString(value.genericArguments)
            buffer.writeList(value.arguments) { v -> CallArgument.write(ctx, buffer, v) }
            RdTextRange.write(ctx, buffer, value.textRange)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The raw tail and unknownId are left out of the printed form.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("MethodCall_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("genericArguments = "); genericArguments.print(printer); println()
            print("arguments = "); arguments.print(printer); println()
            print("textRange = "); textRange.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as MethodCall_Unknown

        if (name != other.name) return false
        if (genericArguments != other.genericArguments) return false
        if (arguments != other.arguments) return false
        if (textRange != other.textRange) return false
        if (unknownId != other.unknownId) return false
        // Arrays use reference equality with ==, so the tail must be compared by content.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Leaves out unknownId and unknownBytes. That is still consistent with equals, because equal
     * objects agree on every field hashed here.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + genericArguments.hashCode()
        __r = __r*31 + arguments.hashCode()
        __r = __r*31 + textRange.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
