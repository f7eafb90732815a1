package app.data.dao;

/** DAO for user type banners. */
public interface UserTypeBannerDao {
}
