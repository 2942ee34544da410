/*
 * Carries two optional arguments for running inspections: an inspection id and an array of project
 * model ids. Each one is serialized as a nullable field in a fixed order. Because one field is an
 * IntArray, equals, hashCode and toString are overridden to use the array's contents instead of
 * its identity.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RiderRunInspectionsArgs (
    val inspectionId: Int?,
    val projectModelId: IntArray?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RiderRunInspectionsArgs> {
        override val _type: KClass<RiderRunInspectionsArgs> = RiderRunInspectionsArgs::class
        override val id: RdId get() = RdId(-5573569704828911752L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderRunInspectionsArgs {
            // Fields are read in the same order that write emits them, and readNullable yields
            // null wherever write was given null.
            val inspectionId = buffer.readNullable { buffer.readInt() }
            val projectModelId = buffer.readNullable { buffer.readIntArray() }
            return RiderRunInspectionsArgs(inspectionId, projectModelId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderRunInspectionsArgs)  {
            buffer.writeNullable(value.inspectionId) { buffer.writeInt(it) }
            buffer.writeNullable(value.projectModelId) { buffer.writeIntArray(it) }
        }
        
        
    }
    
    //equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so null or an object of any other type returns false.
        if (javaClass != other?.javaClass) return false
        
        other as RiderRunInspectionsArgs
        
        // Plain != works here because Int? compares by value, and null equals only null.
        if (inspectionId != other.inspectionId) return false
        // arrays are compared by content here
        if (!(projectModelId contentEquals other.projectModelId)) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int {
        var __r = 0
        // A null field contributes 0. For example, inspectionId null and projectModelId [1, 2]
        // give 0*31+0 = 0, then 0*31+994 = 994. Arrays with the same contents therefore hash
        // alike, which matches equals.
        __r = __r*31 + if (inspectionId != null) inspectionId.hashCode() else 0
        __r = __r*31 + if (projectModelId != null) projectModelId.contentHashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RiderRunInspectionsArgs (")
        printer.indent {
            print("inspectionId = "); inspectionId.print(printer); println()
            print("projectModelId = "); projectModelId.print(printer); println()
        }
        printer.print(")")
    }


    /**
     * contentToString prints the elements, for example [1, 2], and a null array prints as null.
     */
    override fun toString() = "RiderRunInspectionsArgs(inspectionId=$inspectionId, projectModelId=${projectModelId?.contentToString()})"
}
