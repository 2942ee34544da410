/*
 * Describes an import entry in the project model, adding a line number, an optional comment and a
 * user-import flag to the name, location and lazy-children flag passed to
 * RdProjectModelItemDescriptor. The companion marshaller turns an instance into buffer contents
 * and back. read must consume the fields in exactly the order write emits them: the three base
 * fields first, then importLine, comment and isUserImport. Equality, hashing and printing all
 * cover the same six fields, so two descriptors that compare equal also hash and print alike.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdImportDescriptor(
    val importLine: Int,
    val comment: String?,
    val isUserImport: Boolean,
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily) {
    companion object : IMarshaller<RdImportDescriptor> {
        override val id: RdId get() = RdId(4327989180988277945L)
		
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdImportDescriptor {
            val name = buffer.readString()
			// The location is read polymorphically because its concrete subtype travels with the
			// data, and the cast assumes the stream holds a RdProjectModelItemLocation there.
			val location = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
			val loadChildrenLazily = buffer.readBool()
			val importLine = buffer.readInt()
			// The comment is framed by the presence marker that writeNullable emits, so a null
			// comment comes back as null.
			val comment = buffer.readNullable { buffer.readString() }
			val isUserImport = buffer.readBool()
			return RdImportDescriptor(importLine, comment, isUserImport, name, location, loadChildrenLazily)
        }
		
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdImportDescriptor)  {
            buffer.writeString(value.name)
			ctx.serializers.writePolymorphic(ctx, buffer, value.location)
			buffer.writeBool(value.loadChildrenLazily)
			buffer.writeInt(value.importLine)
			buffer.writeNullable(value.comment) { buffer.writeString(it) }
			buffer.writeBool(value.isUserImport)
        }
		
        override val _type: KClass<RdImportDescriptor> = RdImportDescriptor::class
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared instead of using is, so an instance of any subclass never
        // equals an instance of this class.
        if (other?.javaClass != this.javaClass) return false
        
        other as RdImportDescriptor
        
		if (importLine != other.importLine) return false
		if (comment != other.comment) return false
		if (isUserImport != other.isUserImport) return false
		if (name != other.name) return false
		if (location != other.location) return false
		if (loadChildrenLazily != other.loadChildrenLazily) return false
		return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
		__r = __r*31 + importLine.hashCode()
		// A null comment contributes 0 at this step before the next multiply by 31.
		__r = __r*31 + if (comment != null) comment.hashCode() else 0
		__r = __r*31 + isUserImport.hashCode()
		__r = __r*31 + name.hashCode()
		__r = __r*31 + location.hashCode()
		__r = __r*31 + loadChildrenLazily.hashCode()
		return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdImportDescriptor (")
        printer.indent {
            print("importLine = "); importLine.print(printer); println()
			print("comment = "); comment.print(printer); println()
			print("isUserImport = "); isUserImport.print(printer); println()
			print("name = "); name.print(printer); println()
			print("location = "); location.print(printer); println()
			print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // toString reuses print with a single-line printer, so its output lists the same fields as
        // print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
