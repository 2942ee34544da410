/*
 * Carries one change to a Java package of an Android .NET project framework as an immutable value
 * that rd can send across the protocol. The companion marshaller writes the framework id, the two
 * strings and the change type in a fixed order, and read consumes them in that same order, so the
 * two methods must change together. Equality and hashing use all four fields, and print renders
 * them as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class XamarinJavaPackageChange (
    val frameworkId: AndroidDotNetProjectFrameworkId,
    val id: String,
    val archiveFilePath: String,
    val changeType: ChangeType
) : IPrintable {
    
    companion object : IMarshaller<XamarinJavaPackageChange> {
        override val _type: KClass<XamarinJavaPackageChange> = XamarinJavaPackageChange::class
        override val id: RdId get() = RdId(476009223121751341)
        
        /**
         * Fields are read in exactly the order write emits them, so reordering either side alone
         * would misread every field after the first mismatch.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinJavaPackageChange {
            val frameworkId = AndroidDotNetProjectFrameworkId.read(ctx, buffer)
            val id = buffer.readString()
            val archiveFilePath = buffer.readString()
            // The enum is carried by readEnum and writeEnum, so ChangeType must match on both ends
            // of the protocol.
            val changeType = buffer.readEnum<ChangeType>()
            return XamarinJavaPackageChange(frameworkId, id, archiveFilePath, changeType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinJavaPackageChange)  {
            AndroidDotNetProjectFrameworkId.write(ctx, buffer, value.frameworkId)
            buffer.writeString(value.id)
            buffer.writeString(value.archiveFilePath)
            buffer.writeEnum(value.changeType)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares the exact class, so only another XamarinJavaPackageChange can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as XamarinJavaPackageChange
        
        if (frameworkId != other.frameworkId) return false
        if (id != other.id) return false
        if (archiveFilePath != other.archiveFilePath) return false
        if (changeType != other.changeType) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        // The hash starts at 0 and folds each field as result*31 + hash in declaration order. For
        // field hashes a, b, c, d it gives ((a*31+b)*31+c)*31+d, and Int overflow wraps silently.
        var result = 0
        result = result*31 + frameworkId.hashCode()
        result = result*31 + id.hashCode()
        result = result*31 + archiveFilePath.hashCode()
        result = result*31 + changeType.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinJavaPackageChange (")
        run {
            printer.indent {
                print("frameworkId = "); frameworkId.print(printer); println()
                print("id = "); id.print(printer); println()
                print("archiveFilePath = "); archiveFilePath.print(printer); println()
                print("changeType = "); changeType.print(printer); println()
            }
        }
        printer.print(")")
    }
}
