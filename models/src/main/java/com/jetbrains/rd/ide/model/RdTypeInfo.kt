/*
 * Carries one type's description, made of a fully qualified name, a rich-text header and four
 * lists of related types, on top of the name, CLR name, module id and icon held by RdTypeInfoBase,
 * and moves it through an rd buffer. The companion marshaller writes the four base fields first
 * and then the own fields. Read takes them back in that same order and passes them to the
 * constructor, which lists its parameters in a different order. Equality, hashing and printing all
 * cover the same ten fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The four lists hold RdRelatedType entries and may be empty; the base-class parameters come last
 * in the constructor even though they come first on the wire.
 */
class RdTypeInfo (
    val fqn: String,
    val header: RichTextModel,
    val baseTypes: List<RdRelatedType>,
    val immediateInheritors: List<RdRelatedType>,
    val constructorInjections: List<RdRelatedType>,
    val references: List<RdRelatedType>,
    name: String,
    clrFullName: String,
    psiModuleId: String,
    icon: IconModel
) : RdTypeInfoBase(name, clrFullName, psiModuleId, icon)
{
    
    //companion
    
    companion object : IMarshaller<RdTypeInfo> {
        override val _type: KClass<RdTypeInfo> = RdTypeInfo::class
        /**
         * Fixed id that ties this marshaller to RdTypeInfo values; the getter builds a new RdId on
         * each access, always with the same number.
         */
        override val id: RdId get() = RdId(17828697323109325)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeInfo  {
            // The base-class prefix is read first, in the same layout readUnknownInstance reads,
            // so a reader that does not know this id can still recover those four fields.
            val name = buffer.readString()
            val clrFullName = buffer.readString()
            val psiModuleId = buffer.readString()
            // The icon is read polymorphically, so its concrete IconModel subtype is decided by
            // the stream and not by this method.
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            val fqn = buffer.readString()
            val header = RichTextModel.read(ctx, buffer)
            // Each readList takes back a list written by the matching writeList below, and the
            // order baseTypes, immediateInheritors, constructorInjections, references must stay
            // the same on both sides.
            val baseTypes = buffer.readList { RdRelatedType.read(ctx, buffer) }
            val immediateInheritors = buffer.readList { RdRelatedType.read(ctx, buffer) }
            val constructorInjections = buffer.readList { RdRelatedType.read(ctx, buffer) }
            val references = buffer.readList { RdRelatedType.read(ctx, buffer) }
            return RdTypeInfo(fqn, header, baseTypes, immediateInheritors, constructorInjections, references, name, clrFullName, psiModuleId, icon)
        }
        
        /**
         * Must mirror read step for step; swapping any two writes shifts every later field on the
         * reading side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeInfo)  {
            buffer.writeString(value.name)
            buffer.writeString(value.clrFullName)
            buffer.writeString(value.psiModuleId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            buffer.writeString(value.fqn)
            RichTextModel.write(ctx, buffer, value.header)
            buffer.writeList(value.baseTypes) { v -> RdRelatedType.write(ctx, buffer, v) }
            buffer.writeList(value.immediateInheritors) { v -> RdRelatedType.write(ctx, buffer, v) }
            buffer.writeList(value.constructorInjections) { v -> RdRelatedType.write(ctx, buffer, v) }
            buffer.writeList(value.references) { v -> RdRelatedType.write(ctx, buffer, v) }
        }
        
        
        
    }
    //equality
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so this never equals an instance of any other class; the
        // lists are then compared element by element.
        if (other == null || other::class != this::class) return false
        
        other as RdTypeInfo
        
        if (fqn != other.fqn) return false
        if (header != other.header) return false
        if (baseTypes != other.baseTypes) return false
        if (immediateInheritors != other.immediateInheritors) return false
        if (constructorInjections != other.constructorInjections) return false
        if (references != other.references) return false
        if (name != other.name) return false
        if (clrFullName != other.clrFullName) return false
        if (psiModuleId != other.psiModuleId) return false
        if (icon != other.icon) return false
        
        return true
    }
    
    /**
     * Folds the same ten fields as equals, multiplying by 31 at each step, so equal objects get
     * equal hashes; for example, an fqn hash of 5 followed by a header hash of 2 gives 0*31+5=5
     * and then 5*31+2=157 before the next field.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + header.hashCode()
        __r = __r*31 + baseTypes.hashCode()
        __r = __r*31 + immediateInheritors.hashCode()
        __r = __r*31 + constructorInjections.hashCode()
        __r = __r*31 + references.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + clrFullName.hashCode()
        __r = __r*31 + psiModuleId.hashCode()
        __r = __r*31 + icon.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeInfo (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("header = "); header.print(printer); println()
            print("baseTypes = "); baseTypes.print(printer); println()
            print("immediateInheritors = "); immediateInheritors.print(printer); println()
            print("constructorInjections = "); constructorInjections.print(printer); println()
            print("references = "); references.print(printer); println()
            print("name = "); name.print(printer); println()
            print("clrFullName = "); clrFullName.print(printer); println()
            print("psiModuleId = "); psiModuleId.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders through a single-line printer, so toString shows the same fields as print without
     * line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
