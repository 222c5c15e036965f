/*
 * Defines the Room database for the app's local cache: 25 SQLite tables and the lazily created DAO
 * objects that read and write them. The open helper's delegate owns the schema lifecycle. It
 * creates every table and stamps an identity hash on first creation, can drop them all, and after
 * migrations checks each table's shape against the expected columns. The invalidation tracker is
 * given the same 25 table names so that observers hear about changes. clearAllTables empties them
 * in one transaction. Each DAO getter builds its implementation once, under the database's lock,
 * and then returns that same instance.
 */
package com.torlera.snb.mvvm.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torlera.snb.mvvm.dao.AuthDao;
import com.torlera.snb.mvvm.dao.AuthDao_Impl;
import com.torlera.snb.mvvm.dao.CategoryDao;
import com.torlera.snb.mvvm.dao.CategoryDao_Impl;
import com.torlera.snb.mvvm.dao.CityDao;
import com.torlera.snb.mvvm.dao.CityDao_Impl;
import com.torlera.snb.mvvm.dao.CommentsReplyDao;
import com.torlera.snb.mvvm.dao.CommentsReplyDao_Impl;
import com.torlera.snb.mvvm.dao.CountryDao;
import com.torlera.snb.mvvm.dao.CountryDao_Impl;
import com.torlera.snb.mvvm.dao.ProductCategoriesDao;
import com.torlera.snb.mvvm.dao.ProductCategoriesDao_Impl;
import com.torlera.snb.mvvm.dao.ProductCommentDao;
import com.torlera.snb.mvvm.dao.ProductCommentDao_Impl;
import com.torlera.snb.mvvm.dao.ProductsDao;
import com.torlera.snb.mvvm.dao.ProductsDao_Impl;
import com.torlera.snb.mvvm.dao.SettingsDao;
import com.torlera.snb.mvvm.dao.SettingsDao_Impl;
import com.torlera.snb.mvvm.dao.TransientsDao;
import com.torlera.snb.mvvm.dao.TransientsDao_Impl;
import com.torlera.snb.mvvm.dao.UserDao;
import com.torlera.snb.mvvm.dao.UserDao_Impl;
import com.torlera.snb.mvvm.dao.UserProfileDao;
import com.torlera.snb.mvvm.dao.UserProfileDao_Impl;
import com.torlera.snb.mvvm.dao.UserRaitingDao;
import com.torlera.snb.mvvm.dao.UserRaitingDao_Impl;
import com.torlera.snb.mvvm.dao.ValueSettingsDao;
import com.torlera.snb.mvvm.dao.ValueSettingsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The concrete database class. One instance holds one open helper, one invalidation tracker and up
 * to 14 DAO implementations. Each DAO is built against this instance, so all of them share its
 * connection, transactions and change notifications. Any new table must be added in five places:
 * createAllTables, dropAllTables, validateMigration, the tracker's table list and clearAllTables.
 * If it is left out of any one of them, that path quietly ignores the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SNBDataBase_Impl extends SNBDataBase {
  // Each DAO slot is volatile. A DAO constructed inside a synchronized block by one thread is then
  // fully visible to another thread that reads the field on the unlocked fast path. Without
  // volatile, that reader could see a non-null reference to a partly built object.
  private volatile CategoryDao _categoryDao;

  private volatile ProductCategoriesDao _productCategoriesDao;

  private volatile ProductsDao _productsDao;

  private volatile AuthDao _authDao;

  private volatile TransientsDao _transientsDao;

  private volatile UserDao _userDao;

  private volatile UserProfileDao _userProfileDao;

  private volatile ProductCommentDao _productCommentDao;

  private volatile CommentsReplyDao _commentsReplyDao;

  private volatile UserRaitingDao _userRaitingDao;

  private volatile CountryDao _countryDao;

  private volatile CityDao _cityDao;

  private volatile ValueSettingsDao _valueSettingsDao;

  // Like the other DAO slots, this stays null until its getter first runs and then keeps the same
  // implementation for the life of this database object. Nothing in the class ever resets it.
  private volatile SettingsDao _settingsDao;

  // Builds the SupportSQLiteOpenHelper that RoomDatabase uses for every connection. Room's own
  // initialisation calls it once with the builder's configuration. The returned helper does not
  // open the file yet; the delegate methods below run later, when a database is first requested
  // from it.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives 159 as the schema version. RoomOpenHelper compares it with the version
    // stored in the file to choose between creating, migrating or just opening. The two strings
    // passed after the delegate are the identity hash and the legacy hash. On open, RoomOpenHelper
    // reads the value stored in room_master_table and requires it to equal one of them. The hash
    // written in createAllTables must therefore stay identical to the first string, or an existing
    // file is rejected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(159) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id and parentId are NOT NULL here, so inserting a category without a parent id
        // fails at the SQLite level. metrics and inheritedMetrics are single TEXT columns, so each
        // list is held as one text value per row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `totalBoostRatePerHour` TEXT, `iconOnURL` TEXT, `iconOffURL` TEXT, `boostRatePerHour` REAL, `name` TEXT, `metrics` TEXT, `inheritedMetrics` TEXT, PRIMARY KEY(`id`))");
        // Shares the id, parentId, name, metrics and inheritedMetrics columns with category, with
        // the same NOT NULL rules, but has none of the icon or boost-rate columns. Rows of the two
        // tables are stored and keyed independently.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_metrics` (`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `name` TEXT, `metrics` TEXT, `inheritedMetrics` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_categories` (`id` TEXT NOT NULL, `name` TEXT, `StoreSectionId` TEXT, PRIMARY KEY(`id`))");
        // The widest table, with 105 columns. It holds 51 product columns, then the 45
        // user_profile columns flattened under the userProfile_ prefix, then 9 badge columns
        // prefixed badge without an underscore. Only id is NOT NULL, so a product row can exist
        // with its whole embedded profile empty. Renaming a column in any of the three groups also
        // means changing the matching entry in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `price` TEXT, `path` TEXT, `isRequest` INTEGER, `product_category_id` TEXT, `productPhotoURL` TEXT, `active` INTEGER, `currentDiscountRate` INTEGER, `h` INTEGER, `w` INTEGER, `imageCount` INTEGER, `cityName` TEXT, `shares` TEXT, `boostCategory` TEXT, `productPhotoURLs` TEXT, `currency` TEXT, `newCurrency` TEXT, `comments_product` TEXT, `productAttributes` TEXT, `tags` TEXT, `comments_count` INTEGER, `shares_count` INTEGER, `categories` TEXT, `likes_count` INTEGER, `created_at` TEXT, `productCommentsCount` TEXT, `address` TEXT, `productLikesCount` INTEGER, `productSharesCount` TEXT, `condition` TEXT, `isLiked` INTEGER, `likes` INTEGER, `isShared` TEXT, `parentId` TEXT, `imperfections` TEXT, `isFavored` INTEGER, `updated_at` TEXT, `available` INTEGER, `boostViewToken` TEXT, `viewBudget` TEXT, `viewCount` TEXT, `clickCount` TEXT, `duration` TEXT, `serveCount` TEXT, `start` TEXT, `remainingSeconds` TEXT, `createdAtHumanized` TEXT, `remainingSecondes` TEXT, `coordinates` TEXT, `userProfile_id` TEXT, `userProfile_userName` TEXT, `userProfile_email` TEXT, `userProfile_firstName` TEXT, `userProfile_lastName` TEXT, `userProfile_description` TEXT, `userProfile_created_at` TEXT, `userProfile_isVerified` INTEGER, `userProfile_rating` REAL, `userProfile_address` TEXT, `userProfile_profilePictureId` TEXT, `userProfile_followers` TEXT, `userProfile_following` TEXT, `userProfile_products` TEXT, `userProfile_unAvailableProducts` TEXT, `userProfile_favorites` TEXT, `userProfile_suspended` INTEGER, `userProfile_ableToRecivePayment` INTEGER, `userProfile_createdAtHumanized` TEXT, `userProfile_isFollowed` INTEGER, `userProfile_isFollowing` INTEGER, `userProfile_activeProducts` TEXT, `userProfile_availableProducts` TEXT, `userProfile_phone` TEXT, `userProfile_ratingCount` TEXT, `userProfile_userRatings` TEXT, `userProfile_activeSuspensions` TEXT, `userProfile_profilePictureURL` TEXT, `userProfile_contact_email` TEXT, `userProfile_badgeid` TEXT, `userProfile_badgename` TEXT, `userProfile_badgeiconURL` TEXT, `userProfile_badgetier` TEXT, `userProfile_badgeprice` TEXT, `userProfile_badgemaxPrice` TEXT, `userProfile_badgemaxProduct` TEXT, `userProfile_badgeduration` TEXT, `userProfile_badgeactive` INTEGER, `userProfile_user_id` TEXT, `userProfile_user_ext` TEXT, `userProfile_user_size` TEXT, `userProfile_user_mime` TEXT, `userProfile_user_name` TEXT, `userProfile_user_hash` TEXT, `userProfile_user_url` TEXT, `badgeid` TEXT, `badgename` TEXT, `badgeiconURL` TEXT, `badgetier` TEXT, `badgeprice` TEXT, `badgemaxPrice` TEXT, `badgemaxProduct` TEXT, `badgeduration` TEXT, `badgeactive` INTEGER, PRIMARY KEY(`id`))");
        // Unlike products, the related profile, product, categories and category values each sit
        // in one TEXT column instead of flattened prefixed columns. A query cannot filter on their
        // inner fields through SQL columns here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `boostproducts` (`id` TEXT NOT NULL, `userProfile` TEXT, `product` TEXT, `categories` TEXT, `boostViewToken` TEXT, `viewBudget` TEXT, `viewCount` TEXT, `duration` TEXT, `serveCount` TEXT, `start` TEXT, `category` TEXT, `remainingSeconds` TEXT, PRIMARY KEY(`id`))");
        // The profile columns use the prefix user_profile with no separator (user_profileid,
        // user_profileuserName), unlike the userProfile_ prefix in products and comment. Both
        // user_role_id and user_profileid are NOT NULL, so every user row needs a role id and a
        // profile id besides its own id. The total is 8 own columns, plus 4 role columns, plus 45
        // profile columns, which makes 57.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `username` TEXT, `lastName` TEXT, `firstName` TEXT, `email` TEXT, `provider` TEXT, `confirmed` INTEGER, `blocked` INTEGER, `user_role_id` TEXT NOT NULL, `user_role_name` TEXT, `user_role_description` TEXT, `user_role_type` TEXT, `user_profileid` TEXT NOT NULL, `user_profileuserName` TEXT, `user_profileemail` TEXT, `user_profilefirstName` TEXT, `user_profilelastName` TEXT, `user_profiledescription` TEXT, `user_profilecreated_at` TEXT, `user_profileisVerified` INTEGER, `user_profilerating` REAL, `user_profileaddress` TEXT, `user_profileprofilePictureId` TEXT, `user_profilefollowers` TEXT, `user_profilefollowing` TEXT, `user_profileproducts` TEXT, `user_profileunAvailableProducts` TEXT, `user_profilefavorites` TEXT, `user_profilesuspended` INTEGER, `user_profileableToRecivePayment` INTEGER, `user_profilecreatedAtHumanized` TEXT, `user_profileisFollowed` INTEGER, `user_profileisFollowing` INTEGER, `user_profileactiveProducts` TEXT, `user_profileavailableProducts` TEXT, `user_profilephone` TEXT, `user_profileratingCount` TEXT, `user_profileuserRatings` TEXT, `user_profileactiveSuspensions` TEXT, `user_profileprofilePictureURL` TEXT, `user_profilecontact_email` TEXT, `user_profilebadgeid` TEXT, `user_profilebadgename` TEXT, `user_profilebadgeiconURL` TEXT, `user_profilebadgetier` TEXT, `user_profilebadgeprice` TEXT, `user_profilebadgemaxPrice` TEXT, `user_profilebadgemaxProduct` TEXT, `user_profilebadgeduration` TEXT, `user_profilebadgeactive` INTEGER, `user_profileuser_id` TEXT, `user_profileuser_ext` TEXT, `user_profileuser_size` TEXT, `user_profileuser_mime` TEXT, `user_profileuser_name` TEXT, `user_profileuser_hash` TEXT, `user_profileuser_url` TEXT, PRIMARY KEY(`id`))");
        // The 45 columns defined here are the same set that products, comment, replay and
        // userrating repeat under a prefix. A column added to this table would also have to appear
        // in each of those copies wherever the embedded profile shape changes with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` TEXT NOT NULL, `userName` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `description` TEXT, `created_at` TEXT, `isVerified` INTEGER, `rating` REAL, `address` TEXT, `profilePictureId` TEXT, `followers` TEXT, `following` TEXT, `products` TEXT, `unAvailableProducts` TEXT, `favorites` TEXT, `suspended` INTEGER, `ableToRecivePayment` INTEGER, `createdAtHumanized` TEXT, `isFollowed` INTEGER, `isFollowing` INTEGER, `activeProducts` TEXT, `availableProducts` TEXT, `phone` TEXT, `ratingCount` TEXT, `userRatings` TEXT, `activeSuspensions` TEXT, `profilePictureURL` TEXT, `contact_email` TEXT, `badgeid` TEXT, `badgename` TEXT, `badgeiconURL` TEXT, `badgetier` TEXT, `badgeprice` TEXT, `badgemaxPrice` TEXT, `badgemaxProduct` TEXT, `badgeduration` TEXT, `badgeactive` INTEGER, `user_id` TEXT, `user_ext` TEXT, `user_size` TEXT, `user_mime` TEXT, `user_name` TEXT, `user_hash` TEXT, `user_url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` TEXT NOT NULL, `ext` TEXT, `size` TEXT, `mime` TEXT, `name` TEXT, `hash` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `role` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        // expires_in is the only INTEGER column. Token text and type are nullable, and id is the
        // only required value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `auth` (`id` TEXT NOT NULL, `access_token` TEXT, `expires_in` INTEGER, `token_type` TEXT, PRIMARY KEY(`id`))");
        // commentRepliesCount is TEXT yet NOT NULL, so a comment row cannot be written without
        // some value in it, while parentID may be null. The layout is 4 comment columns followed
        // by the 45 prefixed profile columns, which makes 49.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`id` TEXT NOT NULL, `parentID` TEXT, `message` TEXT, `commentRepliesCount` TEXT NOT NULL, `userProfile_id` TEXT, `userProfile_userName` TEXT, `userProfile_email` TEXT, `userProfile_firstName` TEXT, `userProfile_lastName` TEXT, `userProfile_description` TEXT, `userProfile_created_at` TEXT, `userProfile_isVerified` INTEGER, `userProfile_rating` REAL, `userProfile_address` TEXT, `userProfile_profilePictureId` TEXT, `userProfile_followers` TEXT, `userProfile_following` TEXT, `userProfile_products` TEXT, `userProfile_unAvailableProducts` TEXT, `userProfile_favorites` TEXT, `userProfile_suspended` INTEGER, `userProfile_ableToRecivePayment` INTEGER, `userProfile_createdAtHumanized` TEXT, `userProfile_isFollowed` INTEGER, `userProfile_isFollowing` INTEGER, `userProfile_activeProducts` TEXT, `userProfile_availableProducts` TEXT, `userProfile_phone` TEXT, `userProfile_ratingCount` TEXT, `userProfile_userRatings` TEXT, `userProfile_activeSuspensions` TEXT, `userProfile_profilePictureURL` TEXT, `userProfile_contact_email` TEXT, `userProfile_badgeid` TEXT, `userProfile_badgename` TEXT, `userProfile_badgeiconURL` TEXT, `userProfile_badgetier` TEXT, `userProfile_badgeprice` TEXT, `userProfile_badgemaxPrice` TEXT, `userProfile_badgemaxProduct` TEXT, `userProfile_badgeduration` TEXT, `userProfile_badgeactive` INTEGER, `userProfile_user_id` TEXT, `userProfile_user_ext` TEXT, `userProfile_user_size` TEXT, `userProfile_user_mime` TEXT, `userProfile_user_name` TEXT, `userProfile_user_hash` TEXT, `userProfile_user_url` TEXT, PRIMARY KEY(`id`))");
        // Embeds the 9 user_badgee columns under the UserBadgeeEntity_ prefix after 3 own columns,
        // which makes 12. None of the embedded columns is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `badgee` (`id` TEXT NOT NULL, `badgesProductCount` TEXT, `createdAt` TEXT, `UserBadgeeEntity_id` TEXT, `UserBadgeeEntity_name` TEXT, `UserBadgeeEntity_iconURL` TEXT, `UserBadgeeEntity_tier` TEXT, `UserBadgeeEntity_price` TEXT, `UserBadgeeEntity_maxPrice` TEXT, `UserBadgeeEntity_maxProduct` TEXT, `UserBadgeeEntity_duration` TEXT, `UserBadgeeEntity_active` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_badgee` (`id` TEXT NOT NULL, `name` TEXT, `iconURL` TEXT, `tier` TEXT, `price` TEXT, `maxPrice` TEXT, `maxProduct` TEXT, `duration` TEXT, `active` INTEGER, PRIMARY KEY(`id`))");
        // Mirrors the 11 metric columns under the metric prefix with no separator. Here every
        // mirrored column is nullable, while in the metric table type, isObligatory and
        // characterNumber are NOT NULL, so the two tables accept different rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `productAttributes` (`id` TEXT NOT NULL, `metricid` TEXT, `metricname` TEXT, `metricunit` TEXT, `metricvalues` TEXT, `metricparentCategory` INTEGER, `metricinherited` INTEGER, `metricpropagatesToSubCategories` INTEGER, `metrictype` TEXT, `metricdescription` TEXT, `metricisObligatory` INTEGER, `metriccharacterNumber` INTEGER, PRIMARY KEY(`id`))");
        // parentID comes before id in this table and is NOT NULL, unlike comment where it is
        // nullable. The primary key is still id alone, so two replies with the same parentID are
        // allowed, but two with the same id are not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `replay` (`parentID` TEXT NOT NULL, `id` TEXT NOT NULL, `message` TEXT, `messageTime` TEXT, `userProfile_id` TEXT, `userProfile_userName` TEXT, `userProfile_email` TEXT, `userProfile_firstName` TEXT, `userProfile_lastName` TEXT, `userProfile_description` TEXT, `userProfile_created_at` TEXT, `userProfile_isVerified` INTEGER, `userProfile_rating` REAL, `userProfile_address` TEXT, `userProfile_profilePictureId` TEXT, `userProfile_followers` TEXT, `userProfile_following` TEXT, `userProfile_products` TEXT, `userProfile_unAvailableProducts` TEXT, `userProfile_favorites` TEXT, `userProfile_suspended` INTEGER, `userProfile_ableToRecivePayment` INTEGER, `userProfile_createdAtHumanized` TEXT, `userProfile_isFollowed` INTEGER, `userProfile_isFollowing` INTEGER, `userProfile_activeProducts` TEXT, `userProfile_availableProducts` TEXT, `userProfile_phone` TEXT, `userProfile_ratingCount` TEXT, `userProfile_userRatings` TEXT, `userProfile_activeSuspensions` TEXT, `userProfile_profilePictureURL` TEXT, `userProfile_contact_email` TEXT, `userProfile_badgeid` TEXT, `userProfile_badgename` TEXT, `userProfile_badgeiconURL` TEXT, `userProfile_badgetier` TEXT, `userProfile_badgeprice` TEXT, `userProfile_badgemaxPrice` TEXT, `userProfile_badgemaxProduct` TEXT, `userProfile_badgeduration` TEXT, `userProfile_badgeactive` INTEGER, `userProfile_user_id` TEXT, `userProfile_user_ext` TEXT, `userProfile_user_size` TEXT, `userProfile_user_mime` TEXT, `userProfile_user_name` TEXT, `userProfile_user_hash` TEXT, `userProfile_user_url` TEXT, PRIMARY KEY(`id`))");
        // Has the same layout as comment plus one extra rating column. It stores rating as TEXT,
        // while the embedded userProfile_rating is REAL. The total is 5 own columns plus 45
        // profile columns, which makes 50.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userrating` (`id` TEXT NOT NULL, `parentID` TEXT, `message` TEXT, `rating` TEXT, `commentRepliesCount` TEXT NOT NULL, `userProfile_id` TEXT, `userProfile_userName` TEXT, `userProfile_email` TEXT, `userProfile_firstName` TEXT, `userProfile_lastName` TEXT, `userProfile_description` TEXT, `userProfile_created_at` TEXT, `userProfile_isVerified` INTEGER, `userProfile_rating` REAL, `userProfile_address` TEXT, `userProfile_profilePictureId` TEXT, `userProfile_followers` TEXT, `userProfile_following` TEXT, `userProfile_products` TEXT, `userProfile_unAvailableProducts` TEXT, `userProfile_favorites` TEXT, `userProfile_suspended` INTEGER, `userProfile_ableToRecivePayment` INTEGER, `userProfile_createdAtHumanized` TEXT, `userProfile_isFollowed` INTEGER, `userProfile_isFollowing` INTEGER, `userProfile_activeProducts` TEXT, `userProfile_availableProducts` TEXT, `userProfile_phone` TEXT, `userProfile_ratingCount` TEXT, `userProfile_userRatings` TEXT, `userProfile_activeSuspensions` TEXT, `userProfile_profilePictureURL` TEXT, `userProfile_contact_email` TEXT, `userProfile_badgeid` TEXT, `userProfile_badgename` TEXT, `userProfile_badgeiconURL` TEXT, `userProfile_badgetier` TEXT, `userProfile_badgeprice` TEXT, `userProfile_badgemaxPrice` TEXT, `userProfile_badgemaxProduct` TEXT, `userProfile_badgeduration` TEXT, `userProfile_badgeactive` INTEGER, `userProfile_user_id` TEXT, `userProfile_user_ext` TEXT, `userProfile_user_size` TEXT, `userProfile_user_mime` TEXT, `userProfile_user_name` TEXT, `userProfile_user_hash` TEXT, `userProfile_user_url` TEXT, PRIMARY KEY(`id`))");
        // Four columns are NOT NULL here: id, sources, subject and bEAUtiFulMEsSaGetiMe. An insert
        // missing any of them fails with a constraint error. messageTime is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` TEXT NOT NULL, `sources` TEXT NOT NULL, `actionDescriptor` TEXT, `photoURL` TEXT, `seen` INTEGER, `subject` TEXT NOT NULL, `bEAUtiFulMEsSaGetiMe` TEXT NOT NULL, `messageTime` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cityuser` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countryusr` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `badgeupdate` (`id` TEXT NOT NULL, `name` TEXT, `tier` TEXT, `maxPrice` TEXT, `maxProduct` TEXT, `duration` TEXT, `iconId` TEXT, `iconURL` TEXT, `userCount` TEXT, PRIMARY KEY(`id`))");
        // A one-column table whose only column, tagId, is both the primary key and NOT NULL, so it
        // holds a set of distinct tag ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tagsId` (`tagId` TEXT NOT NULL, PRIMARY KEY(`tagId`))");
        // values is a SQL keyword used as a column name. It works here only because of the
        // backtick quoting, and any hand-written query against this table has to quote it the same
        // way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metric` (`id` TEXT NOT NULL, `name` TEXT, `unit` TEXT, `values` TEXT, `parentCategory` INTEGER, `inherited` INTEGER, `propagatesToSubCategories` INTEGER, `type` TEXT NOT NULL, `description` TEXT, `isObligatory` INTEGER NOT NULL, `characterNumber` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The only table with an INTEGER AUTOINCREMENT key. Inserting a row with a null or zero id
        // lets SQLite assign the next id, while every other table expects the caller to supply a
        // TEXT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `valuseSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `value` TEXT)");
        // Both id and value are NOT NULL, so a setting cannot be stored without a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Both columns are NOT NULL, so every id stored here must come with a substitution string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translatelist` (`id` TEXT NOT NULL, `substitution` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This bookkeeping table is not one of the entity tables. It is absent from dropAllTables,
        // the tracker list and clearAllTables, so it survives clearing and holds the schema
        // identity across opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keyed on a fixed id keeps exactly one row however often creation runs.
        // The stored hash is what RoomOpenHelper later checks against the identity hash passed to
        // its constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1550745b549240db0dea44f765c7975d')");
      }

      // Used when a version change has no migration path and destructive fallback is allowed. Room
      // then calls this and createAllTables, losing all cached rows. IF EXISTS lets it run on a
      // file where some tables were never created. room_master_table is deliberately not dropped,
      // because createAllTables rewrites its row anyway.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `category_metrics`");
        _db.execSQL("DROP TABLE IF EXISTS `product_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `boostproducts`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `user_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `image`");
        _db.execSQL("DROP TABLE IF EXISTS `role`");
        _db.execSQL("DROP TABLE IF EXISTS `auth`");
        _db.execSQL("DROP TABLE IF EXISTS `comment`");
        _db.execSQL("DROP TABLE IF EXISTS `badgee`");
        _db.execSQL("DROP TABLE IF EXISTS `user_badgee`");
        _db.execSQL("DROP TABLE IF EXISTS `productAttributes`");
        _db.execSQL("DROP TABLE IF EXISTS `replay`");
        _db.execSQL("DROP TABLE IF EXISTS `userrating`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `cityuser`");
        _db.execSQL("DROP TABLE IF EXISTS `countryusr`");
        _db.execSQL("DROP TABLE IF EXISTS `badgeupdate`");
        _db.execSQL("DROP TABLE IF EXISTS `tagsId`");
        _db.execSQL("DROP TABLE IF EXISTS `metric`");
        _db.execSQL("DROP TABLE IF EXISTS `valuseSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `settings`");
        _db.execSQL("DROP TABLE IF EXISTS `translatelist`");
      }

      // Called once, just after createAllTables on a brand-new file. It only forwards the event to
      // the callbacks registered on the database builder, in the order they were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is null when no callback was registered on the builder, so without
        // this check a database built without callbacks would throw here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished. The order matters: the
      // connection is published, then the tracker is prepared, and only then do the builder
      // callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the RoomDatabase field. The database's other operations
        // use it to know which connection is open.
        mDatabase = _db;
        // Prepares change tracking on this connection before any registered callback can touch the
        // tables, so that writes from those callbacks are also seen by the tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It removes any full-text-search sync triggers so that migration
      // statements do not fire them. No virtual tables are created in this schema, so normally
      // there are no such triggers to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations, to prove that the migrated file has the same schema a fresh install
      // would have. For every table it builds the expected TableInfo, reads the actual one from
      // the file, and throws IllegalStateException at the first mismatch. Because the exception
      // escapes the open, a faulty migration stops the app from using the database instead of
      // letting it run on a schema the DAOs do not expect.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the number of columns put into it, 9 here. Columns are
        // keyed by name, so the order of the put calls has no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(9);
        // The Column arguments are name, declared type, notNull and primary-key position. Here id
        // is TEXT, NOT NULL and position 1, which matches PRIMARY KEY(`id`). Every other column in
        // this schema uses position 0, because each table has a single-column key.
        _columnsCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCategory.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0));
        _columnsCategory.put("totalBoostRatePerHour", new TableInfo.Column("totalBoostRatePerHour", "TEXT", false, 0));
        _columnsCategory.put("iconOnURL", new TableInfo.Column("iconOnURL", "TEXT", false, 0));
        _columnsCategory.put("iconOffURL", new TableInfo.Column("iconOffURL", "TEXT", false, 0));
        _columnsCategory.put("boostRatePerHour", new TableInfo.Column("boostRatePerHour", "REAL", false, 0));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategory.put("metrics", new TableInfo.Column("metrics", "TEXT", false, 0));
        _columnsCategory.put("inheritedMetrics", new TableInfo.Column("inheritedMetrics", "TEXT", false, 0));
        // Empty foreign-key and index sets mean the file must have none either. An index added by
        // a migration alone would therefore fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        // Reads the live shape of the table from SQLite's schema information. If a migration
        // dropped the table, the result has no columns and the comparison below fails.
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        // Equality covers the table name, every column's type, NOT NULL flag and key position, and
        // the foreign keys and indices. A single column whose nullability differs from
        // createAllTables is enough to fail.
        if (! _infoCategory.equals(_existingCategory)) {
          // The message holds both descriptions, so the log shows which table broke and how the
          // expected and found columns differ.
          throw new IllegalStateException("Migration didn't properly handle category(com.torlera.snb.mvvm.entities.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Five columns. Both id and parentId are expected NOT NULL, which matches the CREATE
        // statement for category_metrics.
        final HashMap<String, TableInfo.Column> _columnsCategoryMetrics = new HashMap<String, TableInfo.Column>(5);
        _columnsCategoryMetrics.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCategoryMetrics.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0));
        _columnsCategoryMetrics.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategoryMetrics.put("metrics", new TableInfo.Column("metrics", "TEXT", false, 0));
        _columnsCategoryMetrics.put("inheritedMetrics", new TableInfo.Column("inheritedMetrics", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryMetrics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryMetrics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryMetrics = new TableInfo("category_metrics", _columnsCategoryMetrics, _foreignKeysCategoryMetrics, _indicesCategoryMetrics);
        final TableInfo _existingCategoryMetrics = TableInfo.read(_db, "category_metrics");
        if (! _infoCategoryMetrics.equals(_existingCategoryMetrics)) {
          throw new IllegalStateException("Migration didn't properly handle category_metrics(com.torlera.snb.mvvm.entities.CategoryMetricsEntity).\n"
                  + " Expected:\n" + _infoCategoryMetrics + "\n"
                  + " Found:\n" + _existingCategoryMetrics);
        }
        // The smallest real entity check after the two-column tables: three columns, of which only
        // id is required.
        final HashMap<String, TableInfo.Column> _columnsProductCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsProductCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProductCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProductCategories.put("StoreSectionId", new TableInfo.Column("StoreSectionId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductCategories = new TableInfo("product_categories", _columnsProductCategories, _foreignKeysProductCategories, _indicesProductCategories);
        final TableInfo _existingProductCategories = TableInfo.read(_db, "product_categories");
        if (! _infoProductCategories.equals(_existingProductCategories)) {
          throw new IllegalStateException("Migration didn't properly handle product_categories(com.torlera.snb.mvvm.entities.ProductCategoriesEntity).\n"
                  + " Expected:\n" + _infoProductCategories + "\n"
                  + " Found:\n" + _existingProductCategories);
        }
        // Capacity 105 counts 51 product columns, then 45 from userProfile_id through
        // userProfile_user_url, then 9 from badgeid through badgeactive, for 105 in all. Any
        // column added to the products CREATE statement needs its own put here, or validation
        // after a migration fails on the extra column.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(105);
        _columnsProducts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProducts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProducts.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProducts.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsProducts.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsProducts.put("isRequest", new TableInfo.Column("isRequest", "INTEGER", false, 0));
        _columnsProducts.put("product_category_id", new TableInfo.Column("product_category_id", "TEXT", false, 0));
        _columnsProducts.put("productPhotoURL", new TableInfo.Column("productPhotoURL", "TEXT", false, 0));
        _columnsProducts.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        _columnsProducts.put("currentDiscountRate", new TableInfo.Column("currentDiscountRate", "INTEGER", false, 0));
        _columnsProducts.put("h", new TableInfo.Column("h", "INTEGER", false, 0));
        _columnsProducts.put("w", new TableInfo.Column("w", "INTEGER", false, 0));
        _columnsProducts.put("imageCount", new TableInfo.Column("imageCount", "INTEGER", false, 0));
        _columnsProducts.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0));
        _columnsProducts.put("shares", new TableInfo.Column("shares", "TEXT", false, 0));
        _columnsProducts.put("boostCategory", new TableInfo.Column("boostCategory", "TEXT", false, 0));
        _columnsProducts.put("productPhotoURLs", new TableInfo.Column("productPhotoURLs", "TEXT", false, 0));
        _columnsProducts.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsProducts.put("newCurrency", new TableInfo.Column("newCurrency", "TEXT", false, 0));
        _columnsProducts.put("comments_product", new TableInfo.Column("comments_product", "TEXT", false, 0));
        _columnsProducts.put("productAttributes", new TableInfo.Column("productAttributes", "TEXT", false, 0));
        _columnsProducts.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsProducts.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", false, 0));
        _columnsProducts.put("shares_count", new TableInfo.Column("shares_count", "INTEGER", false, 0));
        _columnsProducts.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
        _columnsProducts.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", false, 0));
        _columnsProducts.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsProducts.put("productCommentsCount", new TableInfo.Column("productCommentsCount", "TEXT", false, 0));
        _columnsProducts.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsProducts.put("productLikesCount", new TableInfo.Column("productLikesCount", "INTEGER", false, 0));
        _columnsProducts.put("productSharesCount", new TableInfo.Column("productSharesCount", "TEXT", false, 0));
        _columnsProducts.put("condition", new TableInfo.Column("condition", "TEXT", false, 0));
        _columnsProducts.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", false, 0));
        _columnsProducts.put("likes", new TableInfo.Column("likes", "INTEGER", false, 0));
        _columnsProducts.put("isShared", new TableInfo.Column("isShared", "TEXT", false, 0));
        _columnsProducts.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsProducts.put("imperfections", new TableInfo.Column("imperfections", "TEXT", false, 0));
        _columnsProducts.put("isFavored", new TableInfo.Column("isFavored", "INTEGER", false, 0));
        _columnsProducts.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsProducts.put("available", new TableInfo.Column("available", "INTEGER", false, 0));
        _columnsProducts.put("boostViewToken", new TableInfo.Column("boostViewToken", "TEXT", false, 0));
        _columnsProducts.put("viewBudget", new TableInfo.Column("viewBudget", "TEXT", false, 0));
        _columnsProducts.put("viewCount", new TableInfo.Column("viewCount", "TEXT", false, 0));
        _columnsProducts.put("clickCount", new TableInfo.Column("clickCount", "TEXT", false, 0));
        _columnsProducts.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsProducts.put("serveCount", new TableInfo.Column("serveCount", "TEXT", false, 0));
        _columnsProducts.put("start", new TableInfo.Column("start", "TEXT", false, 0));
        _columnsProducts.put("remainingSeconds", new TableInfo.Column("remainingSeconds", "TEXT", false, 0));
        _columnsProducts.put("createdAtHumanized", new TableInfo.Column("createdAtHumanized", "TEXT", false, 0));
        _columnsProducts.put("remainingSecondes", new TableInfo.Column("remainingSecondes", "TEXT", false, 0));
        _columnsProducts.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0));
        // The prefixed block begins here and repeats, one to one, the 45 columns of user_profile.
        // The types must stay in step, for example userProfile_rating is REAL just like rating
        // there.
        _columnsProducts.put("userProfile_id", new TableInfo.Column("userProfile_id", "TEXT", false, 0));
        _columnsProducts.put("userProfile_userName", new TableInfo.Column("userProfile_userName", "TEXT", false, 0));
        _columnsProducts.put("userProfile_email", new TableInfo.Column("userProfile_email", "TEXT", false, 0));
        _columnsProducts.put("userProfile_firstName", new TableInfo.Column("userProfile_firstName", "TEXT", false, 0));
        _columnsProducts.put("userProfile_lastName", new TableInfo.Column("userProfile_lastName", "TEXT", false, 0));
        _columnsProducts.put("userProfile_description", new TableInfo.Column("userProfile_description", "TEXT", false, 0));
        _columnsProducts.put("userProfile_created_at", new TableInfo.Column("userProfile_created_at", "TEXT", false, 0));
        _columnsProducts.put("userProfile_isVerified", new TableInfo.Column("userProfile_isVerified", "INTEGER", false, 0));
        _columnsProducts.put("userProfile_rating", new TableInfo.Column("userProfile_rating", "REAL", false, 0));
        _columnsProducts.put("userProfile_address", new TableInfo.Column("userProfile_address", "TEXT", false, 0));
        _columnsProducts.put("userProfile_profilePictureId", new TableInfo.Column("userProfile_profilePictureId", "TEXT", false, 0));
        _columnsProducts.put("userProfile_followers", new TableInfo.Column("userProfile_followers", "TEXT", false, 0));
        _columnsProducts.put("userProfile_following", new TableInfo.Column("userProfile_following", "TEXT", false, 0));
        _columnsProducts.put("userProfile_products", new TableInfo.Column("userProfile_products", "TEXT", false, 0));
        _columnsProducts.put("userProfile_unAvailableProducts", new TableInfo.Column("userProfile_unAvailableProducts", "TEXT", false, 0));
        _columnsProducts.put("userProfile_favorites", new TableInfo.Column("userProfile_favorites", "TEXT", false, 0));
        _columnsProducts.put("userProfile_suspended", new TableInfo.Column("userProfile_suspended", "INTEGER", false, 0));
        _columnsProducts.put("userProfile_ableToRecivePayment", new TableInfo.Column("userProfile_ableToRecivePayment", "INTEGER", false, 0));
        _columnsProducts.put("userProfile_createdAtHumanized", new TableInfo.Column("userProfile_createdAtHumanized", "TEXT", false, 0));
        _columnsProducts.put("userProfile_isFollowed", new TableInfo.Column("userProfile_isFollowed", "INTEGER", false, 0));
        _columnsProducts.put("userProfile_isFollowing", new TableInfo.Column("userProfile_isFollowing", "INTEGER", false, 0));
        _columnsProducts.put("userProfile_activeProducts", new TableInfo.Column("userProfile_activeProducts", "TEXT", false, 0));
        _columnsProducts.put("userProfile_availableProducts", new TableInfo.Column("userProfile_availableProducts", "TEXT", false, 0));
        _columnsProducts.put("userProfile_phone", new TableInfo.Column("userProfile_phone", "TEXT", false, 0));
        _columnsProducts.put("userProfile_ratingCount", new TableInfo.Column("userProfile_ratingCount", "TEXT", false, 0));
        _columnsProducts.put("userProfile_userRatings", new TableInfo.Column("userProfile_userRatings", "TEXT", false, 0));
        _columnsProducts.put("userProfile_activeSuspensions", new TableInfo.Column("userProfile_activeSuspensions", "TEXT", false, 0));
        _columnsProducts.put("userProfile_profilePictureURL", new TableInfo.Column("userProfile_profilePictureURL", "TEXT", false, 0));
        _columnsProducts.put("userProfile_contact_email", new TableInfo.Column("userProfile_contact_email", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgeid", new TableInfo.Column("userProfile_badgeid", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgename", new TableInfo.Column("userProfile_badgename", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgeiconURL", new TableInfo.Column("userProfile_badgeiconURL", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgetier", new TableInfo.Column("userProfile_badgetier", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgeprice", new TableInfo.Column("userProfile_badgeprice", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgemaxPrice", new TableInfo.Column("userProfile_badgemaxPrice", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgemaxProduct", new TableInfo.Column("userProfile_badgemaxProduct", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgeduration", new TableInfo.Column("userProfile_badgeduration", "TEXT", false, 0));
        _columnsProducts.put("userProfile_badgeactive", new TableInfo.Column("userProfile_badgeactive", "INTEGER", false, 0));
        _columnsProducts.put("userProfile_user_id", new TableInfo.Column("userProfile_user_id", "TEXT", false, 0));
        _columnsProducts.put("userProfile_user_ext", new TableInfo.Column("userProfile_user_ext", "TEXT", false, 0));
        _columnsProducts.put("userProfile_user_size", new TableInfo.Column("userProfile_user_size", "TEXT", false, 0));
        _columnsProducts.put("userProfile_user_mime", new TableInfo.Column("userProfile_user_mime", "TEXT", false, 0));
        _columnsProducts.put("userProfile_user_name", new TableInfo.Column("userProfile_user_name", "TEXT", false, 0));
        _columnsProducts.put("userProfile_user_hash", new TableInfo.Column("userProfile_user_hash", "TEXT", false, 0));
        _columnsProducts.put("userProfile_user_url", new TableInfo.Column("userProfile_user_url", "TEXT", false, 0));
        // The trailing badge block uses the prefix badge with no underscore. The userProfile_badge
        // columns above are a different group, so the two sets can hold different badges for the
        // same row.
        _columnsProducts.put("badgeid", new TableInfo.Column("badgeid", "TEXT", false, 0));
        _columnsProducts.put("badgename", new TableInfo.Column("badgename", "TEXT", false, 0));
        _columnsProducts.put("badgeiconURL", new TableInfo.Column("badgeiconURL", "TEXT", false, 0));
        _columnsProducts.put("badgetier", new TableInfo.Column("badgetier", "TEXT", false, 0));
        _columnsProducts.put("badgeprice", new TableInfo.Column("badgeprice", "TEXT", false, 0));
        _columnsProducts.put("badgemaxPrice", new TableInfo.Column("badgemaxPrice", "TEXT", false, 0));
        _columnsProducts.put("badgemaxProduct", new TableInfo.Column("badgemaxProduct", "TEXT", false, 0));
        _columnsProducts.put("badgeduration", new TableInfo.Column("badgeduration", "TEXT", false, 0));
        _columnsProducts.put("badgeactive", new TableInfo.Column("badgeactive", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.torlera.snb.mvvm.entities.ProductsEntity).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // Twelve columns, all TEXT and all nullable except id. The product and profile values are
        // therefore checked only as single text columns, not field by field.
        final HashMap<String, TableInfo.Column> _columnsBoostproducts = new HashMap<String, TableInfo.Column>(12);
        _columnsBoostproducts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsBoostproducts.put("userProfile", new TableInfo.Column("userProfile", "TEXT", false, 0));
        _columnsBoostproducts.put("product", new TableInfo.Column("product", "TEXT", false, 0));
        _columnsBoostproducts.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
        _columnsBoostproducts.put("boostViewToken", new TableInfo.Column("boostViewToken", "TEXT", false, 0));
        _columnsBoostproducts.put("viewBudget", new TableInfo.Column("viewBudget", "TEXT", false, 0));
        _columnsBoostproducts.put("viewCount", new TableInfo.Column("viewCount", "TEXT", false, 0));
        _columnsBoostproducts.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsBoostproducts.put("serveCount", new TableInfo.Column("serveCount", "TEXT", false, 0));
        _columnsBoostproducts.put("start", new TableInfo.Column("start", "TEXT", false, 0));
        _columnsBoostproducts.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsBoostproducts.put("remainingSeconds", new TableInfo.Column("remainingSeconds", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoostproducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoostproducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoostproducts = new TableInfo("boostproducts", _columnsBoostproducts, _foreignKeysBoostproducts, _indicesBoostproducts);
        final TableInfo _existingBoostproducts = TableInfo.read(_db, "boostproducts");
        if (! _infoBoostproducts.equals(_existingBoostproducts)) {
          throw new IllegalStateException("Migration didn't properly handle boostproducts(com.torlera.snb.mvvm.entities.BosstedProduct).\n"
                  + " Expected:\n" + _infoBoostproducts + "\n"
                  + " Found:\n" + _existingBoostproducts);
        }
        // Capacity 57 is 8 user columns, plus 4 role columns, plus 45 profile columns, which makes
        // 57.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(57);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsUser.put("confirmed", new TableInfo.Column("confirmed", "INTEGER", false, 0));
        _columnsUser.put("blocked", new TableInfo.Column("blocked", "INTEGER", false, 0));
        // user_role_id is expected NOT NULL with key position 0. It is required but not part of
        // the primary key.
        _columnsUser.put("user_role_id", new TableInfo.Column("user_role_id", "TEXT", true, 0));
        _columnsUser.put("user_role_name", new TableInfo.Column("user_role_name", "TEXT", false, 0));
        _columnsUser.put("user_role_description", new TableInfo.Column("user_role_description", "TEXT", false, 0));
        _columnsUser.put("user_role_type", new TableInfo.Column("user_role_type", "TEXT", false, 0));
        // user_profileid is likewise required but is not a key. The remaining user_profile columns
        // are nullable.
        _columnsUser.put("user_profileid", new TableInfo.Column("user_profileid", "TEXT", true, 0));
        _columnsUser.put("user_profileuserName", new TableInfo.Column("user_profileuserName", "TEXT", false, 0));
        _columnsUser.put("user_profileemail", new TableInfo.Column("user_profileemail", "TEXT", false, 0));
        _columnsUser.put("user_profilefirstName", new TableInfo.Column("user_profilefirstName", "TEXT", false, 0));
        _columnsUser.put("user_profilelastName", new TableInfo.Column("user_profilelastName", "TEXT", false, 0));
        _columnsUser.put("user_profiledescription", new TableInfo.Column("user_profiledescription", "TEXT", false, 0));
        _columnsUser.put("user_profilecreated_at", new TableInfo.Column("user_profilecreated_at", "TEXT", false, 0));
        _columnsUser.put("user_profileisVerified", new TableInfo.Column("user_profileisVerified", "INTEGER", false, 0));
        _columnsUser.put("user_profilerating", new TableInfo.Column("user_profilerating", "REAL", false, 0));
        _columnsUser.put("user_profileaddress", new TableInfo.Column("user_profileaddress", "TEXT", false, 0));
        _columnsUser.put("user_profileprofilePictureId", new TableInfo.Column("user_profileprofilePictureId", "TEXT", false, 0));
        _columnsUser.put("user_profilefollowers", new TableInfo.Column("user_profilefollowers", "TEXT", false, 0));
        _columnsUser.put("user_profilefollowing", new TableInfo.Column("user_profilefollowing", "TEXT", false, 0));
        _columnsUser.put("user_profileproducts", new TableInfo.Column("user_profileproducts", "TEXT", false, 0));
        _columnsUser.put("user_profileunAvailableProducts", new TableInfo.Column("user_profileunAvailableProducts", "TEXT", false, 0));
        _columnsUser.put("user_profilefavorites", new TableInfo.Column("user_profilefavorites", "TEXT", false, 0));
        _columnsUser.put("user_profilesuspended", new TableInfo.Column("user_profilesuspended", "INTEGER", false, 0));
        _columnsUser.put("user_profileableToRecivePayment", new TableInfo.Column("user_profileableToRecivePayment", "INTEGER", false, 0));
        _columnsUser.put("user_profilecreatedAtHumanized", new TableInfo.Column("user_profilecreatedAtHumanized", "TEXT", false, 0));
        _columnsUser.put("user_profileisFollowed", new TableInfo.Column("user_profileisFollowed", "INTEGER", false, 0));
        _columnsUser.put("user_profileisFollowing", new TableInfo.Column("user_profileisFollowing", "INTEGER", false, 0));
        _columnsUser.put("user_profileactiveProducts", new TableInfo.Column("user_profileactiveProducts", "TEXT", false, 0));
        _columnsUser.put("user_profileavailableProducts", new TableInfo.Column("user_profileavailableProducts", "TEXT", false, 0));
        _columnsUser.put("user_profilephone", new TableInfo.Column("user_profilephone", "TEXT", false, 0));
        _columnsUser.put("user_profileratingCount", new TableInfo.Column("user_profileratingCount", "TEXT", false, 0));
        _columnsUser.put("user_profileuserRatings", new TableInfo.Column("user_profileuserRatings", "TEXT", false, 0));
        _columnsUser.put("user_profileactiveSuspensions", new TableInfo.Column("user_profileactiveSuspensions", "TEXT", false, 0));
        _columnsUser.put("user_profileprofilePictureURL", new TableInfo.Column("user_profileprofilePictureURL", "TEXT", false, 0));
        _columnsUser.put("user_profilecontact_email", new TableInfo.Column("user_profilecontact_email", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgeid", new TableInfo.Column("user_profilebadgeid", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgename", new TableInfo.Column("user_profilebadgename", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgeiconURL", new TableInfo.Column("user_profilebadgeiconURL", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgetier", new TableInfo.Column("user_profilebadgetier", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgeprice", new TableInfo.Column("user_profilebadgeprice", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgemaxPrice", new TableInfo.Column("user_profilebadgemaxPrice", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgemaxProduct", new TableInfo.Column("user_profilebadgemaxProduct", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgeduration", new TableInfo.Column("user_profilebadgeduration", "TEXT", false, 0));
        _columnsUser.put("user_profilebadgeactive", new TableInfo.Column("user_profilebadgeactive", "INTEGER", false, 0));
        _columnsUser.put("user_profileuser_id", new TableInfo.Column("user_profileuser_id", "TEXT", false, 0));
        _columnsUser.put("user_profileuser_ext", new TableInfo.Column("user_profileuser_ext", "TEXT", false, 0));
        _columnsUser.put("user_profileuser_size", new TableInfo.Column("user_profileuser_size", "TEXT", false, 0));
        _columnsUser.put("user_profileuser_mime", new TableInfo.Column("user_profileuser_mime", "TEXT", false, 0));
        _columnsUser.put("user_profileuser_name", new TableInfo.Column("user_profileuser_name", "TEXT", false, 0));
        _columnsUser.put("user_profileuser_hash", new TableInfo.Column("user_profileuser_hash", "TEXT", false, 0));
        _columnsUser.put("user_profileuser_url", new TableInfo.Column("user_profileuser_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.torlera.snb.mvvm.entities.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Forty-five columns. This count is the template that the prefixed profile blocks in
        // products, comment, replay and userrating each reproduce.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(45);
        _columnsUserProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserProfile.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsUserProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUserProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUserProfile.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsUserProfile.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsUserProfile.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", false, 0));
        _columnsUserProfile.put("rating", new TableInfo.Column("rating", "REAL", false, 0));
        _columnsUserProfile.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsUserProfile.put("profilePictureId", new TableInfo.Column("profilePictureId", "TEXT", false, 0));
        _columnsUserProfile.put("followers", new TableInfo.Column("followers", "TEXT", false, 0));
        _columnsUserProfile.put("following", new TableInfo.Column("following", "TEXT", false, 0));
        _columnsUserProfile.put("products", new TableInfo.Column("products", "TEXT", false, 0));
        _columnsUserProfile.put("unAvailableProducts", new TableInfo.Column("unAvailableProducts", "TEXT", false, 0));
        _columnsUserProfile.put("favorites", new TableInfo.Column("favorites", "TEXT", false, 0));
        _columnsUserProfile.put("suspended", new TableInfo.Column("suspended", "INTEGER", false, 0));
        _columnsUserProfile.put("ableToRecivePayment", new TableInfo.Column("ableToRecivePayment", "INTEGER", false, 0));
        _columnsUserProfile.put("createdAtHumanized", new TableInfo.Column("createdAtHumanized", "TEXT", false, 0));
        _columnsUserProfile.put("isFollowed", new TableInfo.Column("isFollowed", "INTEGER", false, 0));
        _columnsUserProfile.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", false, 0));
        _columnsUserProfile.put("activeProducts", new TableInfo.Column("activeProducts", "TEXT", false, 0));
        _columnsUserProfile.put("availableProducts", new TableInfo.Column("availableProducts", "TEXT", false, 0));
        _columnsUserProfile.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUserProfile.put("ratingCount", new TableInfo.Column("ratingCount", "TEXT", false, 0));
        _columnsUserProfile.put("userRatings", new TableInfo.Column("userRatings", "TEXT", false, 0));
        _columnsUserProfile.put("activeSuspensions", new TableInfo.Column("activeSuspensions", "TEXT", false, 0));
        _columnsUserProfile.put("profilePictureURL", new TableInfo.Column("profilePictureURL", "TEXT", false, 0));
        _columnsUserProfile.put("contact_email", new TableInfo.Column("contact_email", "TEXT", false, 0));
        _columnsUserProfile.put("badgeid", new TableInfo.Column("badgeid", "TEXT", false, 0));
        _columnsUserProfile.put("badgename", new TableInfo.Column("badgename", "TEXT", false, 0));
        _columnsUserProfile.put("badgeiconURL", new TableInfo.Column("badgeiconURL", "TEXT", false, 0));
        _columnsUserProfile.put("badgetier", new TableInfo.Column("badgetier", "TEXT", false, 0));
        _columnsUserProfile.put("badgeprice", new TableInfo.Column("badgeprice", "TEXT", false, 0));
        _columnsUserProfile.put("badgemaxPrice", new TableInfo.Column("badgemaxPrice", "TEXT", false, 0));
        _columnsUserProfile.put("badgemaxProduct", new TableInfo.Column("badgemaxProduct", "TEXT", false, 0));
        _columnsUserProfile.put("badgeduration", new TableInfo.Column("badgeduration", "TEXT", false, 0));
        _columnsUserProfile.put("badgeactive", new TableInfo.Column("badgeactive", "INTEGER", false, 0));
        // The user_ columns inside user_profile describe an embedded image: ext, size, mime, name,
        // hash and url match the image table's own column names.
        _columnsUserProfile.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsUserProfile.put("user_ext", new TableInfo.Column("user_ext", "TEXT", false, 0));
        _columnsUserProfile.put("user_size", new TableInfo.Column("user_size", "TEXT", false, 0));
        _columnsUserProfile.put("user_mime", new TableInfo.Column("user_mime", "TEXT", false, 0));
        _columnsUserProfile.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsUserProfile.put("user_hash", new TableInfo.Column("user_hash", "TEXT", false, 0));
        _columnsUserProfile.put("user_url", new TableInfo.Column("user_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(_db, "user_profile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          throw new IllegalStateException("Migration didn't properly handle user_profile(com.torlera.snb.mvvm.entities.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // Seven columns. Everything except id is nullable, including url.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(7);
        _columnsImage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsImage.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsImage.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsImage.put("mime", new TableInfo.Column("mime", "TEXT", false, 0));
        _columnsImage.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsImage.put("hash", new TableInfo.Column("hash", "TEXT", false, 0));
        _columnsImage.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage = new TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(_db, "image");
        if (! _infoImage.equals(_existingImage)) {
          throw new IllegalStateException("Migration didn't properly handle image(com.torlera.snb.mvvm.entities.ImageEntity).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // Four columns, all nullable but id. The same four fields appear in user under the
        // user_role_ prefix.
        final HashMap<String, TableInfo.Column> _columnsRole = new HashMap<String, TableInfo.Column>(4);
        _columnsRole.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsRole.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRole.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsRole.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRole = new TableInfo("role", _columnsRole, _foreignKeysRole, _indicesRole);
        final TableInfo _existingRole = TableInfo.read(_db, "role");
        if (! _infoRole.equals(_existingRole)) {
          throw new IllegalStateException("Migration didn't properly handle role(com.torlera.snb.mvvm.entities.RoleEntity).\n"
                  + " Expected:\n" + _infoRole + "\n"
                  + " Found:\n" + _existingRole);
        }
        // Four columns. expires_in must be INTEGER in the file, and a TEXT column there would fail
        // the check.
        final HashMap<String, TableInfo.Column> _columnsAuth = new HashMap<String, TableInfo.Column>(4);
        _columnsAuth.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsAuth.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0));
        _columnsAuth.put("expires_in", new TableInfo.Column("expires_in", "INTEGER", false, 0));
        _columnsAuth.put("token_type", new TableInfo.Column("token_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuth = new TableInfo("auth", _columnsAuth, _foreignKeysAuth, _indicesAuth);
        final TableInfo _existingAuth = TableInfo.read(_db, "auth");
        if (! _infoAuth.equals(_existingAuth)) {
          throw new IllegalStateException("Migration didn't properly handle auth(com.torlera.snb.mvvm.entities.AuthEntity).\n"
                  + " Expected:\n" + _infoAuth + "\n"
                  + " Found:\n" + _existingAuth);
        }
        // Capacity 49 is 4 comment columns plus the 45 prefixed profile columns.
        final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(49);
        _columnsComment.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsComment.put("parentID", new TableInfo.Column("parentID", "TEXT", false, 0));
        _columnsComment.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        // commentRepliesCount is the one required non-key column in comment, matching its NOT NULL
        // in the CREATE statement.
        _columnsComment.put("commentRepliesCount", new TableInfo.Column("commentRepliesCount", "TEXT", true, 0));
        _columnsComment.put("userProfile_id", new TableInfo.Column("userProfile_id", "TEXT", false, 0));
        _columnsComment.put("userProfile_userName", new TableInfo.Column("userProfile_userName", "TEXT", false, 0));
        _columnsComment.put("userProfile_email", new TableInfo.Column("userProfile_email", "TEXT", false, 0));
        _columnsComment.put("userProfile_firstName", new TableInfo.Column("userProfile_firstName", "TEXT", false, 0));
        _columnsComment.put("userProfile_lastName", new TableInfo.Column("userProfile_lastName", "TEXT", false, 0));
        _columnsComment.put("userProfile_description", new TableInfo.Column("userProfile_description", "TEXT", false, 0));
        _columnsComment.put("userProfile_created_at", new TableInfo.Column("userProfile_created_at", "TEXT", false, 0));
        _columnsComment.put("userProfile_isVerified", new TableInfo.Column("userProfile_isVerified", "INTEGER", false, 0));
        _columnsComment.put("userProfile_rating", new TableInfo.Column("userProfile_rating", "REAL", false, 0));
        _columnsComment.put("userProfile_address", new TableInfo.Column("userProfile_address", "TEXT", false, 0));
        _columnsComment.put("userProfile_profilePictureId", new TableInfo.Column("userProfile_profilePictureId", "TEXT", false, 0));
        _columnsComment.put("userProfile_followers", new TableInfo.Column("userProfile_followers", "TEXT", false, 0));
        _columnsComment.put("userProfile_following", new TableInfo.Column("userProfile_following", "TEXT", false, 0));
        _columnsComment.put("userProfile_products", new TableInfo.Column("userProfile_products", "TEXT", false, 0));
        _columnsComment.put("userProfile_unAvailableProducts", new TableInfo.Column("userProfile_unAvailableProducts", "TEXT", false, 0));
        _columnsComment.put("userProfile_favorites", new TableInfo.Column("userProfile_favorites", "TEXT", false, 0));
        _columnsComment.put("userProfile_suspended", new TableInfo.Column("userProfile_suspended", "INTEGER", false, 0));
        _columnsComment.put("userProfile_ableToRecivePayment", new TableInfo.Column("userProfile_ableToRecivePayment", "INTEGER", false, 0));
        _columnsComment.put("userProfile_createdAtHumanized", new TableInfo.Column("userProfile_createdAtHumanized", "TEXT", false, 0));
        _columnsComment.put("userProfile_isFollowed", new TableInfo.Column("userProfile_isFollowed", "INTEGER", false, 0));
        _columnsComment.put("userProfile_isFollowing", new TableInfo.Column("userProfile_isFollowing", "INTEGER", false, 0));
        _columnsComment.put("userProfile_activeProducts", new TableInfo.Column("userProfile_activeProducts", "TEXT", false, 0));
        _columnsComment.put("userProfile_availableProducts", new TableInfo.Column("userProfile_availableProducts", "TEXT", false, 0));
        _columnsComment.put("userProfile_phone", new TableInfo.Column("userProfile_phone", "TEXT", false, 0));
        _columnsComment.put("userProfile_ratingCount", new TableInfo.Column("userProfile_ratingCount", "TEXT", false, 0));
        _columnsComment.put("userProfile_userRatings", new TableInfo.Column("userProfile_userRatings", "TEXT", false, 0));
        _columnsComment.put("userProfile_activeSuspensions", new TableInfo.Column("userProfile_activeSuspensions", "TEXT", false, 0));
        _columnsComment.put("userProfile_profilePictureURL", new TableInfo.Column("userProfile_profilePictureURL", "TEXT", false, 0));
        _columnsComment.put("userProfile_contact_email", new TableInfo.Column("userProfile_contact_email", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgeid", new TableInfo.Column("userProfile_badgeid", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgename", new TableInfo.Column("userProfile_badgename", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgeiconURL", new TableInfo.Column("userProfile_badgeiconURL", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgetier", new TableInfo.Column("userProfile_badgetier", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgeprice", new TableInfo.Column("userProfile_badgeprice", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgemaxPrice", new TableInfo.Column("userProfile_badgemaxPrice", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgemaxProduct", new TableInfo.Column("userProfile_badgemaxProduct", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgeduration", new TableInfo.Column("userProfile_badgeduration", "TEXT", false, 0));
        _columnsComment.put("userProfile_badgeactive", new TableInfo.Column("userProfile_badgeactive", "INTEGER", false, 0));
        _columnsComment.put("userProfile_user_id", new TableInfo.Column("userProfile_user_id", "TEXT", false, 0));
        _columnsComment.put("userProfile_user_ext", new TableInfo.Column("userProfile_user_ext", "TEXT", false, 0));
        _columnsComment.put("userProfile_user_size", new TableInfo.Column("userProfile_user_size", "TEXT", false, 0));
        _columnsComment.put("userProfile_user_mime", new TableInfo.Column("userProfile_user_mime", "TEXT", false, 0));
        _columnsComment.put("userProfile_user_name", new TableInfo.Column("userProfile_user_name", "TEXT", false, 0));
        _columnsComment.put("userProfile_user_hash", new TableInfo.Column("userProfile_user_hash", "TEXT", false, 0));
        _columnsComment.put("userProfile_user_url", new TableInfo.Column("userProfile_user_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(_db, "comment");
        if (! _infoComment.equals(_existingComment)) {
          throw new IllegalStateException("Migration didn't properly handle comment(com.torlera.snb.mvvm.entities.ProductComment).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        // Twelve columns: id, badgesProductCount and createdAt, then the 9 UserBadgeeEntity_
        // columns, which mirror user_badgee.
        final HashMap<String, TableInfo.Column> _columnsBadgee = new HashMap<String, TableInfo.Column>(12);
        _columnsBadgee.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsBadgee.put("badgesProductCount", new TableInfo.Column("badgesProductCount", "TEXT", false, 0));
        _columnsBadgee.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_id", new TableInfo.Column("UserBadgeeEntity_id", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_name", new TableInfo.Column("UserBadgeeEntity_name", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_iconURL", new TableInfo.Column("UserBadgeeEntity_iconURL", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_tier", new TableInfo.Column("UserBadgeeEntity_tier", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_price", new TableInfo.Column("UserBadgeeEntity_price", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_maxPrice", new TableInfo.Column("UserBadgeeEntity_maxPrice", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_maxProduct", new TableInfo.Column("UserBadgeeEntity_maxProduct", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_duration", new TableInfo.Column("UserBadgeeEntity_duration", "TEXT", false, 0));
        _columnsBadgee.put("UserBadgeeEntity_active", new TableInfo.Column("UserBadgeeEntity_active", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadgee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBadgee = new TableInfo("badgee", _columnsBadgee, _foreignKeysBadgee, _indicesBadgee);
        final TableInfo _existingBadgee = TableInfo.read(_db, "badgee");
        if (! _infoBadgee.equals(_existingBadgee)) {
          throw new IllegalStateException("Migration didn't properly handle badgee(com.torlera.snb.mvvm.entities.BadgeEntity).\n"
                  + " Expected:\n" + _infoBadgee + "\n"
                  + " Found:\n" + _existingBadgee);
        }
        // Nine columns. The same nine reappear in badgee under the UserBadgeeEntity_ prefix.
        final HashMap<String, TableInfo.Column> _columnsUserBadgee = new HashMap<String, TableInfo.Column>(9);
        _columnsUserBadgee.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserBadgee.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserBadgee.put("iconURL", new TableInfo.Column("iconURL", "TEXT", false, 0));
        _columnsUserBadgee.put("tier", new TableInfo.Column("tier", "TEXT", false, 0));
        _columnsUserBadgee.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsUserBadgee.put("maxPrice", new TableInfo.Column("maxPrice", "TEXT", false, 0));
        _columnsUserBadgee.put("maxProduct", new TableInfo.Column("maxProduct", "TEXT", false, 0));
        _columnsUserBadgee.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsUserBadgee.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBadgee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBadgee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBadgee = new TableInfo("user_badgee", _columnsUserBadgee, _foreignKeysUserBadgee, _indicesUserBadgee);
        final TableInfo _existingUserBadgee = TableInfo.read(_db, "user_badgee");
        if (! _infoUserBadgee.equals(_existingUserBadgee)) {
          throw new IllegalStateException("Migration didn't properly handle user_badgee(com.torlera.snb.mvvm.entities.UserBadgeeEntity).\n"
                  + " Expected:\n" + _infoUserBadgee + "\n"
                  + " Found:\n" + _existingUserBadgee);
        }
        // Twelve columns: id plus the 11 metric-prefixed copies of the metric table. All copies
        // are expected nullable, unlike three of their counterparts in metric.
        final HashMap<String, TableInfo.Column> _columnsProductAttributes = new HashMap<String, TableInfo.Column>(12);
        _columnsProductAttributes.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProductAttributes.put("metricid", new TableInfo.Column("metricid", "TEXT", false, 0));
        _columnsProductAttributes.put("metricname", new TableInfo.Column("metricname", "TEXT", false, 0));
        _columnsProductAttributes.put("metricunit", new TableInfo.Column("metricunit", "TEXT", false, 0));
        _columnsProductAttributes.put("metricvalues", new TableInfo.Column("metricvalues", "TEXT", false, 0));
        _columnsProductAttributes.put("metricparentCategory", new TableInfo.Column("metricparentCategory", "INTEGER", false, 0));
        _columnsProductAttributes.put("metricinherited", new TableInfo.Column("metricinherited", "INTEGER", false, 0));
        _columnsProductAttributes.put("metricpropagatesToSubCategories", new TableInfo.Column("metricpropagatesToSubCategories", "INTEGER", false, 0));
        _columnsProductAttributes.put("metrictype", new TableInfo.Column("metrictype", "TEXT", false, 0));
        _columnsProductAttributes.put("metricdescription", new TableInfo.Column("metricdescription", "TEXT", false, 0));
        _columnsProductAttributes.put("metricisObligatory", new TableInfo.Column("metricisObligatory", "INTEGER", false, 0));
        _columnsProductAttributes.put("metriccharacterNumber", new TableInfo.Column("metriccharacterNumber", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductAttributes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductAttributes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductAttributes = new TableInfo("productAttributes", _columnsProductAttributes, _foreignKeysProductAttributes, _indicesProductAttributes);
        final TableInfo _existingProductAttributes = TableInfo.read(_db, "productAttributes");
        if (! _infoProductAttributes.equals(_existingProductAttributes)) {
          throw new IllegalStateException("Migration didn't properly handle productAttributes(com.torlera.snb.mvvm.entities.ProductAttributes).\n"
                  + " Expected:\n" + _infoProductAttributes + "\n"
                  + " Found:\n" + _existingProductAttributes);
        }
        // Capacity 49: parentID, id, message and messageTime plus the 45 profile columns.
        final HashMap<String, TableInfo.Column> _columnsReplay = new HashMap<String, TableInfo.Column>(49);
        // parentID is expected NOT NULL with key position 0. If a migration left it nullable,
        // validation would fail even though id alone is the key.
        _columnsReplay.put("parentID", new TableInfo.Column("parentID", "TEXT", true, 0));
        _columnsReplay.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsReplay.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsReplay.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0));
        _columnsReplay.put("userProfile_id", new TableInfo.Column("userProfile_id", "TEXT", false, 0));
        _columnsReplay.put("userProfile_userName", new TableInfo.Column("userProfile_userName", "TEXT", false, 0));
        _columnsReplay.put("userProfile_email", new TableInfo.Column("userProfile_email", "TEXT", false, 0));
        _columnsReplay.put("userProfile_firstName", new TableInfo.Column("userProfile_firstName", "TEXT", false, 0));
        _columnsReplay.put("userProfile_lastName", new TableInfo.Column("userProfile_lastName", "TEXT", false, 0));
        _columnsReplay.put("userProfile_description", new TableInfo.Column("userProfile_description", "TEXT", false, 0));
        _columnsReplay.put("userProfile_created_at", new TableInfo.Column("userProfile_created_at", "TEXT", false, 0));
        _columnsReplay.put("userProfile_isVerified", new TableInfo.Column("userProfile_isVerified", "INTEGER", false, 0));
        _columnsReplay.put("userProfile_rating", new TableInfo.Column("userProfile_rating", "REAL", false, 0));
        _columnsReplay.put("userProfile_address", new TableInfo.Column("userProfile_address", "TEXT", false, 0));
        _columnsReplay.put("userProfile_profilePictureId", new TableInfo.Column("userProfile_profilePictureId", "TEXT", false, 0));
        _columnsReplay.put("userProfile_followers", new TableInfo.Column("userProfile_followers", "TEXT", false, 0));
        _columnsReplay.put("userProfile_following", new TableInfo.Column("userProfile_following", "TEXT", false, 0));
        _columnsReplay.put("userProfile_products", new TableInfo.Column("userProfile_products", "TEXT", false, 0));
        _columnsReplay.put("userProfile_unAvailableProducts", new TableInfo.Column("userProfile_unAvailableProducts", "TEXT", false, 0));
        _columnsReplay.put("userProfile_favorites", new TableInfo.Column("userProfile_favorites", "TEXT", false, 0));
        _columnsReplay.put("userProfile_suspended", new TableInfo.Column("userProfile_suspended", "INTEGER", false, 0));
        _columnsReplay.put("userProfile_ableToRecivePayment", new TableInfo.Column("userProfile_ableToRecivePayment", "INTEGER", false, 0));
        _columnsReplay.put("userProfile_createdAtHumanized", new TableInfo.Column("userProfile_createdAtHumanized", "TEXT", false, 0));
        _columnsReplay.put("userProfile_isFollowed", new TableInfo.Column("userProfile_isFollowed", "INTEGER", false, 0));
        _columnsReplay.put("userProfile_isFollowing", new TableInfo.Column("userProfile_isFollowing", "INTEGER", false, 0));
        _columnsReplay.put("userProfile_activeProducts", new TableInfo.Column("userProfile_activeProducts", "TEXT", false, 0));
        _columnsReplay.put("userProfile_availableProducts", new TableInfo.Column("userProfile_availableProducts", "TEXT", false, 0));
        _columnsReplay.put("userProfile_phone", new TableInfo.Column("userProfile_phone", "TEXT", false, 0));
        _columnsReplay.put("userProfile_ratingCount", new TableInfo.Column("userProfile_ratingCount", "TEXT", false, 0));
        _columnsReplay.put("userProfile_userRatings", new TableInfo.Column("userProfile_userRatings", "TEXT", false, 0));
        _columnsReplay.put("userProfile_activeSuspensions", new TableInfo.Column("userProfile_activeSuspensions", "TEXT", false, 0));
        _columnsReplay.put("userProfile_profilePictureURL", new TableInfo.Column("userProfile_profilePictureURL", "TEXT", false, 0));
        _columnsReplay.put("userProfile_contact_email", new TableInfo.Column("userProfile_contact_email", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgeid", new TableInfo.Column("userProfile_badgeid", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgename", new TableInfo.Column("userProfile_badgename", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgeiconURL", new TableInfo.Column("userProfile_badgeiconURL", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgetier", new TableInfo.Column("userProfile_badgetier", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgeprice", new TableInfo.Column("userProfile_badgeprice", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgemaxPrice", new TableInfo.Column("userProfile_badgemaxPrice", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgemaxProduct", new TableInfo.Column("userProfile_badgemaxProduct", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgeduration", new TableInfo.Column("userProfile_badgeduration", "TEXT", false, 0));
        _columnsReplay.put("userProfile_badgeactive", new TableInfo.Column("userProfile_badgeactive", "INTEGER", false, 0));
        _columnsReplay.put("userProfile_user_id", new TableInfo.Column("userProfile_user_id", "TEXT", false, 0));
        _columnsReplay.put("userProfile_user_ext", new TableInfo.Column("userProfile_user_ext", "TEXT", false, 0));
        _columnsReplay.put("userProfile_user_size", new TableInfo.Column("userProfile_user_size", "TEXT", false, 0));
        _columnsReplay.put("userProfile_user_mime", new TableInfo.Column("userProfile_user_mime", "TEXT", false, 0));
        _columnsReplay.put("userProfile_user_name", new TableInfo.Column("userProfile_user_name", "TEXT", false, 0));
        _columnsReplay.put("userProfile_user_hash", new TableInfo.Column("userProfile_user_hash", "TEXT", false, 0));
        _columnsReplay.put("userProfile_user_url", new TableInfo.Column("userProfile_user_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReplay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReplay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReplay = new TableInfo("replay", _columnsReplay, _foreignKeysReplay, _indicesReplay);
        final TableInfo _existingReplay = TableInfo.read(_db, "replay");
        if (! _infoReplay.equals(_existingReplay)) {
          throw new IllegalStateException("Migration didn't properly handle replay(com.torlera.snb.mvvm.entities.CommentsReply).\n"
                  + " Expected:\n" + _infoReplay + "\n"
                  + " Found:\n" + _existingReplay);
        }
        // Capacity 50: comment's 4 columns plus rating, then the 45 profile columns. rating is
        // TEXT here, while userProfile_rating stays REAL.
        final HashMap<String, TableInfo.Column> _columnsUserrating = new HashMap<String, TableInfo.Column>(50);
        _columnsUserrating.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserrating.put("parentID", new TableInfo.Column("parentID", "TEXT", false, 0));
        _columnsUserrating.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsUserrating.put("rating", new TableInfo.Column("rating", "TEXT", false, 0));
        _columnsUserrating.put("commentRepliesCount", new TableInfo.Column("commentRepliesCount", "TEXT", true, 0));
        _columnsUserrating.put("userProfile_id", new TableInfo.Column("userProfile_id", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_userName", new TableInfo.Column("userProfile_userName", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_email", new TableInfo.Column("userProfile_email", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_firstName", new TableInfo.Column("userProfile_firstName", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_lastName", new TableInfo.Column("userProfile_lastName", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_description", new TableInfo.Column("userProfile_description", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_created_at", new TableInfo.Column("userProfile_created_at", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_isVerified", new TableInfo.Column("userProfile_isVerified", "INTEGER", false, 0));
        _columnsUserrating.put("userProfile_rating", new TableInfo.Column("userProfile_rating", "REAL", false, 0));
        _columnsUserrating.put("userProfile_address", new TableInfo.Column("userProfile_address", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_profilePictureId", new TableInfo.Column("userProfile_profilePictureId", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_followers", new TableInfo.Column("userProfile_followers", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_following", new TableInfo.Column("userProfile_following", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_products", new TableInfo.Column("userProfile_products", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_unAvailableProducts", new TableInfo.Column("userProfile_unAvailableProducts", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_favorites", new TableInfo.Column("userProfile_favorites", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_suspended", new TableInfo.Column("userProfile_suspended", "INTEGER", false, 0));
        _columnsUserrating.put("userProfile_ableToRecivePayment", new TableInfo.Column("userProfile_ableToRecivePayment", "INTEGER", false, 0));
        _columnsUserrating.put("userProfile_createdAtHumanized", new TableInfo.Column("userProfile_createdAtHumanized", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_isFollowed", new TableInfo.Column("userProfile_isFollowed", "INTEGER", false, 0));
        _columnsUserrating.put("userProfile_isFollowing", new TableInfo.Column("userProfile_isFollowing", "INTEGER", false, 0));
        _columnsUserrating.put("userProfile_activeProducts", new TableInfo.Column("userProfile_activeProducts", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_availableProducts", new TableInfo.Column("userProfile_availableProducts", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_phone", new TableInfo.Column("userProfile_phone", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_ratingCount", new TableInfo.Column("userProfile_ratingCount", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_userRatings", new TableInfo.Column("userProfile_userRatings", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_activeSuspensions", new TableInfo.Column("userProfile_activeSuspensions", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_profilePictureURL", new TableInfo.Column("userProfile_profilePictureURL", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_contact_email", new TableInfo.Column("userProfile_contact_email", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgeid", new TableInfo.Column("userProfile_badgeid", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgename", new TableInfo.Column("userProfile_badgename", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgeiconURL", new TableInfo.Column("userProfile_badgeiconURL", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgetier", new TableInfo.Column("userProfile_badgetier", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgeprice", new TableInfo.Column("userProfile_badgeprice", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgemaxPrice", new TableInfo.Column("userProfile_badgemaxPrice", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgemaxProduct", new TableInfo.Column("userProfile_badgemaxProduct", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgeduration", new TableInfo.Column("userProfile_badgeduration", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_badgeactive", new TableInfo.Column("userProfile_badgeactive", "INTEGER", false, 0));
        _columnsUserrating.put("userProfile_user_id", new TableInfo.Column("userProfile_user_id", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_user_ext", new TableInfo.Column("userProfile_user_ext", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_user_size", new TableInfo.Column("userProfile_user_size", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_user_mime", new TableInfo.Column("userProfile_user_mime", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_user_name", new TableInfo.Column("userProfile_user_name", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_user_hash", new TableInfo.Column("userProfile_user_hash", "TEXT", false, 0));
        _columnsUserrating.put("userProfile_user_url", new TableInfo.Column("userProfile_user_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserrating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserrating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserrating = new TableInfo("userrating", _columnsUserrating, _foreignKeysUserrating, _indicesUserrating);
        final TableInfo _existingUserrating = TableInfo.read(_db, "userrating");
        if (! _infoUserrating.equals(_existingUserrating)) {
          throw new IllegalStateException("Migration didn't properly handle userrating(com.torlera.snb.mvvm.entities.UserRating).\n"
                  + " Expected:\n" + _infoUserrating + "\n"
                  + " Found:\n" + _existingUserrating);
        }
        // Eight columns, four of them expected NOT NULL: id, sources, subject and
        // bEAUtiFulMEsSaGetiMe.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(8);
        _columnsNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsNotification.put("sources", new TableInfo.Column("sources", "TEXT", true, 0));
        _columnsNotification.put("actionDescriptor", new TableInfo.Column("actionDescriptor", "TEXT", false, 0));
        _columnsNotification.put("photoURL", new TableInfo.Column("photoURL", "TEXT", false, 0));
        _columnsNotification.put("seen", new TableInfo.Column("seen", "INTEGER", false, 0));
        _columnsNotification.put("subject", new TableInfo.Column("subject", "TEXT", true, 0));
        // The odd capitalisation is part of the column name and must match the CREATE statement
        // exactly, because both the map key and the compared column carry it as written.
        _columnsNotification.put("bEAUtiFulMEsSaGetiMe", new TableInfo.Column("bEAUtiFulMEsSaGetiMe", "TEXT", true, 0));
        _columnsNotification.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle notification(com.torlera.snb.mvvm.entities.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Two columns. Only id is required, so a city row may have no name.
        final HashMap<String, TableInfo.Column> _columnsCityuser = new HashMap<String, TableInfo.Column>(2);
        _columnsCityuser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCityuser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityuser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityuser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityuser = new TableInfo("cityuser", _columnsCityuser, _foreignKeysCityuser, _indicesCityuser);
        final TableInfo _existingCityuser = TableInfo.read(_db, "cityuser");
        if (! _infoCityuser.equals(_existingCityuser)) {
          throw new IllegalStateException("Migration didn't properly handle cityuser(com.torlera.snb.mvvm.entities.CityEntity).\n"
                  + " Expected:\n" + _infoCityuser + "\n"
                  + " Found:\n" + _existingCityuser);
        }
        // The same two-column shape as cityuser, validated under the table name countryusr.
        final HashMap<String, TableInfo.Column> _columnsCountryusr = new HashMap<String, TableInfo.Column>(2);
        _columnsCountryusr.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCountryusr.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryusr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryusr = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryusr = new TableInfo("countryusr", _columnsCountryusr, _foreignKeysCountryusr, _indicesCountryusr);
        final TableInfo _existingCountryusr = TableInfo.read(_db, "countryusr");
        if (! _infoCountryusr.equals(_existingCountryusr)) {
          throw new IllegalStateException("Migration didn't properly handle countryusr(com.torlera.snb.mvvm.entities.CountryEntity).\n"
                  + " Expected:\n" + _infoCountryusr + "\n"
                  + " Found:\n" + _existingCountryusr);
        }
        // Nine columns, all nullable except id. Unlike user_badgee it carries iconId and userCount
        // but no price or active flag.
        final HashMap<String, TableInfo.Column> _columnsBadgeupdate = new HashMap<String, TableInfo.Column>(9);
        _columnsBadgeupdate.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsBadgeupdate.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBadgeupdate.put("tier", new TableInfo.Column("tier", "TEXT", false, 0));
        _columnsBadgeupdate.put("maxPrice", new TableInfo.Column("maxPrice", "TEXT", false, 0));
        _columnsBadgeupdate.put("maxProduct", new TableInfo.Column("maxProduct", "TEXT", false, 0));
        _columnsBadgeupdate.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsBadgeupdate.put("iconId", new TableInfo.Column("iconId", "TEXT", false, 0));
        _columnsBadgeupdate.put("iconURL", new TableInfo.Column("iconURL", "TEXT", false, 0));
        _columnsBadgeupdate.put("userCount", new TableInfo.Column("userCount", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgeupdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadgeupdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBadgeupdate = new TableInfo("badgeupdate", _columnsBadgeupdate, _foreignKeysBadgeupdate, _indicesBadgeupdate);
        final TableInfo _existingBadgeupdate = TableInfo.read(_db, "badgeupdate");
        if (! _infoBadgeupdate.equals(_existingBadgeupdate)) {
          throw new IllegalStateException("Migration didn't properly handle badgeupdate(com.torlera.snb.mvvm.entities.BadgesUpdateEntity).\n"
                  + " Expected:\n" + _infoBadgeupdate + "\n"
                  + " Found:\n" + _existingBadgeupdate);
        }
        // A single column, tagId, which is also the primary key at position 1.
        final HashMap<String, TableInfo.Column> _columnsTagsId = new HashMap<String, TableInfo.Column>(1);
        _columnsTagsId.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagsId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagsId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagsId = new TableInfo("tagsId", _columnsTagsId, _foreignKeysTagsId, _indicesTagsId);
        final TableInfo _existingTagsId = TableInfo.read(_db, "tagsId");
        if (! _infoTagsId.equals(_existingTagsId)) {
          throw new IllegalStateException("Migration didn't properly handle tagsId(com.torlera.snb.mvvm.entities.Tags).\n"
                  + " Expected:\n" + _infoTagsId + "\n"
                  + " Found:\n" + _existingTagsId);
        }
        // Eleven columns. Beyond id, three are required: type, isObligatory and characterNumber.
        final HashMap<String, TableInfo.Column> _columnsMetric = new HashMap<String, TableInfo.Column>(11);
        _columnsMetric.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMetric.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMetric.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        _columnsMetric.put("values", new TableInfo.Column("values", "TEXT", false, 0));
        _columnsMetric.put("parentCategory", new TableInfo.Column("parentCategory", "INTEGER", false, 0));
        _columnsMetric.put("inherited", new TableInfo.Column("inherited", "INTEGER", false, 0));
        _columnsMetric.put("propagatesToSubCategories", new TableInfo.Column("propagatesToSubCategories", "INTEGER", false, 0));
        // type is expected NOT NULL, while the metrictype copy in productAttributes is not, so
        // rows copied between the two tables can fail in one direction only.
        _columnsMetric.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsMetric.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsMetric.put("isObligatory", new TableInfo.Column("isObligatory", "INTEGER", true, 0));
        _columnsMetric.put("characterNumber", new TableInfo.Column("characterNumber", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetric = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetric = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetric = new TableInfo("metric", _columnsMetric, _foreignKeysMetric, _indicesMetric);
        final TableInfo _existingMetric = TableInfo.read(_db, "metric");
        if (! _infoMetric.equals(_existingMetric)) {
          throw new IllegalStateException("Migration didn't properly handle metric(com.torlera.snb.mvvm.entities.Metric).\n"
                  + " Expected:\n" + _infoMetric + "\n"
                  + " Found:\n" + _existingMetric);
        }
        // The key here is INTEGER rather than TEXT, with key position 1. A migration that
        // recreated it as TEXT would be rejected.
        final HashMap<String, TableInfo.Column> _columnsValuseSettings = new HashMap<String, TableInfo.Column>(3);
        _columnsValuseSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsValuseSettings.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsValuseSettings.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysValuseSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesValuseSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoValuseSettings = new TableInfo("valuseSettings", _columnsValuseSettings, _foreignKeysValuseSettings, _indicesValuseSettings);
        final TableInfo _existingValuseSettings = TableInfo.read(_db, "valuseSettings");
        if (! _infoValuseSettings.equals(_existingValuseSettings)) {
          throw new IllegalStateException("Migration didn't properly handle valuseSettings(com.torlera.snb.mvvm.entities.ValuesSettings).\n"
                  + " Expected:\n" + _infoValuseSettings + "\n"
                  + " Found:\n" + _existingValuseSettings);
        }
        // Both columns are required, matching the CREATE statement where value is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSettings.put("value", new TableInfo.Column("value", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "settings");
        if (! _infoSettings.equals(_existingSettings)) {
          throw new IllegalStateException("Migration didn't properly handle settings(com.torlera.snb.mvvm.entities.SettingsEntity).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // The last table checked. Both id and substitution are expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTranslatelist = new HashMap<String, TableInfo.Column>(2);
        _columnsTranslatelist.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTranslatelist.put("substitution", new TableInfo.Column("substitution", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslatelist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslatelist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslatelist = new TableInfo("translatelist", _columnsTranslatelist, _foreignKeysTranslatelist, _indicesTranslatelist);
        final TableInfo _existingTranslatelist = TableInfo.read(_db, "translatelist");
        // If this last check passes, all 25 tables have matched and the migrated database is
        // accepted.
        if (! _infoTranslatelist.equals(_existingTranslatelist)) {
          throw new IllegalStateException("Migration didn't properly handle translatelist(com.torlera.snb.mvvm.entities.TranslateListEntity).\n"
                  + " Expected:\n" + _infoTranslatelist + "\n"
                  + " Found:\n" + _existingTranslatelist);
        }
      }

      // Nothing needs restoring after migrations, because onPreMigrate only removes triggers that
      // this schema never defines.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "1550745b549240db0dea44f765c7975d", "1f243331f2ef907742dca28d24377a97");
    // The helper configuration takes the app context and the file name from the Room
    // configuration, and the callback that drives the delegate above. A null name gives an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder, so the builder decides which SQLite implementation
    // is used. This class only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Creates the tracker that notices writes to the listed tables and tells observers of those
  // table names. A table left out of this list can still be written, but observers never hear
  // about changes to it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables and no views exist in this schema, so each
    // observed name maps straight to a real table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must be spelled exactly as in createAllTables, including case, because observers
    // register by these strings.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category","category_metrics","product_categories","products","boostproducts","user","user_profile","image","role","auth","comment","badgee","user_badgee","productAttributes","replay","userrating","notification","cityuser","countryusr","badgeupdate","tagsId","metric","valuseSettings","settings","translatelist");
  }

  // Empties every entity table while keeping the schema and room_master_table, so the next open
  // needs no migration. The deletes share one transaction: they either all apply or all roll back.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    // Deleting 25 tables and running VACUUM can take a long time.
    super.assertNotMainThread();
    // Obtaining the writable database opens the file, running creation or migration first if
    // needed, so the tables below are sure to exist.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Beginning through the database class rather than the raw connection keeps Room's
      // invalidation tracking in step. Observers of the cleared tables are told once the outermost
      // transaction ends.
      super.beginTransaction();
      // Plain DELETE with no WHERE clause removes every row. The order of the statements does not
      // matter, because no foreign keys link these tables.
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `category_metrics`");
      _db.execSQL("DELETE FROM `product_categories`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `boostproducts`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_profile`");
      _db.execSQL("DELETE FROM `image`");
      _db.execSQL("DELETE FROM `role`");
      _db.execSQL("DELETE FROM `auth`");
      _db.execSQL("DELETE FROM `comment`");
      _db.execSQL("DELETE FROM `badgee`");
      _db.execSQL("DELETE FROM `user_badgee`");
      _db.execSQL("DELETE FROM `productAttributes`");
      _db.execSQL("DELETE FROM `replay`");
      _db.execSQL("DELETE FROM `userrating`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `cityuser`");
      _db.execSQL("DELETE FROM `countryusr`");
      _db.execSQL("DELETE FROM `badgeupdate`");
      _db.execSQL("DELETE FROM `tagsId`");
      _db.execSQL("DELETE FROM `metric`");
      _db.execSQL("DELETE FROM `valuseSettings`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `translatelist`");
      // Reached only if all 25 deletes succeeded. For example, if the delete on `comment` throws,
      // this line is skipped, endTransaction rolls back the earlier deletes, and the exception
      // still leaves the method after the finally block.
      super.setTransactionSuccessful();
    } finally {
      // Always runs, so a failed delete cannot leave the transaction open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // the nested endTransaction above leaves it active, so the space is not reclaimed on this
      // call.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the pages freed by the deletes. Without it the file keeps
        // its size even though the tables are empty.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The first null test avoids taking the lock once the DAO exists,
  // and the second test inside the lock stops two threads that both saw null from building two
  // CategoryDao_Impl instances.
  @Override
  public CategoryDao storeSectionDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      // The lock is the database object itself, which every DAO getter uses too. So DAO creation
      // is serialized across all getters, not just for this field.
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Uses the same lazy pattern. The ProductCategoriesDao_Impl is built with this database, so its
  // queries run on the connection created by createOpenHelper.
  @Override
  public ProductCategoriesDao productCategoriesDao() {
    if (_productCategoriesDao != null) {
      return _productCategoriesDao;
    } else {
      synchronized(this) {
        if(_productCategoriesDao == null) {
          _productCategoriesDao = new ProductCategoriesDao_Impl(this);
        }
        return _productCategoriesDao;
      }
    }
  }

  // A single ProductsDao_Impl per database object. Every caller gets the same instance, so any
  // state it holds is shared across the app.
  @Override
  public ProductsDao productsDao() {
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  // The first call builds the AuthDao_Impl, and later calls return it without locking.
  @Override
  public AuthDao authDao() {
    if (_authDao != null) {
      return _authDao;
    } else {
      synchronized(this) {
        if(_authDao == null) {
          _authDao = new AuthDao_Impl(this);
        }
        return _authDao;
      }
    }
  }

  // Created under the same lock as the other DAOs. If two threads arrive together, the second one
  // returns the instance the first one built.
  @Override
  public TransientsDao transientsDao() {
    if (_transientsDao != null) {
      return _transientsDao;
    } else {
      synchronized(this) {
        if(_transientsDao == null) {
          _transientsDao = new TransientsDao_Impl(this);
        }
        return _transientsDao;
      }
    }
  }

  // Uses the same lazy singleton pattern. Nothing here checks whether the database has been
  // closed, so the cached UserDao_Impl is returned either way.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // A UserProfileDao_Impl is built on first use and kept in the volatile field.
  @Override
  public UserProfileDao userProfileDao() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }

  // The ProductCommentDao_Impl is created once and handed to every caller afterwards.
  @Override
  public ProductCommentDao productCommentDao() {
    if (_productCommentDao != null) {
      return _productCommentDao;
    } else {
      synchronized(this) {
        if(_productCommentDao == null) {
          _productCommentDao = new ProductCommentDao_Impl(this);
        }
        return _productCommentDao;
      }
    }
  }

  // Named commentsReplay, it returns the lazily built CommentsReplyDao_Impl, following the same
  // double-checked pattern.
  @Override
  public CommentsReplyDao commentsReplay() {
    if (_commentsReplyDao != null) {
      return _commentsReplyDao;
    } else {
      synchronized(this) {
        if(_commentsReplyDao == null) {
          _commentsReplyDao = new CommentsReplyDao_Impl(this);
        }
        return _commentsReplyDao;
      }
    }
  }

  // Named userRaiting, it returns the single UserRaitingDao_Impl instance, which is created on
  // first call.
  @Override
  public UserRaitingDao userRaiting() {
    if (_userRaitingDao != null) {
      return _userRaitingDao;
    } else {
      synchronized(this) {
        if(_userRaitingDao == null) {
          _userRaitingDao = new UserRaitingDao_Impl(this);
        }
        return _userRaitingDao;
      }
    }
  }

  // Named userCountry, it hands out one CountryDao_Impl per database object, which is created only
  // when first requested.
  @Override
  public CountryDao userCountry() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  // Named userCity, it lazily builds the CityDao_Impl under the database lock and then caches it.
  @Override
  public CityDao userCity() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  // Named valueSettings, it returns the cached ValueSettingsDao_Impl, building it on the first
  // call.
  @Override
  public ValueSettingsDao valueSettings() {
    if (_valueSettingsDao != null) {
      return _valueSettingsDao;
    } else {
      synchronized(this) {
        if(_valueSettingsDao == null) {
          _valueSettingsDao = new ValueSettingsDao_Impl(this);
        }
        return _valueSettingsDao;
      }
    }
  }

  // The last DAO getter. It follows the same pattern: an unlocked read first, then a locked
  // re-check and creation, then the same instance for good.
  @Override
  public SettingsDao settings() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          // This assignment happens at most once per database object, because the re-check above
          // sees the value set by any thread that held the lock earlier.
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }
}
