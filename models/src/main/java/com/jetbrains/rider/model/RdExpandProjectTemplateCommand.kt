/*
 * Defines an immutable command for expanding a project template: a template id, an SDK value, a
 * name, a location, referenced project strings, a solution-relative path and string pair
 * parameters. The companion marshaller writes the seven fields in declaration order, handing the
 * SDK and each parameter to their own marshallers, and read rebuilds the object in that same
 * order. Equality, hashing and printing cover all seven fields.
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

/**
 * Although this is a data class, equals, hashCode and print are written out explicitly, while
 * toString is not overridden and so comes from the data class.
 */
data class RdExpandProjectTemplateCommand (
    val id: String,
    val sdk: RdProjectTemplateSdk,
    val name: String,
    val location: String,
    val referencedProjects: List<String>,
    val relativeSolutionPath: String,
    val parameters: List<RdStringPair>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdExpandProjectTemplateCommand> {
        override val _type: KClass<RdExpandProjectTemplateCommand> = RdExpandProjectTemplateCommand ::class
        /**
         * Inside the companion, id is this marshaller's RdId, not the instance's string id field;
         * read keeps the string in its own local val.
         */
        override val id: RdId get() = RdId(5013826403558141079)
        
        /**
         * Fields are read by position in the order write emits them, so reordering either method
         * alone breaks the round trip.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandProjectTemplateCommand  {
            val id = buffer.readString()
            val sdk = RdProjectTemplateSdk.read(ctx, buffer)
            val name = buffer.readString()
            val location = buffer.readString()
            val referencedProjects = buffer.readList { buffer.readString() }
            val relativeSolutionPath = buffer.readString()
            val parameters = buffer.readList { RdStringPair.read(ctx, buffer) }
            return RdExpandProjectTemplateCommand(id, sdk, name, location, referencedProjects, relativeSolutionPath, parameters)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandProjectTemplateCommand)  {
            buffer.writeString(value.id)
            RdProjectTemplateSdk.write(ctx, buffer, value.sdk)
            buffer.writeString(value.name)
            buffer.writeString(value.location)
            // writeList here pairs with readList in read, each taking a per-element lambda.
            buffer.writeList(value.referencedProjects) { v -> buffer.writeString(v) }
            buffer.writeString(value.relativeSolutionPath)
            buffer.writeList(value.parameters) { v -> RdStringPair.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdExpandProjectTemplateCommand
        
        if (id != other.id) return false
        if (sdk != other.sdk) return false
        if (name != other.name) return false
        if (location != other.location) return false
        // List comparison is element by element and ordered, so the same referenced projects in a
        // different order make two commands unequal.
        if (referencedProjects != other.referencedProjects) return false
        if (relativeSolutionPath != other.relativeSolutionPath) return false
        if (parameters != other.parameters) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field folds in as r = r*31 + hash, so the first field is weighted by 31^6 and the
        // last by 1; if every field hash were 1, the result would be 1+31+...+31^6 = 917087137.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + sdk.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + referencedProjects.hashCode()
        __r = __r*31 + relativeSolutionPath.hashCode()
        __r = __r*31 + parameters.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExpandProjectTemplateCommand (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("sdk = "); sdk.print(printer); println()
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("referencedProjects = "); referencedProjects.print(printer); println()
            print("relativeSolutionPath = "); relativeSolutionPath.print(printer); println()
            print("parameters = "); parameters.print(printer); println()
        }
        printer.print(")")
    }
}
