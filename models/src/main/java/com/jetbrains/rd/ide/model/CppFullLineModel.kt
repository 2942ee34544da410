/*
 * Declares the C++ full-line completion protocol extension as three request/response calls: a
 * semantic check, applying auto-imports with a Unit result, and fetching file offsets for
 * evaluation. The public no-argument constructor picks each call's marshallers and delegates to
 * the private constructor. The private constructor's two init blocks mark every call async and
 * register it as a bindable child under its property name. The companion supplies the serializer
 * owner and the hash that the overrides expose, and deepClone rebuilds the model from cloned
 * calls.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class CppFullLineModel private constructor(
    private val _checkSemantic: RdCall<CheckSemanticArgs, CheckSemanticResult>,
    private val _applyAutoImports: RdCall<AutoImportArgs, Unit>,
    private val _getFileOffsetsForEval: RdCall<FileOffsetsRequest, FileOffsetsResult>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Empty because each call already receives its marshallers in the no-argument constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        
        const val serializationHash = -7309676691724163894L
        
    }
    override val serializersOwner: ISerializersOwner get() = CppFullLineModel
    override val serializationHash: Long get() = CppFullLineModel.serializationHash
    
    //fields
    val checkSemantic: RdCall<CheckSemanticArgs, CheckSemanticResult> get() = _checkSemantic
    val applyAutoImports: RdCall<AutoImportArgs, Unit> get() = _applyAutoImports
    val getFileOffsetsForEval: RdCall<FileOffsetsRequest, FileOffsetsResult> get() = _getFileOffsetsForEval
    //constructor
    constructor(
    ) : this(
        RdCall(CheckSemanticArgs, CheckSemanticResult),
        RdCall(AutoImportArgs, FrameworkMarshallers.Void),
        RdCall(FileOffsetsRequest, FileOffsetsResult)
    )
    
    init {
        _checkSemantic.async = true
        _applyAutoImports.async = true
        _getFileOffsetsForEval.async = true
    }
    
    init {
        bindableChildren.add("checkSemantic" to _checkSemantic)
        bindableChildren.add("applyAutoImports" to _applyAutoImports)
        bindableChildren.add("getFileOffsetsForEval" to _getFileOffsetsForEval)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CppFullLineModel (")
        printer.indent {
            print("checkSemantic = "); _checkSemantic.print(printer); println()
            print("applyAutoImports = "); _applyAutoImports.print(printer); println()
            print("getFileOffsetsForEval = "); _getFileOffsetsForEval.print(printer); println()
        }
        printer.print(")")
    }
    
    //deepClone
    override fun deepClone(): CppFullLineModel   {
        // Going through the primary constructor runs both init blocks again, so the cloned calls
        // are also async and registered as children.
        return CppFullLineModel(
            _checkSemantic.deepClonePolymorphic(),
            _applyAutoImports.deepClonePolymorphic(),
            _getFileOffsetsForEval.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
