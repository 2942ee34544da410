/*
 * Describes a restore request made of three enum values and optional advanced settings, serialized
 * by the companion marshaller and printed by print. Write emits mode, strategy and source, then
 * the nullable settings, and read consumes them in that same order. The two methods must change
 * together. The settings' own layout is part of this payload, because they are written through
 * their own marshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Because advancedSettings defaults to null, callers can omit it, and null is carried across the
 * wire rather than replaced.
 */
data class RdNuGetRestoreRequest (
    val mode: RdNuGetNotificationMode,
    val strategy: RdNuGetRestoreStrategy,
    val source: RdNuGetRestoreRequestSource,
    val advancedSettings: RdNuGetRestoreAdvancedSettings? = null
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetRestoreRequest> {
        override val _type: KClass<RdNuGetRestoreRequest> = RdNuGetRestoreRequest::class
        @Suppress("unused")
        override val id: RdId get() = RdId(9695738475365419)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetRestoreRequest {
            val mode = buffer.readEnum<RdNuGetNotificationMode>()
            val strategy = buffer.readEnum<RdNuGetRestoreStrategy>()
            val source = buffer.readEnum<RdNuGetRestoreRequestSource>()
            // readNullable decides whether a value is present before running the block; when the
            // sender wrote null, the block is skipped and advancedSettings stays null. The same
            // ctx is forwarded so nested reads share the serialization context.
            val advancedSettings = buffer.readNullable { RdNuGetRestoreAdvancedSettings.read(ctx, buffer) }
            return RdNuGetRestoreRequest(mode, strategy, source, advancedSettings)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetRestoreRequest)  {
            buffer.writeEnum(value.mode)
            buffer.writeEnum(value.strategy)
            buffer.writeEnum(value.source)
            // Delegates to the settings' marshaller, so any change to that type's field order
            // alters the bytes of this request as well.
            buffer.writeNullable(value.advancedSettings) { RdNuGetRestoreAdvancedSettings.write(ctx, buffer, it) }
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetRestoreRequest (")
        printer.indent {
            print("mode = "); mode.print(printer); println()
            print("strategy = "); strategy.print(printer); println()
            print("source = "); source.print(printer); println()
            // advancedSettings may be null here, so this line relies on a print extension that
            // accepts a nullable receiver.
            print("advancedSettings = "); advancedSettings.print(printer); println()
        }
        printer.print(")")
    }
}
