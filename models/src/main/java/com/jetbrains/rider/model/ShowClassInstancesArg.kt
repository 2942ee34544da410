/*
 * Bundles a class name with the id of an editor text control into one argument that travels over
 * an rd protocol connection. write puts the class name as a string and then passes the
 * TextControlId through the context's polymorphic serializers, and read mirrors that order.
 * Because the id goes through ctx.serializers rather than a fixed marshaller, both sides depend on
 * the serializers held by the SerializationCtx. equals and hashCode cover both fields, and print
 * shows them indented.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * @property className Name of class
 * @property textControlId Id of editor
 */
data class ShowClassInstancesArg (
 val className: String,
 val textControlId: TextControlId
) : IPrintable {
    
    companion object : IMarshaller<ShowClassInstancesArg> {
        override val _type: KClass<ShowClassInstancesArg> = ShowClassInstancesArg::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-5842500158650819392L)
        
        /**
         * The string has to come first to match write. The id is then read with readPolymorphic
         * from ctx.serializers, and TextControlId's companion is passed as the third argument.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ShowClassInstancesArg {
            val className = buffer.readString()
            val textControlId = ctx.serializers.readPolymorphic<com.jetbrains.rd.ide.model.TextControlId>(ctx, buffer, com.jetbrains.rd.ide.model.TextControlId)
            return ShowClassInstancesArg(className, textControlId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ShowClassInstancesArg)  {
            buffer.writeString(value.className)
            // This pairs with readPolymorphic in read. Writing the id with any other serializer
            // would leave read unable to decode it.
            ctx.serializers.writePolymorphic(ctx, buffer, value.textControlId)
        }
        
        
    }
    
    /**
     * textControlId is compared with its own equals, so whether two args are equal depends on how
     * TextControlId defines equality.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ShowClassInstancesArg
        
        if (className != other.className) return false
        if (textControlId != other.textControlId) return false
        
        return true
    }
    
    /**
     * The result is 31 times the class-name hash plus the id hash, following the field order used
     * by equals, and it wraps on overflow.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + className.hashCode()
        result = result*31 + textControlId.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("ShowClassInstancesArg (")
        printer.indent {
            print("className = "); className.print(printer); println()
            print("textControlId = "); textControlId.print(printer); println()
        }
        printer.print(")")
    }
}
