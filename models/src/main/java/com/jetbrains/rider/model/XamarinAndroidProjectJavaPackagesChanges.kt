/*
 * Holds one project's name, path and list of changes, and converts it to and from an rd buffer.
 * The companion marshaller writes the two strings and then the list, handing each element to
 * XamarinJavaPackageChange's own write. Reading takes the values back in that same order to
 * rebuild the object. Equality, hashing and pretty printing all cover the same three fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class XamarinAndroidProjectJavaPackagesChanges (
    val projectName: String,
    val projectPath: String,
    val changes: List<XamarinJavaPackageChange>
): IPrintable {
    //companion
    
    companion object : IMarshaller<XamarinAndroidProjectJavaPackagesChanges> {
        override val id: RdId get() = RdId(8170143148954230563L)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<XamarinAndroidProjectJavaPackagesChanges> = XamarinAndroidProjectJavaPackagesChanges::class
        
        /**
         * Fields are read in exactly the order write emits them. The buffer carries no field
         * names, so reordering either method alone would misalign every later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinAndroidProjectJavaPackagesChanges  {
            val projectName = buffer.readString()
            val projectPath = buffer.readString()
            // Each element is decoded with the same ctx and buffer, so the list comes back in the
            // order it was written.
            val changes = buffer.readList { XamarinJavaPackageChange.read(ctx, buffer) }
            return XamarinAndroidProjectJavaPackagesChanges(projectName, projectPath, changes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinAndroidProjectJavaPackagesChanges)  {
            buffer.writeString(value.projectName)
            buffer.writeString(value.projectPath)
            buffer.writeList(value.changes) { v -> XamarinJavaPackageChange.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using `is` limits equality to instances of exactly this
        // class. The changes lists are compared element by element, in order.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as XamarinAndroidProjectJavaPackagesChanges
        
        if (projectName != other.projectName) return false
        if (projectPath != other.projectPath) return false
        if (changes != other.changes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field is folded into result with the multiplier 31, and Int overflow simply wraps.
        // For "a", "b" and an empty list the result is (97*31+98)*31+1 = 96256.
        var result = 0
        result = result * 31 + projectName.hashCode()
        result = result * 31 + projectPath.hashCode()
        result = result * 31 + changes.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinAndroidProjectJavaPackagesChanges (")
        printer.indent {
            print("projectName = "); projectName.print(printer); println()
            print("projectPath = "); projectPath.print(printer); println()
            print("changes = "); changes.print(printer); println()
        }
        printer.print(")")
    }
}
