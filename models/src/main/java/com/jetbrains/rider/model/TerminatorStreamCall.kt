/*
 * Describes a stream terminator call by adding two types to the StreamCall fields: the stream's
 * type before the call and the call's result type. It also converts the call to and from a binary
 * buffer. The companion marshaller writes the inherited fields first (type ordinal, name, generic
 * arguments, counted argument list, text range) and then the two types. Read consumes them in that
 * same order, then passes them to the constructor in its own parameter order. Equality, hashing
 * and printing cover all seven fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/** Terminator calling relative to a stream */
class TerminatorStreamCall (
    val typeBefore: GenericType,
    val resultType: GenericType,
            type: StreamCallType,
            name: String,
            genericArguments: String,
            arguments: List<CallArgument>,
            textRange: RdTextRange
) : StreamCall(type, name, genericArguments, arguments, textRange) {
    /**
     * Serializer for this class; read and write must agree field by field, so a change to one
     * needs the mirror change in the other.
     */
    companion object : IMarshaller<TerminatorStreamCall> {
        override val _type: KClass<TerminatorStreamCall> = TerminatorStreamCall::class
        
        override val id: RdId get() = RdId(-7951112458281877128)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TerminatorStreamCall  {
            val typeId = buffer.readInt()
            // The enum travels as its ordinal, so any value outside 0..lastIndex is rejected here
            // with an IllegalArgumentException, for example -1 or a value equal to the number of
            // constants.
            require (typeId in StreamCallType.values().indices) { "'$typeId' not in range of ${StreamCallType::class.simpleName} values: [0..${StreamCallType.values().lastIndex}]"}
            
            val type = StreamCallType.values()[typeId]
            val name = buffer.readString()
            val genericArguments = buffer.readString()
            val arguments = run {val length = buffer.readInt()
                // A negative count stops reading with an exception; a count of zero yields an
                // empty list.
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val array_1 = ArrayList<CallArgument>(length)
                repeat(length) {
                    // Each element is read with its own type information, so the list may hold any
                    // CallArgument subtype; the cast narrows the result of the polymorphic read.
                    array_1.add(ctx.serializers.readPolymorphic(ctx, buffer, CallArgument) as CallArgument)
                }
                array_1}
            val textRange = RdTextRange.read(ctx, buffer)
            // The two fields declared by this class come last on the wire, after everything
            // StreamCall defines.
            val typeBefore = GenericType.read(ctx, buffer)
            val resultType = GenericType.read(ctx, buffer)
            
            return TerminatorStreamCall(
                typeBefore,
                resultType,
                type,
                name,
                genericArguments,
                arguments,
                textRange
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TerminatorStreamCall)  {
            buffer.writeInt(value.type.ordinal)
            buffer.writeString(value.name)
            buffer.writeString(value.genericArguments)
            buffer.writeInt(value.arguments.size)
            // Elements are written polymorphically to match the readPolymorphic loop in read,
            // after the size that read uses as its count.
            value.arguments.forEach{ ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdTextRange.write(ctx, buffer, value.textRange)
            GenericType.write(ctx, buffer, value.typeBefore)
            GenericType.write(ctx, buffer, value.resultType)
        }
        
        
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("TerminatorStreamCall (")
        printer.indent {
            print("typeBefore = "); typeBefore.print(printer); println()
            print("resultType = "); resultType.print(printer); println()
            print("type = "); type.print(printer); println()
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
        
        other as TerminatorStreamCall
        
        if (typeBefore != other.typeBefore) return false
        if (resultType != other.resultType) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (genericArguments != other.genericArguments) return false
        // List equality compares the arguments element by element, in order.
        if (arguments != other.arguments) return false
        if (textRange != other.textRange) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Folds each field hash into the total with multiplier 31 in declaration order, so objects
        // equal under equals get equal hashes.
        __r = __r*31 + typeBefore.hashCode()
        __r = __r*31 + resultType.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + genericArguments.hashCode()
        __r = __r*31 + arguments.hashCode()
        __r = __r*31 + textRange.hashCode()
        return __r
    }
    override fun toString(): String {
        // The single-line printer collapses the multi-line print layout into one line for
        // toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
