/*
 * Holds a set of deployment settings as read-only values that are sent across the rd protocol. The
 * companion marshaller writes the two base-class fields, projectKind and projectFilePath, first
 * and this class's own fields after them. The constructor takes the same fields in the opposite
 * grouping, so read reorders them when it calls the constructor. equals, hashCode and print all
 * cover the same nine fields, and toString reuses print in single-line mode.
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

/**
 * projectKind and projectFilePath are plain parameters forwarded to DeploymentArgsBase; the
 * methods below read them back as value.projectKind and value.projectFilePath.
 */
class XamarinAndroidDeploymentArgs (
    val debug: Boolean,
    val deviceName: String,
    val targetFramework: String,
    val runtimeIdentifier: String?,
    val needToBuild: Boolean,
    val isPackageInstalled: Boolean,
    val packageName: String,
    projectKind: RunnableProjectKind,
    projectFilePath: String
) : DeploymentArgsBase(projectKind, projectFilePath) {
	companion object : IMarshaller<XamarinAndroidDeploymentArgs> {
		override val _type: KClass<XamarinAndroidDeploymentArgs> = XamarinAndroidDeploymentArgs::class
			override val id: RdId get() = RdId(5905126742121975210)

		/**
		 * Reads the base fields first to match write, then passes them last to the constructor.
		 * The buffer order and the constructor argument order must stay aligned field by field.
		 */
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinAndroidDeploymentArgs {
			val _projectKind = RunnableProjectKind.read(ctx, buffer)
			val projectFilePath = buffer.readString()
			val debug = buffer.readBool()
			val deviceName = buffer.readString()
			val targetFramework = buffer.readString()
			// readNullable pairs with writeNullable in write, so a null runtimeIdentifier comes
			// back as null rather than as a string.
			val runtimeIdentifier = buffer.readNullable { buffer.readString() }
			val needToBuild = buffer.readBool()
			val isPackageInstalled = buffer.readBool()
			val packageName = buffer.readString()
			return XamarinAndroidDeploymentArgs(debug, deviceName, targetFramework, runtimeIdentifier, needToBuild, isPackageInstalled, packageName, _projectKind, projectFilePath)
		}

		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinAndroidDeploymentArgs) {
			RunnableProjectKind.write(ctx, buffer, value.projectKind)
			buffer.writeString(value.projectFilePath)
			buffer.writeBool(value.debug)
			buffer.writeString(value.deviceName)
			buffer.writeString(value.targetFramework)
			buffer.writeNullable(value.runtimeIdentifier) { buffer.writeString(it) }
			buffer.writeBool(value.needToBuild)
			buffer.writeBool(value.isPackageInstalled)
			buffer.writeString(value.packageName)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Because this compares javaClass instead of using an is check, an instance never equals
		// an instance of a subclass, even when every field matches.
		if (other == null || other.javaClass != javaClass) return false

		other as XamarinAndroidDeploymentArgs

		if (debug != other.debug) return false
		if (deviceName != other.deviceName) return false
		if (targetFramework != other.targetFramework) return false
		if (runtimeIdentifier != other.runtimeIdentifier) return false
		if (needToBuild != other.needToBuild) return false
		if (isPackageInstalled != other.isPackageInstalled) return false
		if (packageName != other.packageName) return false
		if (projectKind != other.projectKind) return false
		if (projectFilePath != other.projectFilePath) return false

		return true
	}

	override fun hashCode(): Int {
		var result = 0
		result = result * 31 + debug.hashCode()
		result = result * 31 + deviceName.hashCode()
		result = result * 31 + targetFramework.hashCode()
		// A null runtimeIdentifier adds 0. Each step multiplies the running result by 31 and wraps
		// on Int overflow. For example, debug = true gives 1231 after the first step, and the
		// second step gives 1231 * 31 = 38161 plus the deviceName hash.
		result = result * 31 + if (runtimeIdentifier != null) runtimeIdentifier.hashCode() else 0
		result = result * 31 + needToBuild.hashCode()
		result = result * 31 + isPackageInstalled.hashCode()
		result = result * 31 + packageName.hashCode()
		result = result * 31 + projectKind.hashCode()
		result = result * 31 + projectFilePath.hashCode()
		return result
	}

	override fun print(printer: PrettyPrinter) {
		printer.println("XamarinAndroidDeploymentArgs (")
		printer.indent {
			print("debug = "); debug.print(printer); println()
			print("deviceName = "); deviceName.print(printer); println()
			print("targetFramework = "); targetFramework.print(printer); println()
			print("runtimeIdentifier = "); runtimeIdentifier.print(printer); println()
			print("needToBuild = "); needToBuild.print(printer); println()
			print("isPackageInstalled = "); isPackageInstalled.print(printer); println()
			print("packageName = "); packageName.print(printer); println()
			print("projectKind = "); projectKind.print(printer); println()
			print("projectFilePath = "); projectFilePath.print(printer); println()
		}
		printer.print(")")
	}

	/**
	 * singleLine puts all nine fields on one line, so toString follows the same field order as
	 * print.
	 */
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
