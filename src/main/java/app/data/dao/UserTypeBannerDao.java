package app.data.dao;

import app.data.entity.Step;
import java.util.Collection;
import java.util.List;

/** DAO for user type banners. */
public interface UserTypeBannerDao {
  void deleteByUserIds(List<Long> userIds);
  void insert(Collection<Step> banners);
}
