/*
 * Holds one update for a module identified by a UUID. It has three string payloads (metadata, IL,
 * PDB), a list of int type entries and a list of required capability strings. The companion
 * marshaller serializes the six fields in declaration order and rebuilds them in that order.
 * `equals` and `hashCode` are written out by hand over all six fields. Being a data class, it
 * still gets `copy`, component functions and the default `toString`, since it overrides `print`
 * but not `toString`.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class RdUpdateDelta (
    val moduleId: UUID,
    val metadataDelta: String,
    val ilDelta: String,
    val pdbDelta: String,
    val updatedTypes: List<Int>,
    val requiredCapabilities: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUpdateDelta> {
        override val _type: KClass<RdUpdateDelta> = RdUpdateDelta::class
        override val id: RdId get() = RdId(-3820284820009060982)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUpdateDelta  {
            // The UUID travels through the framework's guid encoding and must come first, matching
            // `write`.
            val moduleId = buffer.readGuid()
            val metadataDelta = buffer.readString()
            val ilDelta = buffer.readString()
            val pdbDelta = buffer.readString()
            // `readList` gets the element count from the buffer and calls the lambda once per
            // element, so an empty list reads back empty rather than null.
            val updatedTypes = buffer.readList { buffer.readInt() }
            val requiredCapabilities = buffer.readList { buffer.readString() }
            return RdUpdateDelta(moduleId, metadataDelta, ilDelta, pdbDelta, updatedTypes, requiredCapabilities)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUpdateDelta)  {
            buffer.writeGuid(value.moduleId)
            buffer.writeString(value.metadataDelta)
            buffer.writeString(value.ilDelta)
            buffer.writeString(value.pdbDelta)
            // Each list is written with its elements in iteration order. The order on the wire,
            // and so after reading, is the caller's order.
            buffer.writeList(value.updatedTypes) { v -> buffer.writeInt(v) }
            buffer.writeList(value.requiredCapabilities) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdUpdateDelta
        
        if (moduleId != other.moduleId) return false 
        if (metadataDelta != other.metadataDelta) return false 
        if (ilDelta != other.ilDelta) return false 
        if (pdbDelta != other.pdbDelta) return false 
        // List equality is element-by-element in order, so [1, 2] and [2, 1] make two deltas
        // unequal.
        if (updatedTypes != other.updatedTypes) return false 
        if (requiredCapabilities != other.requiredCapabilities) return false 
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies by 31 and adds the next field's hash, in the same order `equals`
        // checks them. The list hashes are themselves order-sensitive, so they agree with
        // `equals`.
        var __r = 0
        __r = __r*31 + moduleId.hashCode()
        __r = __r*31 + metadataDelta.hashCode()
        __r = __r*31 + ilDelta.hashCode()
        __r = __r*31 + pdbDelta.hashCode()
        __r = __r*31 + updatedTypes.hashCode()
        __r = __r*31 + requiredCapabilities.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Only `print` is overridden. `toString` still comes from the data class, so string
        // conversion does not go through this layout.
        printer.println("RdUpdateDelta (")
        printer.indent {
            print("moduleId = "); moduleId.print(printer); println()
            print("metadataDelta = "); metadataDelta.print(printer); println()
            print("ilDelta = "); ilDelta.print(printer); println()
            print("pdbDelta = "); pdbDelta.print(printer); println()
            print("updatedTypes = "); updatedTypes.print(printer); println()
            print("requiredCapabilities = "); requiredCapabilities.print(printer); println()
        }
        printer.print(")")
    }
}
