package app.network.mapper

import app.lorlaza.data.Criteria as Criteria2
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation

class CriteriaMapperImpl : CriteriaMapper {

  override fun map(input: CriteriaApiRepresentation): Criteria2 {
    return Criteria2(
      query = input.query,
      tab = input.tab,
      threadGroupId = input.groupId,
      merchantId = input.merchantId,
      merchantSuperGroupId = input.eventId,
      userId = input.userId
    )
  }
}
