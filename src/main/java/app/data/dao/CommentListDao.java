package app.data.dao;

/** DAO for the links between comments and comment lists. */
public interface CommentListDao {
}
