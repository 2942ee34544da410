/*
 * Carries an integer id, a path and a description between the two ends of an rd protocol
 * connection as an immutable value. The companion marshaller writes the three fields in a fixed
 * order and reads them back in that same order to rebuild the object. The print override renders
 * the fields as an indented, labelled block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AddUnrealModuleTargetFileDescription(
    val id: Int,
    val path: String,
    val description: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AddUnrealModuleTargetFileDescription> {
        override val _type: KClass<AddUnrealModuleTargetFileDescription> = AddUnrealModuleTargetFileDescription::class
        
        /**
         * Fixed identifier that the rd framework uses for this marshaller, so both ends of the
         * connection must use the same value.
         */
        override val id get() = RdId(535220415530076126L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealModuleTargetFileDescription  {
            // The fields must be read in exactly the order write emits them (id, path,
            // description); swapping the two strings on one side would silently exchange them. The
            // local id shadows the companion's RdId here.
            val id = buffer.readInt()
            val path = buffer.readString()
            val description = buffer.readString()
            return AddUnrealModuleTargetFileDescription(id, path, description)
        }
        
        /**
         * The ctx parameter is not used; every field is a primitive or a string written straight
         * to the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealModuleTargetFileDescription)  {
            buffer.writeInt(value.id)
            buffer.writeString(value.path)
            buffer.writeString(value.description)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AddUnrealModuleTargetFileDescription (")
        printer.indent {
            // Each field is printed as its label followed by its value on its own line inside the
            // indented block.
            print("id = "); id.print(printer); println()
            print("path = "); path.print(printer); println()
            print("description = "); description.print(printer); println()
        }
        printer.print(")")
    }
}
