/*
 * Converts an MssuApiRepresentation into MssuData, handing screen information and validation rules
 * to the injected mappers.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.MssuData
import com.pelnono.network.apirepresentation.MssuApiRepresentation

class MssuApiRepresentationMapper(
    private val screenInformationApiRepresentationMapper: ScreenInformationMapper,
    private val validationRulesApiRepresentationMapper: ValidationRulesMapper
) : Mapper<MssuApiRepresentation, MssuData> {

    /**
     * An additional screen is mapped by this same method, so nested screens convert recursively; a
     * missing additional screen or missing validation rules stay null, while screen information is
     * always mapped.
     */
    override fun map(input: MssuApiRepresentation): MssuData =
        MssuData(
            nextScreen = input.nextScreen,
            mssuScreen = screenInformationApiRepresentationMapper.map(input.screenInformation),
            additionalScreen = input.additionalScreen?.let { map(it) },
            validationRules = input.validationRulesApiRepresentation?.let {
                validationRulesApiRepresentationMapper.map(
                    it
                )
            })
}
