/*
 * Holds a quick-doc session as its first element info plus an optional text control id, together
 * with the marshaller that moves it across the protocol. Write and read must keep the same order:
 * initialInfo first, then textControl as a nullable polymorphic value, so the concrete
 * TextControlId subtype travels with it. Equality and hash cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LightweightQuickDocSession (
    val initialInfo: QuickDocElementInfo,
    val textControl: TextControlId?
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<LightweightQuickDocSession> {
        override val _type: KClass<LightweightQuickDocSession> = LightweightQuickDocSession::class
        override val id: RdId get() = RdId(6833731673376885136L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LightweightQuickDocSession)  {
            QuickDocElementInfo.write(ctx, buffer, value.initialInfo)
            // The lambda runs only when textControl is non-null, and it writes the value through
            // the serializer registry so that its runtime subtype is kept.
            buffer.writeNullable(value.textControl) {v-> ctx.serializers.writePolymorphic(ctx, buffer, v)}
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LightweightQuickDocSession {
            val initialInfo = QuickDocElementInfo.read(ctx, buffer)
            // Reads in the same order write used, with the nullable wrapper around the polymorphic
            // read.
            val textControl_ = buffer.readNullable{(ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId))}
            return LightweightQuickDocSession(initialInfo, textControl_)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LightweightQuickDocSession
        
        if (initialInfo != other.initialInfo) return false
        if (textControl != other.textControl) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + initialInfo.hashCode()
        // On a null textControl, Kotlin's nullable hashCode gives 0, so the result is
        // initialInfo's hash times 31.
        __r = __r*31 + textControl.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LightweightQuickDocSession (")
        printer.indent {
            print("initialInfo = "); initialInfo.print(printer); println()
            print("textControl = "); textControl.print(printer); println()
        }
        printer.print(")")
    }
}
