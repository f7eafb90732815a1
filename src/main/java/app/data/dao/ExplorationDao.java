package app.data.dao;

import app.data.entity.ExplorationDefinitionEntity;
import java.util.List;

/**
 * Room DAO; ExplorationDefinitionDaoImpl implements it.
 */
public interface ExplorationDao {
  void insertAll(List<ExplorationDefinitionEntity> entities);
}
