/*
 * Joins ProvidedComputeParamsEnv with the base params and secrets environment view.
 */
package platform.compute.container

interface ProvidedComputeEnv : ProvidedComputeParamsEnv, ProvidedBaseComputeEnv
