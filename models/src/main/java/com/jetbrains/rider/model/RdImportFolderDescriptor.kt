/*
 * Describes an import folder in the project model, carrying only the name, location and
 * lazy-children flag handed to RdProjectModelItemDescriptor. The companion marshaller writes the
 * name, the polymorphic location and the flag in that order, and reads them back in the same order
 * to rebuild an instance. equals, hashCode and print each cover the same three fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdImportFolderDescriptor(
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily) {
    companion object : IMarshaller<RdImportFolderDescriptor> {
        /**
         * Returns the same constant on every access, so this type keeps one id across reads and
         * writes.
         */
        override val id: RdId get() = RdId(-8015511636049695673L)
		
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdImportFolderDescriptor {
            val name = buffer.readString()
			val location = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
			// The flag is read from the stream even though the constructor defaults it to false,
			// so the value that was sent is kept instead of the default.
			val loadChildrenLazily = buffer.readBool()
			return RdImportFolderDescriptor(name, location, loadChildrenLazily)
        }
		
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdImportFolderDescriptor)  {
            buffer.writeString(value.name)
			ctx.serializers.writePolymorphic(ctx, buffer, value.location)
			buffer.writeBool(value.loadChildrenLazily)
        }
		
        override val _type: KClass<RdImportFolderDescriptor> = RdImportFolderDescriptor::class
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An instance of a subclass never compares equal here because the runtime classes differ.
        if (other?.javaClass != this.javaClass) return false
        
        other as RdImportFolderDescriptor
        
		if (name != other.name) return false
		if (location != other.location) return false
		if (loadChildrenLazily != other.loadChildrenLazily) return false
		return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
		// For example, with loadChildrenLazily true, the last step adds 1231 to 31 times the
		// running hash of name and location.
		__r = __r*31 + name.hashCode()
		__r = __r*31 + location.hashCode()
		__r = __r*31 + loadChildrenLazily.hashCode()
		return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdImportFolderDescriptor (")
        printer.indent {
            print("name = "); name.print(printer); println()
			print("location = "); location.print(printer); println()
			print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
