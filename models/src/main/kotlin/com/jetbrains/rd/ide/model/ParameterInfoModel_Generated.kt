package com.jetbrains.rd.ide.model

/**
 * The parameter info sessions of a text control, made with the control's first use of it.
 */
val TextControlModel.parameterInfoModel get() = getOrCreateExtension("parameterInfoModel", ::ParameterInfoModel)
