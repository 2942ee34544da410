/*
 * Defines a protocol extension that bundles six request/response calls and four one-way signals
 * about projects, Dockerfiles and docker-compose files. The internal constructor creates each
 * member with its request and response serializers. The init block then registers each one by name
 * as a bindable child so the framework can bind it, and each is exposed through a read-only
 * property. Calls answer with a nullable payload or a Boolean, while signals carry properties
 * records. print and deepClone walk the same ten members in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Holds the ten endpoints privately; because the primary constructor is private, instances come
 * either from the internal constructor or from deepClone.
 */
class DockerModel private constructor(
    private val _getProjectFastModeProperties: RdCall<RdProjectPropertiesRequest, RdProjectFastModePropertiesResponse?>,
    private val _getProjectDebugModeProperties: RdCall<RdProjectPropertiesRequest, RdProjectDebugModePropertiesResponse?>,
    private val _getProjectByName: RdCall<String, String?>,
    private val _updateStaticAssetsFile: RdCall<RdUpdateStaticAssetsFileCommand, Boolean>,
    private val _addDockerfile: RdCall<RdAddDockerfileCommand, Boolean>,
    private val _addDockerComposeFile: RdCall<RdAddDockerComposeFileCommand, Boolean>,
    private val _emptyDockerfileCreated: RdSignal<RdDockerfileProperties>,
    private val _dockerfileCreated: RdSignal<RdDockerfileProjectProperties>,
    private val _dockerComposeCreated: RdSignal<RdDockerComposeProperties>,
    private val _dockerComposeUpdated: RdSignal<RdDockerComposeProperties>
) : RdExtBase() {
    
    /**
     * Serializer owner for the model; it registers nothing itself, and the nullable wrappers below
     * supply the call response serializers.
     */
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Wrapping lets these calls answer null; the bare marshaller would not match the nullable
         * result types declared for the calls.
         */
        private val __RdProjectFastModePropertiesResponseNullableSerializer = nullable(RdProjectFastModePropertiesResponse)
        private val __RdProjectDebugModePropertiesResponseNullableSerializer = nullable(RdProjectDebugModePropertiesResponse)
        private val __StringNullableSerializer = nullable(FrameworkMarshallers.String)
        
        /**
         * Constant returned by the serializationHash override below, shared by every instance
         * rather than computed per object.
         */
        const val serializationHash = -8191548906578388691L
        
    }
    override val serializersOwner: ISerializersOwner get() = DockerModel
    override val serializationHash: Long get() = DockerModel.serializationHash
    
    /**
     * Public accessors return the same objects held privately; calls stay typed as RdCall so
     * callers can start or handle requests on them.
     */
    val getProjectFastModeProperties: RdCall<RdProjectPropertiesRequest, RdProjectFastModePropertiesResponse?> get() = _getProjectFastModeProperties
    val getProjectDebugModeProperties: RdCall<RdProjectPropertiesRequest, RdProjectDebugModePropertiesResponse?> get() = _getProjectDebugModeProperties
    val getProjectByName: RdCall<String, String?> get() = _getProjectByName
    val updateStaticAssetsFile: RdCall<RdUpdateStaticAssetsFileCommand, Boolean> get() = _updateStaticAssetsFile
    val addDockerfile: RdCall<RdAddDockerfileCommand, Boolean> get() = _addDockerfile
    val addDockerComposeFile: RdCall<RdAddDockerComposeFileCommand, Boolean> get() = _addDockerComposeFile
    /**
     * Signals are exposed only as ISignal, so outside code fires and advises them without reaching
     * RdSignal-specific members.
     */
    val emptyDockerfileCreated: ISignal<RdDockerfileProperties> get() = _emptyDockerfileCreated
    val dockerfileCreated: ISignal<RdDockerfileProjectProperties> get() = _dockerfileCreated
    val dockerComposeCreated: ISignal<RdDockerComposeProperties> get() = _dockerComposeCreated
    val dockerComposeUpdated: ISignal<RdDockerComposeProperties> get() = _dockerComposeUpdated
    
    /**
     * Registers each endpoint under a string key, which is the name the child is bound under, so
     * changing a key breaks matching with a peer that uses the same name.
     */
    init {
        bindableChildren.add("getProjectFastModeProperties" to _getProjectFastModeProperties)
        bindableChildren.add("getProjectDebugModeProperties" to _getProjectDebugModeProperties)
        bindableChildren.add("getProjectByName" to _getProjectByName)
        bindableChildren.add("updateStaticAssetsFile" to _updateStaticAssetsFile)
        bindableChildren.add("addDockerfile" to _addDockerfile)
        bindableChildren.add("addDockerComposeFile" to _addDockerComposeFile)
        bindableChildren.add("emptyDockerfileCreated" to _emptyDockerfileCreated)
        bindableChildren.add("dockerfileCreated" to _dockerfileCreated)
        bindableChildren.add("dockerComposeCreated" to _dockerComposeCreated)
        bindableChildren.add("dockerComposeUpdated" to _dockerComposeUpdated)
    }
    
    /**
     * Builds fresh endpoints: string requests use the framework String marshaller, and Boolean
     * replies use Bool. Both compose signals share the RdDockerComposeProperties marshaller but
     * remain separate signals.
     */
    internal constructor(
    ) : this(
        RdCall(RdProjectPropertiesRequest, __RdProjectFastModePropertiesResponseNullableSerializer),
        RdCall(RdProjectPropertiesRequest, __RdProjectDebugModePropertiesResponseNullableSerializer),
        RdCall(FrameworkMarshallers.String, __StringNullableSerializer),
        RdCall(RdUpdateStaticAssetsFileCommand, FrameworkMarshallers.Bool),
        RdCall(RdAddDockerfileCommand, FrameworkMarshallers.Bool),
        RdCall(RdAddDockerComposeFileCommand, FrameworkMarshallers.Bool),
        RdSignal(RdDockerfileProperties),
        RdSignal(RdDockerfileProjectProperties),
        RdSignal(RdDockerComposeProperties),
        RdSignal(RdDockerComposeProperties)
    )
    
    /**
     * Prints a multi-line dump with each endpoint on its own indented line, ending with a bare
     * parenthesis so the caller controls what follows.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DockerModel (")
        printer.indent {
            print("getProjectFastModeProperties = "); _getProjectFastModeProperties.print(printer); println()
            print("getProjectDebugModeProperties = "); _getProjectDebugModeProperties.print(printer); println()
            print("getProjectByName = "); _getProjectByName.print(printer); println()
            print("updateStaticAssetsFile = "); _updateStaticAssetsFile.print(printer); println()
            print("addDockerfile = "); _addDockerfile.print(printer); println()
            print("addDockerComposeFile = "); _addDockerComposeFile.print(printer); println()
            print("emptyDockerfileCreated = "); _emptyDockerfileCreated.print(printer); println()
            print("dockerfileCreated = "); _dockerfileCreated.print(printer); println()
            print("dockerComposeCreated = "); _dockerComposeCreated.print(printer); println()
            print("dockerComposeUpdated = "); _dockerComposeUpdated.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Returns a new model whose endpoints are deepClonePolymorphic copies passed in the primary
     * constructor's order; reordering them would silently swap the two compose signals, which
     * share a type.
     */
    override fun deepClone(): DockerModel   {
        return DockerModel(
            _getProjectFastModeProperties.deepClonePolymorphic(),
            _getProjectDebugModeProperties.deepClonePolymorphic(),
            _getProjectByName.deepClonePolymorphic(),
            _updateStaticAssetsFile.deepClonePolymorphic(),
            _addDockerfile.deepClonePolymorphic(),
            _addDockerComposeFile.deepClonePolymorphic(),
            _emptyDockerfileCreated.deepClonePolymorphic(),
            _dockerfileCreated.deepClonePolymorphic(),
            _dockerComposeCreated.deepClonePolymorphic(),
            _dockerComposeUpdated.deepClonePolymorphic()
        )
    }
    /**
     * Uses the framework's default threading kind for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
