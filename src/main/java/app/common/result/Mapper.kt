package app.common.result

/**
 * A mapping function used for transforming data from one type to another.
 */
interface Mapper<in InputT, out OutputT> {
    /**
     * Should be a pure conversion from one input to one output.
     */
    fun map(input: InputT): OutputT
}
