package app.search.history2

import androidx.paging.DataSource
import app.analytics2.SortOrder
import app.common.result.Result
import app.common.result.Success
import app.data.dao.LorlazaMessageDao
import app.data.lorlaza.LorlazaRepositoryImpl
import app.data.mapping.CriteriaListMapper
import app.data.mapping.CriteriaMapper
import app.lorlaza.home.LorlazaMessage

class LorlazaLocalDataStoreImpl(
  private val lorlazaMessageDao: LorlazaMessageDao,
  private val lorlazaMessageToLorlazaMessageEntityMapper: CriteriaListMapper,
  private val lorlazaMessageEntityToLorlazaMessageMapper: CriteriaMapper
) : LorlazaRepositoryImpl.LocalDataStore {

  /**
   * With replaceExisting the DAO's deleteAllAndInsert is used instead of insert; either way the
   * result is always Success, so DAO failures surface only as exceptions.
   */
  override suspend fun populateLocalHome(
    replaceExisting: Boolean,
    messages: List<LorlazaMessage>
  ): Result<Unit, Unit> {
    val entityList = lorlazaMessageToLorlazaMessageEntityMapper.map(messages)
    if (replaceExisting) {
      lorlazaMessageDao.deleteAllAndInsert(entityList)
    } else {
      lorlazaMessageDao.insert(entityList)
    }
    return Success(Unit)
  }

  /**
   * Ascending returns the end time and descending the start time, the mirror image of
   * getOldestTimestamp; keep both in step when changing either.
   */
  override suspend fun getLatestTimestamp(sortOrder: SortOrder): Success<Long> {

    return when(sortOrder) {
      SortOrder.ASCENDING -> Success(lorlazaMessageDao.getEndTime())
      SortOrder.DESCENDING -> Success(lorlazaMessageDao.getStartTime())
    }
  }

  override suspend fun getOldestTimestamp(sortOrder: SortOrder): Success<Long> {
    return when(sortOrder) {
      SortOrder.ASCENDING -> Success(lorlazaMessageDao.getStartTime())
      SortOrder.DESCENDING -> Success(lorlazaMessageDao.getEndTime())
    }
  }

  /**
   * Entities are mapped to messages lazily per page through the factory's map, not when this
   * returns.
   */
  override suspend fun getMessagesPage(sortOrder: SortOrder): Success<DataSource.Factory<Int, LorlazaMessage>> {
    val messages = when(sortOrder) {
      SortOrder.ASCENDING -> lorlazaMessageDao.getMessagesAscending()
      SortOrder.DESCENDING -> lorlazaMessageDao.getMessagesDescending()
    }
    return Success(messages
      .map { lorlazaMessageEntityToLorlazaMessageMapper.map(it) })
  }
}
