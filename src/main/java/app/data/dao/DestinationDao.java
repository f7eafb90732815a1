/*
 * Writes and reads rows of the destinations table through Room's runtime helpers on the calling
 * thread. Inserts go through one insertion adapter built in the constructor, so a row that
 * collides with an existing key replaces it, and each insert call runs in its own transaction.
 * Lookups bind a hash or URL, read only the first cursor row, and return null when nothing
 * matches. getSearchDisplay left-joins a destination with its exploration definition, top display
 * and criteria, and builds nested objects whose parts stay null when all their columns are null.
 * count runs the shared statement that deletes destination rows that none of the listed tables
 * point at.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.CriteriaEntity;
import app.data.entity.Destination2;
import app.data.entity.ExplorationDefinitionEntity;
import app.data.entity.TopDisplayEntity;
import app.search.suggestion.item.DestinationEntityAndChildren;
import app.search.suggestion.item.ExplorationDefinitionChildren;
import app.search.suggestion.item.ExplorationDefinitionEntityAndChildren;

import java.util.List;

/**
 * Implements SearchHistoryStore. Every method first calls assertNotSuspendingTransaction, so these
 * blocking calls are kept out of a suspending transaction on the same database.
 */
public final class DestinationDao implements SearchHistoryStore {
	/**
	 * Shared by every query, transaction and statement in this class, and passed to both Room
	 * helper objects.
	 */
	public final RoomDatabase database;
	/**
	 * Built once and reused for single and list inserts. It owns the compiled INSERT statement,
	 * and its createQuery column list must stay in step with the indexes in bind.
	 */
	public final EntityInsertionAdapter<Destination2> insertionAdapter;
	/**
	 * SharedSQLiteStatement hands out one reused compiled statement. Each acquire must be paired
	 * with release, which count does in its finally block so the slot is freed even when the
	 * delete throws.
	 */
	public final SharedSQLiteStatement deleteOrphansStatement;

	public DestinationDao(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<Destination2>(database) {
			@Override
			public String createQuery() {
				// The column order in this list fixes the 1-based indexes used in bind. Adding or
				// moving a column means changing both places and the 28 placeholders together. OR
				// REPLACE turns a key collision into a replacement of the old row rather than an
				// error.
				return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_mascotcard_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_mascotcard_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Destination2 value) {
				long additionalInfoId = value.additionalInfoId;
				statement.bindLong(1, additionalInfoId);
				long commentId = value.commentId;
				statement.bindLong(2, commentId);
				long eventId = value.eventId;
				statement.bindLong(3, eventId);
				long groupId = value.groupId;
				statement.bindLong(4, groupId);
				// mascotcardCampaignId is a String, unlike the other id fields, so it can be
				// stored as NULL.
				String mascotcardCampaignId = value.mascotcardCampaignId;
				if (mascotcardCampaignId == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, mascotcardCampaignId);
				}
				long merchantId = value.merchantId;
				statement.bindLong(6, merchantId);
				long threadId = value.threadId;
				statement.bindLong(7, threadId);
				long threadTypeId = value.threadTypeId;
				statement.bindLong(8, threadTypeId);
				long updateId = value.updateId;
				statement.bindLong(9, updateId);
				long userId = value.userId;
				statement.bindLong(10, userId);
				// SQLite has no boolean type, so the flag is stored as 1 or 0. getSearchDisplay
				// turns it back with != 0, so any non-zero value reads as true.
				long appendDebugInfoToBody = (long) (value.appendDebugInfoToBody ? 1 : 0);
				statement.bindLong(11, appendDebugInfoToBody);
				String body = value.body;
				if (body == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, body);
				}
				String canonicalUrl = value.canonicalUrl;
				if (canonicalUrl == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, canonicalUrl);
				}
				String destinationType = value.destinationType;
				if (destinationType == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, destinationType);
				}
				String explorationDefinitionHash = value.explorationDefinitionHash;
				if (explorationDefinitionHash == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, explorationDefinitionHash);
				}
				String fieldName = value.fieldName;
				if (fieldName == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, fieldName);
				}
				String fieldType = value.fieldType;
				if (fieldType == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, fieldType);
				}
				String groupName = value.groupName;
				if (groupName == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, groupName);
				}
				String hash = value.hash;
				if (hash == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, hash);
				}
				String hashCode = value.hashCode;
				if (hashCode == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, hashCode);
				}
				String mascotcardCampaignUrl = value.mascotcardCampaignUrl;
				if (mascotcardCampaignUrl == null) {
					statement.bindNull(21);
				} else {
					statement.bindString(21, mascotcardCampaignUrl);
				}
				String query = value.query;
				if (query == null) {
					statement.bindNull(22);
				} else {
					statement.bindString(22, query);
				}
				String recipient = value.recipient;
				if (recipient == null) {
					statement.bindNull(23);
				} else {
					statement.bindString(23, recipient);
				}
				String section = value.section;
				if (section == null) {
					statement.bindNull(24);
				} else {
					statement.bindString(24, section);
				}
				String subject = value.subject;
				if (subject == null) {
					statement.bindNull(25);
				} else {
					statement.bindString(25, subject);
				}
				String tab = value.tab;
				if (tab == null) {
					statement.bindNull(26);
				} else {
					statement.bindString(26, tab);
				}
				String url = value.url;
				if (url == null) {
					statement.bindNull(27);
				} else {
					statement.bindString(27, url);
				}
				String username = value.username;
				if (username == null) {
					statement.bindNull(28);
				} else {
					statement.bindString(28, username);
				}
			}
		};
		this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// A destination row survives if any one of the eight listed tables has a row
				// naming its hash. user_type_banners is checked on both of its destination
				// columns. A table that starts referring to destinations by hash must be added
				// here, or its targets are deleted the next time count runs.
				return "\n            DELETE FROM destinations\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM destination_urls\n                WHERE destination_urls_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM activities\n                WHERE activities_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM events\n                WHERE events_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM user_type_banners\n                WHERE user_type_banners_destination_1 = destinations_hash\n                    OR user_type_banners_destination_2 = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM android_template_notification_columns\n                WHERE android_template_notification_columns_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_section_item\n                WHERE search_section_item_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_history_item\n                WHERE search_history_item_destination_hash = destinations_hash)\n        ";
			}
		};
		// Delete-all statement; built but never kept or used.
		new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "\n            DELETE FROM destinations\n        ";
			}
		};
	}

	@Override
	public void insertHistoryItems(List<? extends Destination2> destinations) {
		// Must come before beginTransaction, so a wrong-context call fails before any transaction
		// is opened.
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(destinations);
			this.database.setTransactionSuccessful();
		} finally {
			// Runs on both success and failure. It commits only if setTransactionSuccessful was
			// reached, which closes the transaction that beginTransaction opened.
			this.database.endTransaction();
		}
	}

	@Override
	public void insertHistoryItem(Destination2 destination) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(destination);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public String getThemeName(String hash) {
		final String sql = "\n            SELECT destinations_destination_type\n            FROM destinations\n            WHERE destinations_hash = ?\n        ";
		// The acquired RoomSQLiteQuery comes from Room's pool, holds one argument slot, and is
		// handed back by release in the finally block.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
		if (hash == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, hash);
		}
		this.database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			final String result;
			// Only the first row is read. If several rows share the hash, the others are ignored.
			if (cursor.moveToFirst()) {
				final String value;
				value = cursor.getString(0);
				result = value;
			} else {
				result = null;
			}
			return result;
		} finally {
			// The cursor is closed before the query is released, and both happen even when reading
			// throws. After release the statement must not be used again.
			cursor.close();
			statement.release();
		}
	}

	@Override
	public String getSearchTermKey(String url) {
		// The selected destinations_hash equals destination_urls_hash through the join condition.
		// It is read from destinations so that only hashes with an existing destination come back.
		final String sql = "\n            SELECT destinations_hash\n            FROM destination_urls\n            INNER JOIN destinations\n                ON destination_urls_hash = destinations_hash\n            WHERE destination_urls_url = ?\n        ";
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
		if (url == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, url);
		}
		this.database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			final String result;
			if (cursor.moveToFirst()) {
				final String value;
				value = cursor.getString(0);
				result = value;
			} else {
				result = null;
			}
			return result;
		} finally {
			cursor.close();
			statement.release();
		}
	}

	// Deletes destinations no other table refers to; returns the number of deleted rows.
	@Override
	public int count() {
		this.database.assertNotSuspendingTransaction();
		// The shared statement is taken before the transaction starts and returned in finally
		// after endTransaction. This keeps the single shared slot from being held past the call.
		final SupportSQLiteStatement statement = deleteOrphansStatement.acquire();
		this.database.beginTransaction();
		try {
			// executeUpdateDelete returns the number of rows removed. It is 0 when every
			// destination is still referenced somewhere.
			final int deleted = statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
			return deleted;
		} finally {
			this.database.endTransaction();
			deleteOrphansStatement.release(statement);
		}
	}

	@Override
	public DestinationEntityAndChildren getSearchDisplay(String hash) {
		// top_display joins on the definition's top display hash and criteria on the definition's
		// criteria hash. So both can only be filled when an exploration_definition row was found
		// for the destination.
		final String sql = "\n            SELECT `destinations`.`destinations_additional_info_id` AS `destinations_additional_info_id`, `destinations`.`destinations_comment_id` AS `destinations_comment_id`, `destinations`.`destinations_event_id` AS `destinations_event_id`, `destinations`.`destinations_group_id` AS `destinations_group_id`, `destinations`.`destinations_mascotcard_campaign_id` AS `destinations_mascotcard_campaign_id`, `destinations`.`destinations_merchant_id` AS `destinations_merchant_id`, `destinations`.`destinations_thread_id` AS `destinations_thread_id`, `destinations`.`destinations_thread_type_id` AS `destinations_thread_type_id`, `destinations`.`destinations_update_id` AS `destinations_update_id`, `destinations`.`destinations_user_id` AS `destinations_user_id`, `destinations`.`destinations_append_debug_info_to_body` AS `destinations_append_debug_info_to_body`, `destinations`.`destinations_body` AS `destinations_body`, `destinations`.`destinations_canonical_url` AS `destinations_canonical_url`, `destinations`.`destinations_destination_type` AS `destinations_destination_type`, `destinations`.`destinations_exploration_definition_hash` AS `destinations_exploration_definition_hash`, `destinations`.`destinations_field_name` AS `destinations_field_name`, `destinations`.`destinations_field_type` AS `destinations_field_type`, `destinations`.`destinations_group_name` AS `destinations_group_name`, `destinations`.`destinations_hash` AS `destinations_hash`, `destinations`.`destinations_hash_code` AS `destinations_hash_code`, `destinations`.`destinations_mascotcard_campaign_url` AS `destinations_mascotcard_campaign_url`, `destinations`.`destinations_query` AS `destinations_query`, `destinations`.`destinations_recipient` AS `destinations_recipient`, `destinations`.`destinations_section` AS `destinations_section`, `destinations`.`destinations_subject` AS `destinations_subject`, `destinations`.`destinations_tab` AS `destinations_tab`, `destinations`.`destinations_url` AS `destinations_url`, `destinations`.`destinations_username` AS `destinations_username`, `exploration_definition_hash`, `exploration_definition_top_display_hash`, `exploration_definition_criteria_hash`, `exploration_definition_section`, `top_display_hash`, `top_display_title`, `top_display_image_url`, `top_display_template`, `criteria_hash`, `criteria_query`, `criteria_tab`, `criteria_group_id`, `criteria_merchant_id`, `criteria_event_id`, `criteria_user_id`\n            FROM destinations\n            LEFT JOIN exploration_definition\n                ON exploration_definition_hash = destinations_exploration_definition_hash\n            LEFT JOIN top_display\n                ON top_display_hash = exploration_definition_top_display_hash\n            LEFT JOIN criteria\n                ON criteria_hash = exploration_definition_criteria_hash\n            WHERE destinations_hash = ?\n        ";
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
		if (hash == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, hash);
		}
		this.database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			// Each column index is looked up by name once before any row is read.
			// getColumnIndexOrThrow throws if a name here and an alias in the SELECT list drift
			// apart.
			final int additionalInfoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_additional_info_id");
			final int commentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_comment_id");
			final int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_event_id");
			final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_group_id");
			final int mascotcardCampaignIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_mascotcard_campaign_id");
			final int merchantIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_merchant_id");
			final int threadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_thread_id");
			final int threadTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_thread_type_id");
			final int updateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_update_id");
			final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_user_id");
			final int appendDebugInfoToBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_append_debug_info_to_body");
			final int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_body");
			final int canonicalUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_canonical_url");
			final int destinationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_destination_type");
			final int explorationDefinitionHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_exploration_definition_hash");
			final int fieldNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_field_name");
			final int fieldTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_field_type");
			final int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_group_name");
			final int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_hash");
			final int hashCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_hash_code");
			final int mascotcardCampaignUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_mascotcard_campaign_url");
			final int queryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_query");
			final int recipientIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_recipient");
			final int sectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_section");
			final int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_subject");
			final int tabIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_tab");
			final int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_url");
			final int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinations_username");
			final int definitionHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exploration_definition_hash");
			final int definitionTopDisplayHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exploration_definition_top_display_hash");
			final int definitionCriteriaHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exploration_definition_criteria_hash");
			final int definitionSectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exploration_definition_section");
			final int topDisplayHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_display_hash");
			final int topDisplayTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_display_title");
			final int topDisplayImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_display_image_url");
			final int topDisplayTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_display_template");
			final int criteriaHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_hash");
			final int criteriaQueryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_query");
			final int criteriaTabIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_tab");
			final int criteriaGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_group_id");
			final int criteriaMerchantIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_merchant_id");
			final int criteriaEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_event_id");
			final int criteriaUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_user_id");
			final DestinationEntityAndChildren result;
			// Only the first row is mapped. A hash that matches several destination rows still
			// yields one result.
			if (cursor.moveToFirst()) {
				final Destination2 destination;
				// The destination is built unless all 28 of its columns are NULL. The WHERE clause
				// only matches rows whose destinations_hash equals a bound value, so the hash
				// column is non-null and this branch is taken for every returned row.
				if (!(cursor.isNull(additionalInfoIdIndex) && cursor.isNull(commentIdIndex) && cursor.isNull(eventIdIndex) && cursor.isNull(groupIdIndex) && cursor.isNull(mascotcardCampaignIdIndex) && cursor.isNull(merchantIdIndex) && cursor.isNull(threadIdIndex) && cursor.isNull(threadTypeIdIndex) && cursor.isNull(updateIdIndex) && cursor.isNull(userIdIndex) && cursor.isNull(appendDebugInfoToBodyIndex) && cursor.isNull(bodyIndex) && cursor.isNull(canonicalUrlIndex) && cursor.isNull(destinationTypeIndex) && cursor.isNull(explorationDefinitionHashIndex) && cursor.isNull(fieldNameIndex) && cursor.isNull(fieldTypeIndex) && cursor.isNull(groupNameIndex) && cursor.isNull(hashIndex) && cursor.isNull(hashCodeIndex) && cursor.isNull(mascotcardCampaignUrlIndex) && cursor.isNull(queryIndex) && cursor.isNull(recipientIndex) && cursor.isNull(sectionIndex) && cursor.isNull(subjectIndex) && cursor.isNull(tabIndex) && cursor.isNull(urlIndex) && cursor.isNull(usernameIndex))) {
					destination = new Destination2();
					final long additionalInfoId;
					additionalInfoId = cursor.getLong(additionalInfoIdIndex);
					destination.additionalInfoId = additionalInfoId;
					final long commentId;
					commentId = cursor.getLong(commentIdIndex);
					destination.commentId = commentId;
					final long eventId;
					eventId = cursor.getLong(eventIdIndex);
					destination.eventId = eventId;
					final long groupId;
					groupId = cursor.getLong(groupIdIndex);
					destination.groupId = groupId;
					final String mascotcardCampaignId;
					mascotcardCampaignId = cursor.getString(mascotcardCampaignIdIndex);
					destination.mascotcardCampaignId = mascotcardCampaignId;
					final long merchantId;
					merchantId = cursor.getLong(merchantIdIndex);
					destination.merchantId = merchantId;
					final long threadId;
					threadId = cursor.getLong(threadIdIndex);
					destination.threadId = threadId;
					final long threadTypeId;
					threadTypeId = cursor.getLong(threadTypeIdIndex);
					destination.threadTypeId = threadTypeId;
					final long updateId;
					updateId = cursor.getLong(updateIdIndex);
					destination.updateId = updateId;
					final long userId;
					userId = cursor.getLong(userIdIndex);
					destination.userId = userId;
					final int appendDebugInfoToBody;
					appendDebugInfoToBody = cursor.getInt(appendDebugInfoToBodyIndex);
					destination.appendDebugInfoToBody = appendDebugInfoToBody != 0;
					final String body;
					body = cursor.getString(bodyIndex);
					destination.body = body;
					final String canonicalUrl;
					canonicalUrl = cursor.getString(canonicalUrlIndex);
					destination.canonicalUrl = canonicalUrl;
					final String destinationType;
					destinationType = cursor.getString(destinationTypeIndex);
					destination.destinationType = destinationType;
					final String explorationDefinitionHash;
					explorationDefinitionHash = cursor.getString(explorationDefinitionHashIndex);
					destination.explorationDefinitionHash = explorationDefinitionHash;
					final String fieldName;
					fieldName = cursor.getString(fieldNameIndex);
					destination.fieldName = fieldName;
					final String fieldType;
					fieldType = cursor.getString(fieldTypeIndex);
					destination.fieldType = fieldType;
					final String groupName;
					groupName = cursor.getString(groupNameIndex);
					destination.groupName = groupName;
					final String destinationHash;
					destinationHash = cursor.getString(hashIndex);
					destination.hash = destinationHash;
					final String hashCode;
					hashCode = cursor.getString(hashCodeIndex);
					destination.hashCode = hashCode;
					final String mascotcardCampaignUrl;
					mascotcardCampaignUrl = cursor.getString(mascotcardCampaignUrlIndex);
					destination.mascotcardCampaignUrl = mascotcardCampaignUrl;
					final String query;
					query = cursor.getString(queryIndex);
					destination.query = query;
					final String recipient;
					recipient = cursor.getString(recipientIndex);
					destination.recipient = recipient;
					final String section;
					section = cursor.getString(sectionIndex);
					destination.section = section;
					final String subject;
					subject = cursor.getString(subjectIndex);
					destination.subject = subject;
					final String tab;
					tab = cursor.getString(tabIndex);
					destination.tab = tab;
					final String url;
					url = cursor.getString(urlIndex);
					destination.url = url;
					final String username;
					username = cursor.getString(usernameIndex);
					destination.username = username;
				} else {
					destination = null;
				}
				final ExplorationDefinitionEntityAndChildren explorationAndChildren;
				// This wrapper is built when any of the 15 joined columns is non-null. For
				// example, a destination with a NULL exploration_definition_hash gets NULL in all
				// 15 columns from the left joins, so explorationAndChildren is null.
				if (!(cursor.isNull(definitionHashIndex) && cursor.isNull(definitionTopDisplayHashIndex) && cursor.isNull(definitionCriteriaHashIndex) && cursor.isNull(definitionSectionIndex) && cursor.isNull(topDisplayHashIndex) && cursor.isNull(topDisplayTitleIndex) && cursor.isNull(topDisplayImageUrlIndex) && cursor.isNull(topDisplayTemplateIndex) && cursor.isNull(criteriaHashIndex) && cursor.isNull(criteriaQueryIndex) && cursor.isNull(criteriaTabIndex) && cursor.isNull(criteriaGroupIdIndex) && cursor.isNull(criteriaMerchantIdIndex) && cursor.isNull(criteriaEventIdIndex) && cursor.isNull(criteriaUserIdIndex))) {
					ExplorationDefinitionEntity explorationDefinition;
					// The definition entity needs one of its own four columns to be non-null.
					// Otherwise it is null while the wrapper may still be built.
					if (!(cursor.isNull(definitionHashIndex) && cursor.isNull(definitionTopDisplayHashIndex) && cursor.isNull(definitionCriteriaHashIndex) && cursor.isNull(definitionSectionIndex))) {
						final String definitionHash;
						definitionHash = cursor.getString(definitionHashIndex);
						final String definitionTopDisplayHash;
						definitionTopDisplayHash = cursor.getString(definitionTopDisplayHashIndex);
						final String definitionCriteriaHash;
						definitionCriteriaHash = cursor.getString(definitionCriteriaHashIndex);
						final String definitionSection;
						definitionSection = cursor.getString(definitionSectionIndex);
						explorationDefinition = new ExplorationDefinitionEntity(definitionHash, definitionTopDisplayHash, definitionCriteriaHash, definitionSection);
					} else {
						explorationDefinition = null;
					}
					ExplorationDefinitionChildren children;
					// The children wrapper is built when either the top display or the criteria
					// has a value. Each child can still be null on its own: a definition whose
					// criteria hash matches no criteria row gives
					// ExplorationDefinitionChildren(topDisplay, null).
					if (!(cursor.isNull(topDisplayHashIndex) && cursor.isNull(topDisplayTitleIndex) && cursor.isNull(topDisplayImageUrlIndex) && cursor.isNull(topDisplayTemplateIndex) && cursor.isNull(criteriaHashIndex) && cursor.isNull(criteriaQueryIndex) && cursor.isNull(criteriaTabIndex) && cursor.isNull(criteriaGroupIdIndex) && cursor.isNull(criteriaMerchantIdIndex) && cursor.isNull(criteriaEventIdIndex) && cursor.isNull(criteriaUserIdIndex))) {
						TopDisplayEntity topDisplay;
						if (!(cursor.isNull(topDisplayHashIndex) && cursor.isNull(topDisplayTitleIndex) && cursor.isNull(topDisplayImageUrlIndex) && cursor.isNull(topDisplayTemplateIndex))) {
							final String topDisplayHash;
							topDisplayHash = cursor.getString(topDisplayHashIndex);
							final String topDisplayTitle;
							topDisplayTitle = cursor.getString(topDisplayTitleIndex);
							final String topDisplayImageUrl;
							topDisplayImageUrl = cursor.getString(topDisplayImageUrlIndex);
							final String topDisplayTemplate;
							topDisplayTemplate = cursor.getString(topDisplayTemplateIndex);
							topDisplay = new TopDisplayEntity(topDisplayHash, topDisplayTitle, topDisplayImageUrl, topDisplayTemplate);
						} else {
							topDisplay = null;
						}
						CriteriaEntity criteria;
						if (!(cursor.isNull(criteriaHashIndex) && cursor.isNull(criteriaQueryIndex) && cursor.isNull(criteriaTabIndex) && cursor.isNull(criteriaGroupIdIndex) && cursor.isNull(criteriaMerchantIdIndex) && cursor.isNull(criteriaEventIdIndex) && cursor.isNull(criteriaUserIdIndex))) {
							final String criteriaHash;
							criteriaHash = cursor.getString(criteriaHashIndex);
							final String criteriaQuery;
							criteriaQuery = cursor.getString(criteriaQueryIndex);
							final String criteriaTab;
							criteriaTab = cursor.getString(criteriaTabIndex);
							// The criteria ids are boxed Longs, and each is checked with isNull
							// first, so a NULL column stays null. The primitive ids on
							// Destination2 have no such null state.
							final Long criteriaGroupId;
							if (cursor.isNull(criteriaGroupIdIndex)) {
								criteriaGroupId = null;
							} else {
								criteriaGroupId = cursor.getLong(criteriaGroupIdIndex);
							}
							final Long criteriaMerchantId;
							if (cursor.isNull(criteriaMerchantIdIndex)) {
								criteriaMerchantId = null;
							} else {
								criteriaMerchantId = cursor.getLong(criteriaMerchantIdIndex);
							}
							final Long criteriaEventId;
							if (cursor.isNull(criteriaEventIdIndex)) {
								criteriaEventId = null;
							} else {
								criteriaEventId = cursor.getLong(criteriaEventIdIndex);
							}
							final Long criteriaUserId;
							if (cursor.isNull(criteriaUserIdIndex)) {
								criteriaUserId = null;
							} else {
								criteriaUserId = cursor.getLong(criteriaUserIdIndex);
							}
							criteria = new CriteriaEntity(criteriaHash, criteriaQuery, criteriaTab, criteriaGroupId, criteriaMerchantId, criteriaEventId, criteriaUserId);
						} else {
							criteria = null;
						}
						children = new ExplorationDefinitionChildren(topDisplay, criteria);
					} else {
						children = null;
					}
					// explorationDefinition and children are passed as they are, and either may be
					// null here.
					explorationAndChildren = new ExplorationDefinitionEntityAndChildren(explorationDefinition, children);
				} else {
					explorationAndChildren = null;
				}
				// The destination and the exploration part are combined even when the exploration
				// part is null.
				result = new DestinationEntityAndChildren(destination, explorationAndChildren);
			} else {
				// No destination row had the hash, or the hash was null.
				result = null;
			}
			return result;
		} finally {
			cursor.close();
			statement.release();
		}
	}
}
