/*
 * Builds ValidationRules by sending the email rule and the username rule separately through the
 * same injected RuleMapper.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.ValidationRules
import com.pelnono.network.apirepresentation.ValidationRulesApiRepresentation

class ValidationRulesMapper(
    private val ruleApiRepresentationMapper: RuleMapper
) : Mapper<ValidationRulesApiRepresentation, ValidationRules> {
    /**
     * Each rule is optional: a missing email or username rule stays null while the other is still
     * mapped.
     */
    override fun map(input: ValidationRulesApiRepresentation) = ValidationRules(
        email = input.email?.let { ruleApiRepresentationMapper.map(it) },
        username = input.username?.let { ruleApiRepresentationMapper.map(it) }
    )
}
