/*
 * Wraps a module identity that consists of a single UUID and marshals it, interning the value when
 * the serialization context offers a "Protocol" intern root. On write, the UUID is interned and
 * the intern id is written, and the raw GUID follows only when that id is invalid. Read mirrors
 * this: it unInterns a valid id, or otherwise reads the GUID that follows. Equality and hashing
 * depend only on mvid.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Although this is a data class, equals and hashCode are overridden below, and both still depend
 * on mvid alone.
 */
data class ModuleId (
    val mvid: UUID
    ) : IPrintable {
    
    companion object : IMarshaller<ModuleId> {
        override val _type: KClass<ModuleId> = ModuleId::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(18424888190426L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ModuleId  {
            // Without a "Protocol" intern root the GUID is read directly
            val root = ctx.internRoots["Protocol"]
            val mvid: UUID = if (root == null) {
                buffer.readGuid()
            } else {
                val internId = buffer.readInternId()
                // For example, a valid intern id means no GUID bytes follow and the value comes
                // from unIntern, while an invalid id means the next bytes are the GUID that write
                // appended.
                if (internId.isValid) root.unIntern<UUID>(internId) else buffer.readGuid()
            }
            return ModuleId(mvid)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ModuleId)  {
            // Without a "Protocol" intern root the GUID is written directly
            val root = ctx.internRoots["Protocol"]
            if (root == null) {
                buffer.writeGuid(value.mvid)
            } else {
                // intern can return an invalid id, and in that case the GUID must be written
                // inline so the reader can still recover it.
                val internId = root.intern(value.mvid)
                buffer.writeInternId(internId)
                if (!internId.isValid) {
                    buffer.writeGuid(value.mvid)
                }
            }
        }
        
        
        private fun printFields(value : ModuleId, printer: PrettyPrinter, _indented: PrettyPrinter)  {
            _indented.print("mvid = "); value.mvid.print(printer); _indented.println()
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact runtime classes instead of using an is-check, so only another
        // ModuleId can be equal.
        if (other == null || other::class != this::class) return false
        
        other as ModuleId
        
        if (mvid != other.mvid) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the result is 0*31 plus the hash of mvid, which is just mvid's own
        // hash.
        result = result*31 + mvid.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("ModuleId (")
        printer.indent {
            Companion.printFields(this@ModuleId, printer, this@indent)
        }
        printer.print(")")
    }
}
