/*
 * Holds one intermediate call of a stream chain. It adds the element types before and after the
 * call to the five fields it passes up to StreamCall. The companion marshaller writes the five
 * inherited fields first and then typeBefore and typeAfter, even though the constructor takes
 * those two first. read decodes the fields in write's order and only rearranges them when it calls
 * the constructor. The arguments list goes through the context's polymorphic serializers, so every
 * concrete CallArgument type written here must be known to ctx.serializers. equals, hashCode and
 * print cover all seven values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class IntermediateStreamCall (
    val typeBefore: GenericType,
    val typeAfter: GenericType,
    type: StreamCallType,
    name: String,
    genericArguments: String,
    arguments: List<CallArgument>,
    textRange: RdTextRange
) : StreamCall(
    type,
    name,
    genericArguments,
    arguments,
    textRange
) {

    companion object : IMarshaller<IntermediateStreamCall> {
        override val _type: KClass<IntermediateStreamCall> = IntermediateStreamCall::class

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override val id: RdId get() = RdId(4001818464104612810L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IntermediateStreamCall  {
            val type = buffer.readEnum<StreamCallType>()
            val name = buffer.readString()
            val genericArguments = buffer.readString()
            // Each element is decoded through ctx.serializers, so its concrete CallArgument type
            // is restored rather than only the base type. An empty list is written and read back
            // as empty.
            val arguments = buffer.readList { ctx.serializers.readPolymorphic<CallArgument>(ctx, buffer, CallArgument) }
            val textRange = RdTextRange.read(ctx, buffer)
            // typeBefore and typeAfter come last on the wire, after textRange, which matches the
            // order in write.
            val typeBefore = GenericType.read(ctx, buffer)
            val typeAfter = GenericType.read(ctx, buffer)
            // The constructor order differs from the wire order: the two generic types come first
            // here.
            return IntermediateStreamCall(typeBefore, typeAfter, type, name, genericArguments, arguments, textRange)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IntermediateStreamCall)  {
            buffer.writeEnum(value.type)
            buffer.writeString(value.name)
            buffer.writeString(value.genericArguments)
            // Every element is written polymorphically, which is what lets read rebuild mixed
            // CallArgument types in one list.
            buffer.writeList(value.arguments) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdTextRange.write(ctx, buffer, value.textRange)
            GenericType.write(ctx, buffer, value.typeBefore)
            GenericType.write(ctx, buffer, value.typeAfter)
        }
    }

    /**
     * Checks the subclass's own fields first and then the inherited ones. Because it compares
     * javaClass, a different StreamCall class with the same values never matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IntermediateStreamCall

        if (typeBefore != other.typeBefore) return false
        if (typeAfter != other.typeAfter) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (genericArguments != other.genericArguments) return false
        if (arguments != other.arguments) return false
        if (textRange != other.textRange) return false

        return true
    }
    /**
     * Folds the seven field hashes from left to right, multiplying the running value by 31 at each
     * step, so reordering fields changes the result. For example, if typeBefore hashed to 1 and
     * typeAfter to 2, the first two steps would give 1*31+2 = 33.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + typeBefore.hashCode()
        __r = __r*31 + typeAfter.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + genericArguments.hashCode()
        __r = __r*31 + arguments.hashCode()
        __r = __r*31 + textRange.hashCode()
        return __r
    }
    /**
     * Prints each field on its own indented line between the header and the closing parenthesis.
     * toString below reuses this in single-line mode.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("IntermediateStreamCall (")
        printer.indent {
            print("typeBefore = "); typeBefore.print(printer); println()
            print("typeAfter = "); typeAfter.print(printer); println()
            print("type = "); type.print(printer); println()
            print("name = "); name.print(printer); println()
            print("genericArguments = "); genericArguments.print(printer); println()
            print("arguments = "); arguments.print(printer); println()
            print("textRange = "); textRange.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
