/*
 * Carries a description of one settings-related component over an rd protocol connection: three
 * names, a plugin id, six boolean flags, three optional strings and a list of provider keys. The
 * companion marshaller writes the thirteen fields in declaration order and reads them back in that
 * same order to rebuild the value, so both sides must agree on field order and types. Equality and
 * hashing cover every field, including list contents, and print renders each field on its own
 * indented line for diagnostics.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Immutable value whose properties are all read-only; only the three optional strings may be null,
 * and allProviderKeys is never null but may be empty.
 */
data class HelperSettingsInfo (
    val name: String,
    val implementationClassName: String,
    val pluginId: String,
    val isRegisteredAsSettings: Boolean,
    val isPersistentStateComponent: Boolean,
    val isNoStateLoadedDefined: Boolean,
    val isPerClientService: Boolean,
    val isPerClientState: Boolean,
    val providerClassName: String?,
    val pluginIdMapping: String?,
    val syncMode: String?,
    val providerHasFieldKeys: Boolean,
    val allProviderKeys: List<String>
) : IPrintable {
    /**
     * The companion object is itself the marshaller, so the class name can be passed wherever an
     * IMarshaller for this type is expected; _type and id describe the type to the serializer.
     */
    companion object : IMarshaller<HelperSettingsInfo> {
        override val _type: KClass<HelperSettingsInfo> = HelperSettingsInfo::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-6394973519373723726)
        
        /**
         * Fields are consumed strictly in the sequence write produces; reading one out of order or
         * with the wrong type shifts every later field. The ctx argument is not used here.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HelperSettingsInfo  {
            val name = buffer.readString()
            val implementationClassName = buffer.readString()
            val pluginId = buffer.readString()
            val isRegisteredAsSettings = buffer.readBool()
            val isPersistentStateComponent = buffer.readBool()
            val isNoStateLoadedDefined = buffer.readBool()
            val isPerClientService = buffer.readBool()
            val isPerClientState = buffer.readBool()
            // Optional strings go through readNullable, so a null written by writeNullable comes
            // back as null rather than as an empty string.
            val providerClassName = buffer.readNullable { buffer.readString() }
            val pluginIdMapping = buffer.readNullable { buffer.readString() }
            val syncMode = buffer.readNullable { buffer.readString() }
            val providerHasFieldKeys = buffer.readBool()
            // The list is rebuilt element by element in written order; an empty list round-trips
            // as an empty list.
            val allProviderKeys = buffer.readList { buffer.readString() }
            return HelperSettingsInfo(name, implementationClassName, pluginId, isRegisteredAsSettings, isPersistentStateComponent, isNoStateLoadedDefined, isPerClientService, isPerClientState, providerClassName, pluginIdMapping, syncMode, providerHasFieldKeys, allProviderKeys)
        }
        
        /**
         * Defines the wire order for all thirteen fields; a new field must be inserted at the same
         * position here and in read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HelperSettingsInfo)  {
            buffer.writeString(value.name)
            buffer.writeString(value.implementationClassName)
            buffer.writeString(value.pluginId)
            buffer.writeBool(value.isRegisteredAsSettings)
            buffer.writeBool(value.isPersistentStateComponent)
            buffer.writeBool(value.isNoStateLoadedDefined)
            buffer.writeBool(value.isPerClientService)
            buffer.writeBool(value.isPerClientState)
            buffer.writeNullable(value.providerClassName) { it: String -> buffer.writeString(it) }
            buffer.writeNullable(value.pluginIdMapping) { it: String -> buffer.writeString(it) }
            buffer.writeNullable(value.syncMode) { it: String -> buffer.writeString(it) }
            buffer.writeBool(value.providerHasFieldKeys)
            buffer.writeList(value.allProviderKeys) { v -> buffer.writeString(v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes instead of using an is check, then the cast below cannot
        // fail.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as HelperSettingsInfo
        
        if (name != other.name) return false
        if (implementationClassName != other.implementationClassName) return false
        if (pluginId != other.pluginId) return false
        if (isRegisteredAsSettings != other.isRegisteredAsSettings) return false
        if (isPersistentStateComponent != other.isPersistentStateComponent) return false
        if (isNoStateLoadedDefined != other.isNoStateLoadedDefined) return false
        if (isPerClientService != other.isPerClientService) return false
        if (isPerClientState != other.isPerClientState) return false
        if (providerClassName != other.providerClassName) return false
        if (pluginIdMapping != other.pluginIdMapping) return false
        if (syncMode != other.syncMode) return false
        if (providerHasFieldKeys != other.providerHasFieldKeys) return false
        // List equality is element-wise and ordered, so the same keys in a different order make
        // two values unequal.
        if (allProviderKeys != other.allProviderKeys) return false
        
        return true
    }
    /**
     * Folds each field's hash into an accumulator starting at 0, multiplying by 31 before each
     * add, in the same field order as equals. For example, after the first two steps result is
     * name.hashCode()*31 + implementationClassName.hashCode(); overflow wraps silently as normal
     * Int arithmetic.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + name.hashCode()
        result = result*31 + implementationClassName.hashCode()
        result = result*31 + pluginId.hashCode()
        // Boolean hash codes are 1231 for true and 1237 for false, so each flag still changes the
        // result.
        result = result*31 + isRegisteredAsSettings.hashCode()
        result = result*31 + isPersistentStateComponent.hashCode()
        result = result*31 + isNoStateLoadedDefined.hashCode()
        result = result*31 + isPerClientService.hashCode()
        result = result*31 + isPerClientState.hashCode()
        // A null optional string adds 0, so null and a string whose hash is 0 contribute the same.
        result = result*31 + if (providerClassName != null) providerClassName.hashCode() else 0
        result = result*31 + if (pluginIdMapping != null) pluginIdMapping.hashCode() else 0
        result = result*31 + if (syncMode != null) syncMode.hashCode() else 0
        result = result*31 + providerHasFieldKeys.hashCode()
        result = result*31 + allProviderKeys.hashCode()
        return result
    }
    /**
     * Prints the type name and opening parenthesis, then one "field = value" line per property
     * inside an indented block, in declaration order.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("HelperSettingsInfo (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("implementationClassName = "); implementationClassName.print(printer); println()
            print("pluginId = "); pluginId.print(printer); println()
            print("isRegisteredAsSettings = "); isRegisteredAsSettings.print(printer); println()
            print("isPersistentStateComponent = "); isPersistentStateComponent.print(printer); println()
            print("isNoStateLoadedDefined = "); isNoStateLoadedDefined.print(printer); println()
            print("isPerClientService = "); isPerClientService.print(printer); println()
            print("isPerClientState = "); isPerClientState.print(printer); println()
            print("providerClassName = "); providerClassName.print(printer); println()
            print("pluginIdMapping = "); pluginIdMapping.print(printer); println()
            print("syncMode = "); syncMode.print(printer); println()
            print("providerHasFieldKeys = "); providerHasFieldKeys.print(printer); println()
            print("allProviderKeys = "); allProviderKeys.print(printer); println()
        }
        // The closing parenthesis is printed back at the outer indent with no trailing newline,
        // leaving line ending to the caller.
        printer.print(")")
    }
}
