/*
 * Extends ActionTimestampModel with a single settingsUniqueId string and lets the companion object
 * move it across the rd protocol as one string field. Equality and hashing depend only on that
 * string. print lays the value out as an indented block, and toString reuses print in single-line
 * mode so both outputs share one layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RunConfigurationTimestampModel (
    val settingsUniqueId: String
) : ActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<RunConfigurationTimestampModel> {
        /**
         * Exposes the concrete class so the framework can relate this marshaller to the type it
         * handles.
         */
        override val _type: KClass<RunConfigurationTimestampModel> = RunConfigurationTimestampModel::class
        
        override val id: RdId get() = RdId(5827058751089398193)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfigurationTimestampModel  {
            // The only field, so the wire form is just this string, matching write below.
            val settingsUniqueId = buffer.readString()
            return RunConfigurationTimestampModel(settingsUniqueId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfigurationTimestampModel)  {
            buffer.writeString(value.settingsUniqueId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RunConfigurationTimestampModel
        
        if (settingsUniqueId != other.settingsUniqueId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field the result equals the string's own hash, e.g. a hash h gives 0*31 + h =
        // h.
        __r = __r*31 + settingsUniqueId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RunConfigurationTimestampModel (")
        printer.indent {
            print("settingsUniqueId = "); settingsUniqueId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Switches a fresh printer to single-line mode before calling print, so the indented layout
     * from print comes out on one line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter()
        printer.singleLine()
        print(printer)
        return printer.toString()
    }
}
