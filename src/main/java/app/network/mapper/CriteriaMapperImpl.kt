/*
 * Copies the API criteria fields unchanged into the app's Criteria model, field by field, with no
 * defaults or checks.
 */
package app.network.mapper

import app.lorlaza.data.Criteria as Criteria2
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation

class CriteriaMapperImpl : CriteriaMapper {

  override fun map(input: CriteriaApiRepresentation): Criteria2 {
    return Criteria2(
      query = input.query,
      tab = input.tab,
      groupId = input.groupId,
      merchantId = input.merchantId,
      eventId = input.eventId,
      userId = input.userId
    )
  }
}
