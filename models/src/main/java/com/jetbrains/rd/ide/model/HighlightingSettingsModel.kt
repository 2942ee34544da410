/*
 * Wraps a single HighlightingSettingsState so it can be sent over the rd protocol. The companion
 * marshaller writes only that enum and reads it back into a new instance. Equality, hashing and
 * printing all depend on this one field, and the fixed RdId in the companion identifies the type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HighlightingSettingsModel (
    val state: HighlightingSettingsState
) : IPrintable {
    
    companion object : IMarshaller<HighlightingSettingsModel> {
        override val _type: KClass<HighlightingSettingsModel> = HighlightingSettingsModel::class
        override val id: RdId get() = RdId(8586367985445868517)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightingSettingsModel  {
            // Reads exactly what write emits, which is one enum value with no id or header, so
            // these two methods must change together.
            val state = buffer.readEnum<HighlightingSettingsState>()
            return HighlightingSettingsModel(state)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightingSettingsModel)  {
            buffer.writeEnum(value.state)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check requires the exact same runtime class, not just an instance check.
        if (other == null || other::class != this::class) return false
        
        other as HighlightingSettingsModel
        
        if (state != other.state) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // The hash starts at 0 and folds in state with multiplier 31, so with one field it is 0*31
        // + state.hashCode(), which is just the enum's hash.
        __r = __r*31 + state.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlightingSettingsModel (")
        printer.indent {
            print("state = "); state.print(printer); println()
        }
        printer.print(")")
    }
}
