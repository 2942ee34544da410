/*
 * Holds an integer id, an optional CompletionPresentationModel and an optional return-type string,
 * and supplies the companion marshaller that moves the value through an rd buffer. write emits the
 * id and then each nullable field, and read consumes them in that same order, taking a leading
 * boolean as the sign of whether a field is present. equals and hashCode treat two null fields as
 * equal and hash a null as 0. print gives an indented, field-by-field dump.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AddUnrealPluginInfo (
    val templateName: String,
    val pluginName: String,
    val enableInUprojects: Array<String>,
    val pluginDescription: UnrealPluginDescription,
    val pluginPath: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AddUnrealPluginInfo> {
        override val _type: KClass<AddUnrealPluginInfo> = AddUnrealPluginInfo::class
        /**
         * A new RdId wrapping the same constant is built on each access, so the identifier this
         * marshaller reports never varies between calls.
         */
        override val id: RdId get() = RdId(6665515632488798534)
        
        /**
         * Fields are consumed in exactly the order write emits them; changing the order on one
         * side only would make every later field be read from the wrong bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealPluginInfo  {
            val templateName = buffer.readString()
            val pluginName = buffer.readString()
            val enableInUprojects = buffer.readArray { buffer.readString() }
            // The nested description is decoded by its own marshaller with the same context, so
            // its layout sits between pluginName's array and pluginPath in the stream.
            val pluginDescription = UnrealPluginDescription.read(ctx, buffer)
            val pluginPath = buffer.readString()
            return AddUnrealPluginInfo(templateName, pluginName, enableInUprojects, pluginDescription, pluginPath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealPluginInfo)  {
            buffer.writeString(value.templateName)
            buffer.writeString(value.pluginName)
            buffer.writeArray(value.enableInUprojects) { buffer.writeString(it) }
            // Delegating here keeps the description's wire layout owned by
            // UnrealPluginDescription; read must call its counterpart at the same position.
            UnrealPluginDescription.write(ctx, buffer, value.pluginDescription)
            buffer.writeString(value.pluginPath)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an object of any other class is never equal
        // even if it carries the same field values.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AddUnrealPluginInfo
        
        if (templateName != other.templateName) return false
        if (pluginName != other.pluginName) return false
        // Arrays compare by reference under ==, so content comparison is what lets two separately
        // read values with the same uproject names be equal.
        if (!(enableInUprojects contentDeepEquals other.enableInUprojects)) return false
        if (pluginDescription != other.pluginDescription) return false
        if (pluginPath != other.pluginPath) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + templateName.hashCode()
        result = result*31 + pluginName.hashCode()
        // contentDeepHashCode keeps the hash consistent with the content-based equals above; an
        // identity hash would give equal values different hashes.
        result = result*31 + enableInUprojects.contentDeepHashCode()
        result = result*31 + pluginDescription.hashCode()
        result = result*31 + pluginPath.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output looks like 'AddUnrealPluginInfo (' followed by one indented 'name = value' line
        // per field, then ')' with no trailing newline.
        printer.println("AddUnrealPluginInfo (")
        printer.indent {
            print("templateName = "); templateName.print(printer); println()
            print("pluginName = "); pluginName.print(printer); println()
            print("enableInUprojects = "); enableInUprojects.print(printer); println()
            print("pluginDescription = "); pluginDescription.print(printer); println()
            print("pluginPath = "); pluginPath.print(printer); println()
        }
        printer.print(")")
    }
}
