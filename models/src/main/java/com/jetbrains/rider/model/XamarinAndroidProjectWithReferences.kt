/*
 * Carries a project's name and path together with the XamarinAndroidReferenceModel entries it
 * references, and moves it over an rd buffer. The companion marshaller writes projectName,
 * projectPath and then the list, each element through XamarinAndroidReferenceModel.write. Read
 * consumes the values in the same sequence to rebuild the object. equals, hashCode and print each
 * walk the three fields in declaration order.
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

data class XamarinAndroidProjectWithReferences (
    val projectName: String,
    val projectPath: String,
    val xamarinPackageReferences: List<XamarinAndroidReferenceModel>
): IPrintable {
    //companion
    
    companion object : IMarshaller<XamarinAndroidProjectWithReferences> {
        /**
         * This is a fixed type identifier. The getter builds a new RdId on every access, always
         * from the same constant.
         */
        override val id: RdId get() = RdId(-9008605465493179905L)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<XamarinAndroidProjectWithReferences> = XamarinAndroidProjectWithReferences::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinAndroidProjectWithReferences  {
            val projectName = buffer.readString()
            val projectPath = buffer.readString()
            // Each reference is decoded with XamarinAndroidReferenceModel.read, which consumes id
            // and then version, so elements must have been written by the matching write.
            val xamarinPackageReferences = buffer.readList { XamarinAndroidReferenceModel.read(ctx, buffer) }
            return XamarinAndroidProjectWithReferences(projectName, projectPath, xamarinPackageReferences)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinAndroidProjectWithReferences)  {
            buffer.writeString(value.projectName)
            buffer.writeString(value.projectPath)
            // Element order in the list is kept on the wire, and equals below depends on that
            // order.
            buffer.writeList(value.xamarinPackageReferences) { v -> XamarinAndroidReferenceModel.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as XamarinAndroidProjectWithReferences
        
        if (projectName != other.projectName) return false
        if (projectPath != other.projectPath) return false
        if (xamarinPackageReferences != other.xamarinPackageReferences) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash mirrors equals. It uses the same three fields, combined as
        // ((0*31+h1)*31+h2)*31+h3, so equal objects always hash alike.
        var result = 0
        result = result * 31 + projectName.hashCode()
        result = result * 31 + projectPath.hashCode()
        result = result * 31 + xamarinPackageReferences.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinAndroidProjectWithReferences (")
        // Inside indent each field prints as a "name = value" line. The closing parenthesis is
        // then printed back at the outer level.
        printer.indent {
            print("projectName = "); projectName.print(printer); println()
            print("projectPath = "); projectPath.print(printer); println()
            print("xamarinPackageReferences = "); xamarinPackageReferences.print(printer); println()
        }
        printer.print(")")
    }
}
