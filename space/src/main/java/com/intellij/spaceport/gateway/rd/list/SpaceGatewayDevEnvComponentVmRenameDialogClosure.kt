/*
 * Validates a rename dialog's input: null becomes empty and fails the length check, while canClose
 * never blocks closing.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.openapi.ui.InputValidator

class SpaceGatewayDevEnvComponentVmRenameDialogClosure internal constructor() : InputValidator {
    // Accepts names of 1 to 256 characters after trimming
    override fun checkInput(inputString: String?): Boolean = inputString?.trim().orEmpty().length in 1..256
    override fun canClose(inputString: String?): Boolean = true
}
