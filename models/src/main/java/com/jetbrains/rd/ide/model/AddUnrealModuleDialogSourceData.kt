/*
 * Bundles an array of target descriptions, two string arrays and a folder string, and carries them
 * over the rd protocol through the companion marshaller. The write method emits the fields in
 * declaration order and read decodes them in that same order, so the two must change together.
 * Equality and hashing work on array contents rather than array references, so copies with the
 * same contents match.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AddUnrealModuleDialogSourceData (
    val targets: Array<AddUnrealModuleTargetFileDescription>,
    val existingModules: Array<String>,
    val moduleRoots: Array<String>,
    val initialFolder: String
) : IPrintable {
    
    companion object : IMarshaller<AddUnrealModuleDialogSourceData> {
        override val _type: KClass<AddUnrealModuleDialogSourceData> = AddUnrealModuleDialogSourceData::class
        /**
         * The getter builds a new RdId from a fixed value on each access; that value identifies
         * this type to the framework, so it must stay the same on both sides of the connection.
         */
        override val id: RdId get() = RdId(-2904934507934966882L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealModuleDialogSourceData {
            // Each target is decoded by the nested type's own marshaller with the same context,
            // before the two string arrays and the final string, mirroring write exactly.
            val targets = buffer.readArray {AddUnrealModuleTargetFileDescription.read(ctx, buffer)}
            val existingModules = buffer.readArray {buffer.readString()}
            val moduleRoots = buffer.readArray {buffer.readString()}
            val initialFolder = buffer.readString()
            return AddUnrealModuleDialogSourceData(targets, existingModules, moduleRoots, initialFolder)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealModuleDialogSourceData)  {
            // The element lambdas write into the same buffer and context passed to this method, so
            // the nested output lands inline between the surrounding fields.
            buffer.writeArray(value.targets, {AddUnrealModuleTargetFileDescription.write(ctx, buffer, it)})
            buffer.writeArray(value.existingModules, {buffer.writeString(it)})
            buffer.writeArray(value.moduleRoots, {buffer.writeString(it)})
            buffer.writeString(value.initialFolder)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as AddUnrealModuleDialogSourceData
        
        // A data class would compare array properties by reference, so contents are compared here
        // instead; contentDeepEquals also descends into any nested arrays.
        if (!(targets contentDeepEquals other.targets)) return false
        if (!(existingModules contentDeepEquals other.existingModules)) return false
        if (!(moduleRoots contentDeepEquals other.moduleRoots)) return false
        if (initialFolder != other.initialFolder) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Folds each field into a running total times 31; with every field hash equal to 1, the
        // steps give 1, 32, 993 and 30784.
        __r = __r*31 + (targets.contentDeepHashCode())
        __r = __r*31 + (existingModules.contentDeepHashCode())
        __r = __r*31 + (moduleRoots.contentDeepHashCode())
        __r = __r*31 + initialFolder.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AddUnrealModuleDialogSourceData (")
        printer.indent {
            print("targets = "); targets.print(printer); println()
            print("existingModules = "); existingModules.print(printer); println()
            print("moduleRoots = "); moduleRoots.print(printer); println()
            print("initialFolder = "); initialFolder.print(printer); println()
        }
        printer.print(")")
    }
}
