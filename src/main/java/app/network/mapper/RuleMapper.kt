/*
 * Converts a RuleApiRepresentation into a CharacterCountRule, copying the maximum and minimum
 * character counts across unchanged.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.CharacterCountRule
import com.pelnono.network.apirepresentation.RuleApiRepresentation

class RuleMapper : Mapper<RuleApiRepresentation, CharacterCountRule> {

    override fun map(input: RuleApiRepresentation): CharacterCountRule {

        return CharacterCountRule(
            maxCharacterCount = input.maxCharacterCount,
            minCharacterCount = input.minCharacterCount
        )
    }
}
