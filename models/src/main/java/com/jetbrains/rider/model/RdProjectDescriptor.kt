/*
 * Describes a project node: its load state, several boolean flags, optional paths and user data,
 * the list of known targets, and its original guid and name. It also carries the name, location
 * and lazy-loading flag that it passes to RdProjectModelItemDescriptor. The companion marshaller
 * writes the three base values first and then this class's own fields. read consumes that same
 * sequence, so any field change has to be made in both methods together. equals and hashCode cover
 * all fifteen values, and toString reuses print in single-line mode.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * The last three parameters are not stored here; they go to the base class, and loadChildrenLazily
 * is false when a caller omits it.
 */
class RdProjectDescriptor (
        val state: RdProjectState,
        val subcaption: String?,
        val directoryBased: Boolean,
        val isDotNetCore: Boolean,
        val isModifiable: Boolean,
        val specificType: RdProjectType,
        val excludedFromBuild: Boolean,
        val baseDirectory: String?,
        val knownTargets: List<String>,
        val userData: String?,
        val originalGuid: UUID,
        val originalName: String,
        name: String,
        location: RdProjectModelItemLocation,
        loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily) {
    
    companion object : IMarshaller<RdProjectDescriptor> {
        override val _type: KClass<RdProjectDescriptor> = RdProjectDescriptor::class
        override val id: RdId get() = RdId(2242153002864573507)
        
        
        /**
         * The wire order differs from the constructor order: name, location and loadChildrenLazily
         * come first. The constructor call at the end rearranges the locals into parameter order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectDescriptor  {
            val name = buffer.readString()
            // location is read polymorphically to pair with writePolymorphic in write, and the
            // cast narrows the result to the declared base type.
            val location = ctx.serializers.readPolymorphic<RdProjectModelItemLocation>(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
            val loadChildrenLazily = buffer.readBool()
            // Enums travel as their ordinal, matching the writeInt of ordinal in write. Reordering
            // the RdProjectState or RdProjectType constants therefore changes which constant a
            // given number decodes to.
            val state = buffer.readEnum<RdProjectState>()
            // readNullable pairs with writeNullable in write, and the string itself is read only
            // when a value was written.
            val subcaption = buffer.readNullable { buffer.readString() }
            val directoryBased = buffer.readBool()
            val isDotNetCore = buffer.readBool()
            val isModifiable = buffer.readBool()
            val specificType = buffer.readEnum<RdProjectType>()
            val excludedFromBuild = buffer.readBool()
            val baseDirectory = buffer.readNullable { buffer.readString() }
            // knownTargets is written with writeList and read back with readList, so an empty list
            // round-trips as empty rather than null.
            val knownTargets = buffer.readList { buffer.readString() }
            val userData = buffer.readNullable { buffer.readString() }
            val originalGuid = buffer.readGuid()
            val originalName = buffer.readString()
            // Arguments must follow the constructor's parameter order, not the read order above.
            return RdProjectDescriptor(state, subcaption, directoryBased, isDotNetCore, isModifiable, specificType, excludedFromBuild, baseDirectory, knownTargets, userData, originalGuid, originalName, name, location, loadChildrenLazily)
        }
        
        /**
         * Every write here has a matching read at the same position in read, and the two sequences
         * must stay aligned.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
            buffer.writeInt(value.state.ordinal)
            buffer.writeNullable(value.subcaption) { v -> buffer.writeString(v) }
            buffer.writeBool(value.directoryBased)
            buffer.writeBool(value.isDotNetCore)
            buffer.writeBool(value.isModifiable)
            buffer.writeInt(value.specificType.ordinal)
            buffer.writeBool(value.excludedFromBuild)
            buffer.writeNullable(value.baseDirectory) { v -> buffer.writeString(v) }
            buffer.writeList(value.knownTargets) { v -> buffer.writeString(v) }
            buffer.writeNullable(value.userData) { v -> buffer.writeString(v) }
            buffer.writeGuid(value.originalGuid)
            buffer.writeString(value.originalName)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The runtime classes must match exactly, so a value of any other class is unequal even if
        // it shares these fields.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectDescriptor
        
        if (state != other.state) return false
        if (subcaption != other.subcaption) return false
        if (directoryBased != other.directoryBased) return false
        if (isDotNetCore != other.isDotNetCore) return false
        if (isModifiable != other.isModifiable) return false
        if (specificType != other.specificType) return false
        if (excludedFromBuild != other.excludedFromBuild) return false
        if (baseDirectory != other.baseDirectory) return false
        // List equality is element by element and order-sensitive: the same targets listed in a
        // different order make two descriptors unequal.
        if (knownTargets != other.knownTargets) return false
        if (userData != other.userData) return false
        if (originalGuid != other.originalGuid) return false
        if (originalName != other.originalName) return false
        if (name != other.name) return false
        // Comparing locations relies on the equals of whatever concrete location type each
        // descriptor holds.
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        
        return true
    }
    /**
     * Folds the same fifteen values as equals, so equal descriptors hash alike. Each step
     * multiplies by 31 and adds the next hash, with int overflow simply wrapping. For example,
     * after state the result is state.hashCode(), and after subcaption it is 31 times that plus
     * the subcaption hash.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + state.hashCode()
        // A null subcaption contributes 0, the same as a null baseDirectory or userData below.
        __r = __r*31 + if (subcaption != null) subcaption.hashCode() else 0
        __r = __r*31 + directoryBased.hashCode()
        __r = __r*31 + isDotNetCore.hashCode()
        __r = __r*31 + isModifiable.hashCode()
        __r = __r*31 + specificType.hashCode()
        __r = __r*31 + excludedFromBuild.hashCode()
        __r = __r*31 + if (baseDirectory != null) baseDirectory.hashCode() else 0
        __r = __r*31 + knownTargets.hashCode()
        __r = __r*31 + if (userData != null) userData.hashCode() else 0
        __r = __r*31 + originalGuid.hashCode()
        __r = __r*31 + originalName.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectDescriptor (")
        // Each field prints as "name = value" on its own line inside the indent, including the
        // inherited name, location and loadChildrenLazily.
        printer.indent {
            print("state = "); state.print(printer); println()
            print("subcaption = "); subcaption.print(printer); println()
            print("directoryBased = "); directoryBased.print(printer); println()
            print("isDotNetCore = "); isDotNetCore.print(printer); println()
            print("isModifiable = "); isModifiable.print(printer); println()
            print("specificType = "); specificType.print(printer); println()
            print("excludedFromBuild = "); excludedFromBuild.print(printer); println()
            print("baseDirectory = "); baseDirectory.print(printer); println()
            print("knownTargets = "); knownTargets.print(printer); println()
            print("userData = "); userData.print(printer); println()
            print("originalGuid = "); originalGuid.print(printer); println()
            print("originalName = "); originalName.print(printer); println()
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds the text with a single-line PrettyPrinter through print, so toString and print stay
     * in step when fields change.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
