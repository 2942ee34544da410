/*
 * Holds a module name and a message that travel together across the rd protocol as one diagnostic
 * from the apply-delta step. The companion marshaller writes the two strings in a fixed order,
 * moduleName first, and read consumes them in that same order. If one side changes order without
 * the other, the fields silently swap. equals, hashCode and print give the pair value semantics
 * and a readable dump.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A diagnostic emitted for a module during the apply-delta phase.
 */
data class BackendHotReloadApplyDeltaDiagnostic (
    val moduleName: String,
    val message: String
) : IPrintable {

    companion object : IMarshaller<BackendHotReloadApplyDeltaDiagnostic> {
        override val _type: KClass<BackendHotReloadApplyDeltaDiagnostic> = BackendHotReloadApplyDeltaDiagnostic::class
        /**
         * A new RdId is built on each access, but always from the same constant, so the serializer
         * sees one stable identity for this type.
         */
        override val id: RdId get() = RdId(4830801221596252694)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendHotReloadApplyDeltaDiagnostic {
            val moduleName = buffer.readString()
            val message = buffer.readString()
            return BackendHotReloadApplyDeltaDiagnostic(moduleName, message)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendHotReloadApplyDeltaDiagnostic) {
            buffer.writeString(value.moduleName)
            buffer.writeString(value.message)
        }


    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact runtime-class match is required before the unchecked cast below can succeed.
        if (other == null || other::class != this::class) return false

        other as BackendHotReloadApplyDeltaDiagnostic

        if (moduleName != other.moduleName) return false
        if (message != other.message) return false

        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // The hash folds with multiplier 31; for example, moduleName hash 2 and message hash 3
        // give (0*31+2)*31+3 = 65.
        __r = __r*31 + moduleName.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendHotReloadApplyDeltaDiagnostic (")
        printer.indent {
            print("moduleName = "); moduleName.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
