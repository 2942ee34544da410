/*
 * Carries the arguments of a code cleanup request across the rd protocol: a set of per-node items
 * with text ranges, a profile name, extra pre-commit profile names and a whole-file flag. The
 * companion object acts as the marshaller. Write emits the four fields in declaration order, and
 * read takes them back in that same order, passing each item to CodeCleanupItem's marshaller.
 * Equality and hashing are overridden so the items array is compared by content, and print renders
 * an indented listing of the fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeCleanupArgs (
    val items: Array<CodeCleanupItem>,
    val profileName: String,
    val customPreCommitProfiles: List<String>,
    val forceRunWholeFilesModules: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeCleanupArgs> {
        override val _type: KClass<CodeCleanupArgs> = CodeCleanupArgs::class
        /**
         * The identifier is rebuilt from the same constant on every access, so its value never
         * changes between calls.
         */
        override val id: RdId get() = RdId(-6402537427164607263)
        
        /**
         * This field order is the wire format. Read must consume items, profileName, the list and
         * the flag in exactly this order, or each later field would be decoded from the wrong
         * bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeCleanupArgs)  {
            buffer.writeArray(value.items) { CodeCleanupItem.write(ctx, buffer, it) }
            buffer.writeString(value.profileName)
            buffer.writeList(value.customPreCommitProfiles) { v -> buffer.writeString(v) }
            buffer.writeBool(value.forceRunWholeFilesModules)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeCleanupArgs  {
            val items = buffer.readArray { CodeCleanupItem.read(ctx, buffer) }
            val profileName = buffer.readString()
            val customPreCommitProfiles = buffer.readList { buffer.readString() }
            val forceRunWholeFilesModules = buffer.readBool()
            return CodeCleanupArgs(items, profileName, customPreCommitProfiles, forceRunWholeFilesModules)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as CodeCleanupArgs
        
        // In a data class, array properties compare by reference by default. contentDeepEquals
        // instead compares the elements pairwise, using CodeCleanupItem's own equals for each one.
        if (!(this.items contentDeepEquals other.items)) return false
        if (this.profileName != other.profileName) return false
        if (this.customPreCommitProfiles != other.customPreCommitProfiles) return false
        if (this.forceRunWholeFilesModules != other.forceRunWholeFilesModules) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Fields are folded in declaration order as r = r*31 + h. contentDeepHashCode makes arrays
        // that are equal by content hash to the same value, which keeps this consistent with
        // equals.
        var __r = 0
        __r = __r*31 + items.contentDeepHashCode()
        __r = __r*31 + profileName.hashCode()
        __r = __r*31 + customPreCommitProfiles.hashCode()
        __r = __r*31 + forceRunWholeFilesModules.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeCleanupArgs (")
        run {
            printer.indent {
                print("items = "); items.print(printer); println()
                print("profileName = "); profileName.print(printer); println()
                print("customPreCommitProfiles = "); customPreCommitProfiles.print(printer); println()
                print("forceRunWholeFilesModules = "); forceRunWholeFilesModules.print(printer); println()
            }
        }
        printer.print(")")
    }
}
