/*
 * Wraps one flow state in MssuScreenData. The step index and user input pass through unchanged,
 * and the domain screen is converted by the injected ScreenDataMapper.
 */
package mssu.mapper

import app.auth.flow.model.SignupInputState
import app.teldelor.screen.MssuScreenData

internal class ScreenStateMapperImpl constructor(
    private val domainScreenDataToPresentationScreenDataMapper: ScreenDataMapper
) : ScreenStateMapper {

    override fun map(input: SignupInputState): MssuScreenData {
        return MssuScreenData(
            index = input.stepIndex,
            data = domainScreenDataToPresentationScreenDataMapper.map(input.data),
            params = input.userInput
        )
    }
}
