/*
 * Attaches a RadMainRunnerModel extension to a Solution under the key "radMainRunnerModel", with a
 * stateless closure object supplying new instances.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

private object RadMainRunnerModelPregeneratedRadMainRunnerModelClosure : Function0<RadMainRunnerModel> {
    override fun invoke() = RadMainRunnerModel()
}

val Solution.radMainRunnerModel: RadMainRunnerModel
	get() = getOrCreateExtension("radMainRunnerModel", RadMainRunnerModel::class, RadMainRunnerModelPregeneratedRadMainRunnerModelClosure)
