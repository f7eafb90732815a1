/*
 * Declares blocking access to template notification rows keyed by id or by hash, with a single-row
 * finder and a list finder for hash, a list finder for id, and deletes for both keys.
 */
package app.data.dao;

import app.data.entity.TemplateNotificationEntity;
import java.util.List;

public interface ThreadDao3 {
  void insert(TemplateNotificationEntity templateNotificationEntity);

  List<TemplateNotificationEntity> findAll();

  void deleteById(String id);

  TemplateNotificationEntity findByHash(String hash);

  List<TemplateNotificationEntity> findAllByHash(String hash);

  /**
   * Returns the number of rows stacked under the id.
   */
  int deleteAllById(String id);

  List<TemplateNotificationEntity> findAllById(String id);

  void deleteByHash(String hash);
}
