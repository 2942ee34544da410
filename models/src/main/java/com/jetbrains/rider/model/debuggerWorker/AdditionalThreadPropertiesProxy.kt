/*
 * An immutable value that carries an optional text range in topFrameMethodRange. The companion
 * marshaller writes a presence flag and, when the flag is set, the TextRangeProxy. read takes the
 * flag first and reads a range only when it is true, so a null range travels as the flag alone.
 * equals, hashCode and print all depend only on that single field.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AdditionalThreadPropertiesProxy (
    val topFrameMethodRange: TextRangeProxy?
) : IPrintable {
    companion object : IMarshaller<AdditionalThreadPropertiesProxy> {
        override val _type: KClass<AdditionalThreadPropertiesProxy> = AdditionalThreadPropertiesProxy::class
        override val id: RdId get() = RdId(8779587012997129495)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdditionalThreadPropertiesProxy  {
            // A false flag yields a null range and reads no further bytes for this field.
            val topFrameMethodRange = if (buffer.readBoolean()) TextRangeProxy.read(ctx, buffer) else null
            return AdditionalThreadPropertiesProxy(topFrameMethodRange)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdditionalThreadPropertiesProxy)  {
            // writeNullable is the writing counterpart of the boolean check in read, so their
            // order must stay matched.
            buffer.writeNullable(value.topFrameMethodRange) { TextRangeProxy.write(ctx, buffer, it) }
        }
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as AdditionalThreadPropertiesProxy
        
        if (topFrameMethodRange != other.topFrameMethodRange) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // A null range hashes to 0; otherwise 0*31 + h leaves the range's own hash, so a range
        // hashing to 7 gives 7.
        __r = __r*31 + if (topFrameMethodRange != null) topFrameMethodRange.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("AdditionalThreadPropertiesProxy (")
        printer.indent {
            print("topFrameMethodRange = "); topFrameMethodRange.print(printer); println()
        }
        printer.print(")")
    }
}
