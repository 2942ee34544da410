/*
 * Bundles a name, a path and an array of Inspection values, and marshals the whole group through
 * an rd buffer by handing each element to Inspection's own marshaller. An array field would make
 * data-class equality compare references, so equals and hashCode are written by hand to compare
 * array contents. print renders the group, with its nested inspections, as an indented block.
 */
package com.jetbrains.rider.model.staticAnalysis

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

/**
 * Group of inspections.
 */
data class InspectionGroup (
    val name: String,
    val path: String,
    val inspections: Array<Inspection>
) : IPrintable {
    
    companion object : IMarshaller<InspectionGroup> {
        override val id: RdId get() = RdId(3513306963291893976L)
        
        override val _type: KClass<InspectionGroup> = InspectionGroup::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionGroup {
            val name = buffer.readString()
            val path = buffer.readString()
            // readArray rebuilds the array by running Inspection.read once per element, consuming
            // bytes in the layout that writeArray produced in write.
            val inspections = buffer.readArray { Inspection.read(ctx, buffer) }
            return InspectionGroup(name, path, inspections)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionGroup)  {
            buffer.writeString(value.name)
            buffer.writeString(value.path)
            buffer.writeArray(value.inspections) { Inspection.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as InspectionGroup
        
        if (name != other.name) return false
        if (path != other.path) return false
        // contentDeepEquals compares the arrays element by element using Inspection's data-class
        // equals, so two groups read from identical bytes compare equal.
        if (!(inspections contentDeepEquals other.inspections)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the three hashes as name*961 + path*31 + arrayHash. For example, hashes 2, 3 and 5
        // give 2*961 + 3*31 + 5 = 2020. Int overflow wraps silently, and contentDeepHashCode keeps
        // the hash consistent with the content-based equals above.
        var result = 0
        result = result*31 + name.hashCode()
        result = result*31 + path.hashCode()
        result = result*31 + inspections.contentDeepHashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionGroup (")
        printer.indent {
            printGroupFields(this@InspectionGroup, printer, this)
        }
        printer.print(")")
    }
    private fun printGroupFields(group: InspectionGroup, printer: PrettyPrinter, return_: PrettyPrinter)  {
        return_.print("name = "); group.name.print(printer); return_.println()
        return_.print("path = "); group.path.print(printer); return_.println()
        return_.print("inspections = "); group.inspections.print(printer); return_.println()
    }
}
