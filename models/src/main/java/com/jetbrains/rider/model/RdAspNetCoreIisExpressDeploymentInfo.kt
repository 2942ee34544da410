/*
 * Groups IIS Express launch settings into one value and serializes it through the companion
 * marshaller. read and write walk the eight fields in one fixed order and hand the nested
 * parameters and authentication objects to their own marshallers. Adding, removing or reordering a
 * field must be done the same way in both methods, or every later field is decoded from the wrong
 * bytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAspNetCoreIisExpressDeploymentInfo (
    val parameters: RdIisExpressParameters,
    val locationPath: String,
    val sslPort: Int?,
    val applicationUrl: String,
    val generateApplicationHostConfig: Boolean,
    val authentication: RdAspNetCoreIisExpressAuthentication,
    val useInProcessAspNetCoreHostingModel: Boolean,
    val additionalHostArguments: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAspNetCoreIisExpressDeploymentInfo> {
        override val _type: KClass<RdAspNetCoreIisExpressDeploymentInfo> = RdAspNetCoreIisExpressDeploymentInfo::class
        /**
         * Each access creates a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(5659041773455324211)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAspNetCoreIisExpressDeploymentInfo {
            return RdAspNetCoreIisExpressDeploymentInfo (
                RdIisExpressParameters.read(ctx, buffer),
                buffer.readString(),
                if (buffer.readBoolean()) buffer.readInt() else null,
                buffer.readString(),
                buffer.readBool(),
                RdAspNetCoreIisExpressAuthentication.read(ctx, buffer),
                buffer.readBool(),
                buffer.readString()
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAspNetCoreIisExpressDeploymentInfo)  {
            RdIisExpressParameters.write(ctx, buffer, value.parameters)
            buffer.writeString(value.locationPath)
            // If sslPort is null, only the absent marker is written. If it is 44300, the marker
            // and then 44300 are written, matching the check in read.
            buffer.writeNullable(value.sslPort) { buffer.writeInt(it)}
            buffer.writeString(value.applicationUrl)
            buffer.writeBool(value.generateApplicationHostConfig)
            // Written in the same slot where read calls the authentication marshaller: between the
            // host-config flag and the hosting-model flag.
            RdAspNetCoreIisExpressAuthentication.write(ctx, buffer, value.authentication)
            buffer.writeBool(value.useInProcessAspNetCoreHostingModel)
            buffer.writeString(value.additionalHostArguments)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAspNetCoreIisExpressDeploymentInfo (")
        printer.indent {
            print("parameters = "); parameters.print(printer); println()
            print("locationPath = "); locationPath.print(printer); println()
            print("sslPort = "); sslPort.print(printer); println()
            print("applicationUrl = "); applicationUrl.print(printer); println()
            print("generateApplicationHostConfig = "); generateApplicationHostConfig.print(printer); println()
            print("authentication = "); authentication.print(printer); println()
            print("useInProcessAspNetCoreHostingModel = "); useInProcessAspNetCoreHostingModel.print(printer); println()
            print("additionalHostArguments = "); additionalHostArguments.print(printer); println()
        }
        printer.print(")")
    }
}
