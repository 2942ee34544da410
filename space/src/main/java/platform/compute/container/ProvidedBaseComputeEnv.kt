/*
 * Joins the params and secrets interfaces into one EnvVarParams type.
 */
package platform.compute.container

interface ProvidedBaseComputeEnv : ProvidedBaseComputeParamsEnv, ProvidedBaseComputeSecretsEnv
