/*
 * Carries a request to navigate to the item with the given integer id, plus a flag saying whether
 * focus should be requested, and serializes it through its companion marshaller. The companion's
 * read and write must keep the same field order (the int id first, then the boolean) because read
 * takes bytes in exactly the order write put them. Equality, hashing and pretty printing all use
 * both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class ImplementationViewNavigateToModel (
    val id: Int,
    val requestFocus: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ImplementationViewNavigateToModel> {
        override val _type: KClass<ImplementationViewNavigateToModel> = ImplementationViewNavigateToModel::class
        
        /**
         * A fixed type identifier reported to the rd framework. The getter builds a new RdId on
         * each access.
         */
        override val id get() = RdId(-3735954902228555149)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImplementationViewNavigateToModel  {
            // This read order must mirror write below. Swapping one side without the other would
            // misparse every message.
            val id = buffer.readInt()
            val requestFocus = buffer.readBool()
            return ImplementationViewNavigateToModel(id, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImplementationViewNavigateToModel)  {
            buffer.writeInt(value.id)
            buffer.writeBool(value.requestFocus)
        }
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // After this runtime class check, the cast on the next line cannot fail.
        if (other == null || other::class != this::class) return false
        
        other as ImplementationViewNavigateToModel
        
        if (id != other.id) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // With the usual 31-multiplier scheme, id = 2 and requestFocus = true give (0*31+2)*31 +
        // 1231 = 1293, since true hashes to 1231.
        result = result*31 + id.hashCode()
        result = result*31 + requestFocus.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ImplementationViewNavigateToModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
