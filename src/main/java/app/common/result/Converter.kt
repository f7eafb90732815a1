package app.common.result

/**
 * A one-way conversion function.
 */
interface Converter<in InputT, out OutputT> {
    /**
     * One direction only; there is no way back to the input.
     */
    fun convert(input: InputT): OutputT
}
