/*
 * Describes a module as a name, a ModuleType, a ModuleLoadingPhase, an IntArray of targets and a
 * path string, and carries it over the rd protocol through the companion marshaller. The read
 * method decodes fields in exactly the order write emits them. Enums travel as their ordinal ints.
 * Equality and hashing compare the IntArray by content, so instances built from separate but equal
 * arrays match.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AddUnrealModuleInfo (
    val moduleName: String,
    val type: ModuleType,
    val phase: ModuleLoadingPhase,
    val targets: IntArray,
    val modulePath: String
) : IPrintable {
    
    companion object : IMarshaller<AddUnrealModuleInfo> {
        override val _type: KClass<AddUnrealModuleInfo> = AddUnrealModuleInfo::class
        override val id: RdId get() = RdId(6665438417083616255L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealModuleInfo {
            val moduleName = buffer.readString()
            // The two enum reads must stay between the name and the targets, matching the order
            // write uses, or every later field is decoded from the wrong bytes.
            val type = buffer.readEnum<ModuleType>()
            val phase = buffer.readEnum<ModuleLoadingPhase>()
            val targets = buffer.readIntArray()
            val modulePath = buffer.readString()
            return AddUnrealModuleInfo(moduleName, type, phase, targets, modulePath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealModuleInfo)  {
            buffer.writeString(value.moduleName)
            // Writing the ordinal rather than the name means that reordering or inserting
            // constants in ModuleType or ModuleLoadingPhase changes which constant a given int
            // maps to.
            buffer.writeInt(value.type.ordinal)
            buffer.writeInt(value.phase.ordinal)
            buffer.writeIntArray(value.targets)
            buffer.writeString(value.modulePath)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as AddUnrealModuleInfo
        
        if (moduleName != other.moduleName) return false
        if (type != other.type) return false
        if (phase != other.phase) return false
        // IntArray has no content-based equals of its own, so contentEquals compares the elements
        // one by one.
        if (!(targets contentEquals other.targets)) return false
        if (modulePath != other.modulePath) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + moduleName.hashCode()
        // Enum hashCode is identity-based, so this value can differ between JVM runs, though it
        // stays consistent with equals within one run.
        __r = __r*31 + type.hashCode()
        __r = __r*31 + phase.hashCode()
        __r = __r*31 + (targets.contentHashCode())
        __r = __r*31 + modulePath.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AddUnrealModuleInfo (")
        printer.indent {
            print("moduleName = "); moduleName.print(printer); println()
            print("type = "); type.print(printer); println()
            print("phase = "); phase.print(printer); println()
            print("targets = "); targets.print(printer); println()
            print("modulePath = "); modulePath.print(printer); println()
        }
        // The closing parenthesis is printed without a line break, so the caller decides what
        // follows it.
        printer.print(")")
    }
}
