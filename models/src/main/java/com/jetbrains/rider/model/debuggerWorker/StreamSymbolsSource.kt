/*
 * Carries a symbols origin across the rd protocol as a StreamSymbolsSource, a SymbolsSource whose
 * only shown state is that origin. The companion marshaller writes the origin enum and reads it
 * back, so an instance is rebuilt from that single value. print, equals, hashCode and toString all
 * depend on origin alone.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class StreamSymbolsSource (
    origin: SymbolsOrigin
) : SymbolsSource(origin) {
    
    companion object : IMarshaller<StreamSymbolsSource> {
        override val _type: KClass<StreamSymbolsSource> = StreamSymbolsSource::class
        /**
         * A new RdId is built from the same constant on every access, so each call yields an equal
         * id.
         */
        override val id: RdId get() = RdId(-6249695704816860381L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StreamSymbolsSource  {
            val origin = buffer.readEnum<SymbolsOrigin>()
            return StreamSymbolsSource(origin)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StreamSymbolsSource)  {
            buffer.writeEnum(value.origin)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("StreamSymbolsSource (")
        printer.indent {
            print("origin = "); origin.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes instead of using is means a subclass instance never equals a
        // StreamSymbolsSource, even when the origins match.
        if (other == null || other::class != this::class) return false
        
        other as StreamSymbolsSource
        
        if (origin != other.origin) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + origin.hashCode()
        return __r
    }
    /**
     * The printer is set to single-line mode, so toString returns the same text that print emits,
     * on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
