/*
 * Describes a request with two boolean flags, sent over an rd protocol connection as a subclass of
 * RdRequest. The companion marshaller writes the flags as two booleans in declaration order, and
 * read rebuilds the object from them in that same order. This is a plain class rather than a data
 * class, so the equals and hashCode written here are what give it value semantics. toString reuses
 * print through a single-line PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdSaveSettingsRequest (
    val forceSavingAllSettings: Boolean,
    val forceExecuteImmediately: Boolean
) : RdRequest() {
    //companion

    companion object : IMarshaller<RdSaveSettingsRequest> {
        override val _type: KClass<RdSaveSettingsRequest> = RdSaveSettingsRequest::class

        override val id: RdId get() = RdId(-5392751798700892214L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSaveSettingsRequest  {
            // The order here must match write below, and both flags have the same type, so a
            // mismatch would swap them silently rather than fail.
            val forceSavingAllSettings = buffer.readBool()
            val forceExecuteImmediately = buffer.readBool()
            return RdSaveSettingsRequest(forceSavingAllSettings, forceExecuteImmediately)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSaveSettingsRequest)  {
            buffer.writeBool(value.forceSavingAllSettings)
            buffer.writeBool(value.forceExecuteImmediately)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdSaveSettingsRequest
        
        if (forceSavingAllSettings != other.forceSavingAllSettings) return false
        if (forceExecuteImmediately != other.forceExecuteImmediately) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so (true, false) gives
        // 1231*31 + 1237 = 39398.
        var result = 0
        result = result*31 + forceSavingAllSettings.hashCode()
        result = result*31 + forceExecuteImmediately.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSaveSettingsRequest (")
        run {
            printer.indent {
                print("forceSavingAllSettings = "); forceSavingAllSettings.print(printer); println()
                print("forceExecuteImmediately = "); forceExecuteImmediately.print(printer); println()
            }
        }
        printer.print(")")
    }
    //toString
    override fun toString() : String {
        // A single-line printer lets toString share the field layout of print without its line
        // breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
