/*
 * Describes one simulator device configuration as an immutable value sent over the rd protocol.
 * The companion marshaller serializes the eight properties in declaration order, with the model
 * identifier as a nullable string and the device families as a list of ints. Read rebuilds the
 * object from the same sequence. Equality and hashing cover every property, and print renders each
 * one on its own indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SimulatorConfigurationModel (
    val name: String,
    val udid: String,
    val runtimeId: String,
    val version: String,
    val deviceTypeId: String,
    val modelIdentifier: String?,
    val supportedDeviceFamilies: List<Int>,
    val launchArchitectureId: String
) : IPrintable {
    
    companion object : IMarshaller<SimulatorConfigurationModel> {
        override val _type: KClass<SimulatorConfigurationModel> = SimulatorConfigurationModel::class
        /**
         * Constant type id exposed by the marshaller; it is a fixed literal, not derived from the
         * fields.
         */
        override val id: RdId get() = RdId(4032054026705779428L)
        
        /**
         * Reads fields strictly in the order write emits them. The stream carries no field names,
         * so any reordering or added property must change both methods together.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SimulatorConfigurationModel  {
            val name = buffer.readString()
            val udid = buffer.readString()
            val runtimeId = buffer.readString()
            val version = buffer.readString()
            val deviceTypeId = buffer.readString()
            // Pairs with writeNullable below, so a null identifier comes back as null instead of
            // as a string.
            val modelIdentifier = buffer.readNullable { buffer.readString() }
            // An empty list round-trips as empty. Elements are plain ints with no range check.
            val supportedDeviceFamilies = buffer.readList { buffer.readInt() }
            val launchArchitectureId = buffer.readString()
            return SimulatorConfigurationModel(name, udid, runtimeId, version, deviceTypeId, modelIdentifier, supportedDeviceFamilies, launchArchitectureId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SimulatorConfigurationModel)  {
            buffer.writeString(value.name)
            buffer.writeString(value.udid)
            buffer.writeString(value.runtimeId)
            buffer.writeString(value.version)
            buffer.writeString(value.deviceTypeId)
            buffer.writeNullable(value.modelIdentifier) { v -> buffer.writeString(v) }
            buffer.writeList(value.supportedDeviceFamilies) { v -> buffer.writeInt(v) }
            buffer.writeString(value.launchArchitectureId)
        }
    }
    
    /**
     * Requires the exact same class, then compares each of the eight properties. The lists compare
     * element by element in order, so [1, 2] is not equal to [2, 1].
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as SimulatorConfigurationModel
        
        if (name != other.name) return false
        if (udid != other.udid) return false
        if (runtimeId != other.runtimeId) return false
        if (version != other.version) return false
        if (deviceTypeId != other.deviceTypeId) return false
        if (modelIdentifier != other.modelIdentifier) return false
        if (supportedDeviceFamilies != other.supportedDeviceFamilies) return false
        if (launchArchitectureId != other.launchArchitectureId) return false
        
        return true
    }
    
    /**
     * Folds the properties in declaration order as result*31 + hash, and Int overflow simply
     * wraps. For example, if name hashed to 1 and udid to 2, result would be 1 after name and
     * 1*31+2 = 33 after udid.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + name.hashCode()
        result = result*31 + udid.hashCode()
        result = result*31 + runtimeId.hashCode()
        result = result*31 + version.hashCode()
        result = result*31 + deviceTypeId.hashCode()
        // A null modelIdentifier contributes 0, so it hashes like an identifier whose hash is 0,
        // while equals still tells the two apart.
        result = result*31 + if (modelIdentifier != null) modelIdentifier.hashCode() else 0
        result = result*31 + supportedDeviceFamilies.hashCode()
        result = result*31 + launchArchitectureId.hashCode()
        return result
    }
    
    /**
     * Prints each property on its own indented line between the type name and a closing
     * parenthesis. The nullable modelIdentifier goes through the same print extension as the other
     * fields.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("SimulatorConfigurationModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("udid = "); udid.print(printer); println()
            print("runtimeId = "); runtimeId.print(printer); println()
            print("version = "); version.print(printer); println()
            print("deviceTypeId = "); deviceTypeId.print(printer); println()
            print("modelIdentifier = "); modelIdentifier.print(printer); println()
            print("supportedDeviceFamilies = "); supportedDeviceFamilies.print(printer); println()
            print("launchArchitectureId = "); launchArchitectureId.print(printer); println()
        }
        printer.print(")")
    }
}
