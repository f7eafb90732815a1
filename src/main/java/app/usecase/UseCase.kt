/*
 * Subtype of SuspendableUseCase that adds no members; OneAtATimeUseCase implements it.
 */
package app.usecase

interface UseCase<in ParamsT, ReturnT, ErrorT> : SuspendableUseCase<ParamsT, ReturnT, ErrorT>
