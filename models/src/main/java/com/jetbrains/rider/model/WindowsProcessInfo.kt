/*
 * Describes a Windows process: it adds a main window title and a user name to the six values
 * passed to GenericProcessInfoBase. The companion marshaller writes the inherited values first and
 * the two Windows-specific strings last. The constructor takes those two strings first, so read
 * gathers every value before calling the constructor. equals, hashCode and print cover all eight
 * values, and toString reuses print on a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.debuggerHelper.PlatformArchitecture
import kotlin.reflect.KClass

class WindowsProcessInfo (
    val mainWindowTitle: String,
    val user: String,
    commandLine: String,
    runtimes: List<ProcessRuntimeInformation>,
    platform: PlatformArchitecture,
    id: Int,
    name: String,
    parentPid: Int
) : GenericProcessInfoBase(commandLine,runtimes,platform,id,name,parentPid
) {
    //companion
    
    companion object : IMarshaller<WindowsProcessInfo> {
        override val _type: KClass<WindowsProcessInfo> = WindowsProcessInfo::class
        override val id: RdId get() = RdId(-3865786015111279955)
        
        /**
         * This suppresses unchecked-cast warnings that may come from the polymorphic list read
         * below.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WindowsProcessInfo {
            val commandLine = buffer.readString()
            // Each element goes through the serializer registry's polymorphic read, so an element
            // can come back as a subtype of ProcessRuntimeInformation rather than only the base
            // type.
            val runtimes = buffer.readList { ctx.serializers.readPolymorphic<ProcessRuntimeInformation>(ctx, buffer, ProcessRuntimeInformation) }
            // The enum is read back from the ordinal Int that write stores at 143. Reordering
            // PlatformArchitecture constants would change which constant a stored value maps to.
            val platform = buffer.readEnum<PlatformArchitecture>()
            val id = buffer.readInt()
            val name = buffer.readString()
            val parentPid = buffer.readInt()
            val mainWindowTitle = buffer.readString()
            val user = buffer.readString()
            // Arguments are given in constructor order, not in the order they were read from the
            // buffer.
            return WindowsProcessInfo(mainWindowTitle, user, commandLine,runtimes,platform,id,name,parentPid)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WindowsProcessInfo)  {
            buffer.writeString(value.commandLine)
            // Each runtime is written polymorphically, the counterpart of the per-element read at
            // 130.
            buffer.writeList(value.runtimes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeInt(value.platform.ordinal)
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
            buffer.writeInt(value.parentPid)
            buffer.writeString(value.mainWindowTitle)
            buffer.writeString(value.user)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes, rather than using an is-check, means an instance of a subclass
        // never equals a WindowsProcessInfo, even when all values match.
        if (other == null || other::class != this::class) return false
        
        other as WindowsProcessInfo
        
        if (mainWindowTitle != other.mainWindowTitle) return false
        if (user != other.user) return false
        if (commandLine != other.commandLine) return false
        // Lists are equal only when they have the same size and equal elements in the same order.
        if (runtimes != other.runtimes) return false
        if (platform != other.platform) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (parentPid != other.parentPid) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // The hash starts at 0 and, for each field in the same set equals checks, multiplies by 31
        // and adds that field's hash, so equal objects get equal hashes. Example: title "A" (hash
        // 65) gives 65, then user "B" (hash 66) gives 65*31+66 = 2081. Int overflow wraps
        // silently.
        var __r = 0
        __r = __r*31 + mainWindowTitle.hashCode()
        __r = __r*31 + user.hashCode()
        __r = __r*31 + commandLine.hashCode()
        __r = __r*31 + runtimes.hashCode()
        __r = __r*31 + platform.hashCode()
        __r = __r*31 + id.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + parentPid.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("WindowsProcessInfo (")
        printer.indent {
            print("mainWindowTitle = "); mainWindowTitle.print(printer); println()
            print("user = "); user.print(printer); println()
            print("commandLine = "); commandLine.print(printer); println()
            // The runtimes list is printed through the rd print extension for collections.
            print("runtimes = "); runtimes.print(printer); println()
            print("platform = "); platform.print(printer); println()
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("parentPid = "); parentPid.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // A single-line printer keeps toString on one line, while print by itself produces
        // multiple lines.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
