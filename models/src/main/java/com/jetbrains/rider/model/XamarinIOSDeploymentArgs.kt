/*
 * Holds the settings for one deployment run: a target address and user, an optional secure
 * password, deployment and debugger ports, debug flags, a list of host addresses, optional SDK,
 * framework and runtime strings, and the project kind and file path kept by the base class. The
 * companion marshaller writes these fields to an rd buffer in one fixed order, base-class fields
 * first, and reads them back in that same order. Any field added, removed or reordered must change
 * in both read and write together, or every later field is misread. Equality, hashing and pretty
 * printing cover every field, including the two base-class ones.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.readSecureString
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.writeSecureString
import com.jetbrains.rd.framework.impl.RdSecureString
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The last two parameters are not properties here; they go to DeploymentArgsBase and are read back
 * as value.projectKind and value.projectFilePath.
 */
class XamarinIOSDeploymentArgs (
    val address: String,
    val user: String,
    val password: RdSecureString?,
    val deploymentPort: Int,
    val debug: Boolean,
    val isDebugOverWifi: Boolean,
    val hostAddresses: List<String>,
    val debuggerPort: Int,
    val sdkVersion: String?,
    val needRestore: Boolean,
    val targetFramework: String?,
    val runtimeIdentifier: String?,
    projectKind: RunnableProjectKind,
    projectFilePath: String
) : DeploymentArgsBase(projectKind, projectFilePath)
 {
    /**
     * The marshaller is the companion object, so the class name itself can be passed wherever an
     * IMarshaller for this type is expected.
     */
    companion object : IMarshaller<XamarinIOSDeploymentArgs> {
        override val _type: KClass<XamarinIOSDeploymentArgs> = XamarinIOSDeploymentArgs::class
        /**
         * A fixed identifier this marshaller reports for the type; it is a constant, not derived
         * from the fields.
         */
        override val id: RdId get() = RdId(-5519738894256098488)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinIOSDeploymentArgs  {
            // The base-class fields come first on the wire, matching the first two calls in write.
            val projectKind = RunnableProjectKind.read(ctx, buffer)
            val projectFilePath = buffer.readString()
            val address = buffer.readString()
            val user = buffer.readString()
            // Only the password goes through readSecureString; the other optional strings use
            // plain readString inside readNullable.
            val password = buffer.readNullable { buffer.readSecureString() }
            val deploymentPort = buffer.readInt()
            val debug = buffer.readBool()
            val isDebugOverWifi = buffer.readBool()
            // readList calls the lambda once per element, so an empty list yields an empty
            // hostAddresses.
            val hostAddresses = buffer.readList { buffer.readString() }
            val debuggerPort = buffer.readInt()
            val sdkVersion = buffer.readNullable { buffer.readString() }
            val needRestore = buffer.readBool()
            val targetFramework = buffer.readNullable { buffer.readString() }
            val runtimeIdentifier = buffer.readNullable { buffer.readString() }
            // The constructor order differs from the wire order: the base fields are read first
            // but passed last.
            return XamarinIOSDeploymentArgs(address, user, password, deploymentPort, debug, isDebugOverWifi, hostAddresses, debuggerPort, sdkVersion, needRestore, targetFramework, runtimeIdentifier, projectKind, projectFilePath)
        }
        
        /**
         * Each call here must line up one-to-one, in type and position, with the matching call in
         * read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinIOSDeploymentArgs)  {
            RunnableProjectKind.write(ctx, buffer, value.projectKind)
            buffer.writeString(value.projectFilePath)
            buffer.writeString(value.address)
            buffer.writeString(value.user)
            buffer.writeNullable(value.password) { buffer.writeSecureString(it) }
            buffer.writeInt(value.deploymentPort)
            buffer.writeBool(value.debug)
            buffer.writeBool(value.isDebugOverWifi)
            buffer.writeList(value.hostAddresses) { buffer.writeString(it) }
            buffer.writeInt(value.debuggerPort)
            buffer.writeNullable(value.sdkVersion) { buffer.writeString(it) }
            buffer.writeBool(value.needRestore)
            buffer.writeNullable(value.targetFramework) { buffer.writeString(it) }
            buffer.writeNullable(value.runtimeIdentifier) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other !is XamarinIOSDeploymentArgs) return false
        // This requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class, even when every field matches.
        if (other::class != this::class) return false
        
        if (address != other.address) return false
        if (user != other.user) return false
        // Password equality is whatever RdSecureString's equals decides; two nulls count as equal.
        if (password != other.password) return false
        if (deploymentPort != other.deploymentPort) return false
        if (debug != other.debug) return false
        if (isDebugOverWifi != other.isDebugOverWifi) return false
        if (hostAddresses != other.hostAddresses) return false
        if (debuggerPort != other.debuggerPort) return false
        if (sdkVersion != other.sdkVersion) return false
        if (needRestore != other.needRestore) return false
        if (targetFramework != other.targetFramework) return false
        if (runtimeIdentifier != other.runtimeIdentifier) return false
        if (projectKind != other.projectKind) return false
        if (projectFilePath != other.projectFilePath) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field into a running value as r*31 + fieldHash; the first step gives
        // address.hashCode(), and the second gives address.hashCode()*31 + user.hashCode().
        var __r = 0
        __r = __r*31 + address.hashCode()
        __r = __r*31 + user.hashCode()
        // A null optional field adds 0, so null and a value whose hash is 0 add the same amount.
        __r = __r*31 + if (password != null) password.hashCode() else 0
        __r = __r*31 + deploymentPort.hashCode()
        __r = __r*31 + debug.hashCode()
        __r = __r*31 + isDebugOverWifi.hashCode()
        __r = __r*31 + hostAddresses.hashCode()
        __r = __r*31 + debuggerPort.hashCode()
        __r = __r*31 + if (sdkVersion != null) sdkVersion.hashCode() else 0
        __r = __r*31 + needRestore.hashCode()
        __r = __r*31 + if (targetFramework != null) targetFramework.hashCode() else 0
        __r = __r*31 + if (runtimeIdentifier != null) runtimeIdentifier.hashCode() else 0
        __r = __r*31 + projectKind.hashCode()
        __r = __r*31 + projectFilePath.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints one "name = value" line per field inside an indented block, then closes with ")"
        // and no newline.
        printer.println("XamarinIOSDeploymentArgs (")
        printer.indent {
            print("address = "); address.print(printer); println()
            print("user = "); user.print(printer); println()
            print("password = "); password.print(printer); println()
            print("deploymentPort = "); deploymentPort.print(printer); println()
            print("debug = "); debug.print(printer); println()
            print("isDebugOverWifi = "); isDebugOverWifi.print(printer); println()
            print("hostAddresses = "); hostAddresses.print(printer); println()
            print("debuggerPort = "); debuggerPort.print(printer); println()
            print("sdkVersion = "); sdkVersion.print(printer); println()
            print("needRestore = "); needRestore.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("runtimeIdentifier = "); runtimeIdentifier.print(printer); println()
            print("projectKind = "); projectKind.print(printer); println()
            print("projectFilePath = "); projectFilePath.print(printer); println()
        }
        printer.print(")")
    }
}
