/*
 * Declares batch insert, batch update and delete-by-user operations on action records, plus a
 * lookup of one record by id.
 */
package app.data.dao;

import app.data.entity.ArticleRecord;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO; ActionDaoImpl implements it.
 */
public interface ActionDao {
  void deleteByUserIds(List<Long> ids);
  void insertAll(Collection<ArticleRecord> users);
  void updateAll(Collection<ArticleRecord> conversation);

  ArticleRecord getUserAction(long actionId);
}
