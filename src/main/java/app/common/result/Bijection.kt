package app.common.result

/**
 * A mapping function that is also reversible as the two provided types share a one-to-one mapping.
 */
interface Bijection<InputT, OutputT> {
    /**
     * forward and backward must undo each other for every value.
     */
    fun forward(input: InputT): OutputT
    fun backward(output: OutputT): InputT
}
