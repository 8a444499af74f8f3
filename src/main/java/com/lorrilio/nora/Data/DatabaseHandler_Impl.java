/*
 * Defines the Room database for the app: it creates, checks and empties fourteen SQLite tables and
 * hands out one DAO object per accessor. createOpenHelper wraps a RoomOpenHelper delegate. Its
 * callbacks create or drop every table and verify each table's shape after a migration. On open
 * they record the database and start the invalidation tracker before notifying registered
 * callbacks. createInvalidationTracker names the same fourteen tables, so observers hear about
 * writes to any of them, and clearAllTables deletes every row in one transaction before compacting
 * the file. Each DAO getter builds its implementation on first use under a lock on this object and
 * returns that cached instance afterwards.
 */
package com.lorrilio.nora.Data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class DatabaseHandler_Impl extends DatabaseHandler {
  /**
   * Cached DAO instances, one per accessor below, each null until its getter is first called. They
   * are volatile so that a thread reading a non-null value outside the lock sees a fully
   * constructed object, which the double-checked getters depend on.
   */
  private volatile NewsDao _newsDao;

  private volatile FaqDao _faqDao;

  private volatile ImageDao _imageDao;

  private volatile VideoDao _videoDao;

  private volatile CenterDao _centerDao;

  private volatile WaysDao _waysDao;

  private volatile CenterWaysDao _centerWaysDao;

  private volatile QtitleDao _qtitleDao;

  private volatile QuesDao _quesDao;

  private volatile AnsDao _ansDao;

  private volatile UserAnsDao _userAnsDao;

  private volatile UserAnsTextDao _userAnsTextDao;

  private volatile messDao _messDao;

  private volatile chatDao _chatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 3. The first hash string is the identity hash that
    // createAllTables writes into room_master_table, and RoomOpenHelper compares the stored value
    // against it when an existing file is opened, throwing if they differ. The second string is
    // the legacy hash that the helper also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs for a brand-new file. Each statement uses IF NOT EXISTS, so calling it again after
      // dropAllTables, or on a file where some tables already exist, does not fail on those
      // tables. Every column is declared NOT NULL, and in every table the key is Id.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nine tables, news among them, declare AUTOINCREMENT, so SQLite records their highest Id
        // in sqlite_sequence and does not reuse a value after deletes. The five that declare
        // PRIMARY KEY(`Id`) as a table constraint (Ncenters, NWays, Qtitles, Questions, Answers)
        // keep no such sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `etitle` TEXT NOT NULL, `content` TEXT NOT NULL, `econtent` TEXT NOT NULL, `img_url` TEXT NOT NULL, `date` TEXT NOT NULL, `fav` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `faqs` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ques` TEXT NOT NULL, `eques` TEXT NOT NULL, `answer` TEXT NOT NULL, `eanswer` TEXT NOT NULL, `fav` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `noraimages` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `img_url` TEXT NOT NULL, `eimg_url` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `noraVideos` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `etitle` TEXT NOT NULL, `vid_url` TEXT NOT NULL, `evid_url` TEXT NOT NULL)");
        // lat and lng are stored as TEXT rather than a numeric type, and validateMigration expects
        // TEXT for both, so a migration must keep that affinity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ncenters` (`Id` INTEGER NOT NULL, `name` TEXT NOT NULL, `ename` TEXT NOT NULL, `addr` TEXT NOT NULL, `eaddr` TEXT NOT NULL, `phone` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NWays` (`Id` INTEGER NOT NULL, `name` TEXT NOT NULL, `ename` TEXT NOT NULL, PRIMARY KEY(`Id`))");
        // way_id and center_id are declared TEXT, while the Id columns of NWays and Ncenters are
        // INTEGER. validateMigration expects TEXT here too, so changing either side needs a
        // matching change in that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NCenterWays` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `way_id` TEXT NOT NULL, `center_id` TEXT NOT NULL, `price` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Qtitles` (`Id` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_en` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Questions` (`Id` INTEGER NOT NULL, `title_id` INTEGER NOT NULL, `ques` TEXT NOT NULL, `ques_en` TEXT NOT NULL, `answer_type` INTEGER NOT NULL, `answer_count` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Answers` (`Id` INTEGER NOT NULL, `ques_id` INTEGER NOT NULL, `answer` TEXT NOT NULL, `answer_en` TEXT NOT NULL, PRIMARY KEY(`Id`))");
        // UserAnswers and UserAnswersText share user_id, title_id and ques_id and differ only in
        // the last column: an INTEGER answer_id here versus a TEXT answer_text in the next table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserAnswers` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `title_id` INTEGER NOT NULL, `ques_id` INTEGER NOT NULL, `answer_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserAnswersText` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `title_id` INTEGER NOT NULL, `ques_id` INTEGER NOT NULL, `answer_text` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doctor_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `date` TEXT NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chating` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT NOT NULL, `text` TEXT NOT NULL, `date` TEXT NOT NULL, `status` INTEGER NOT NULL)");
        // room_master_table holds a single row with id 42, whose identity_hash RoomOpenHelper
        // reads back to confirm the file matches this schema. INSERT OR REPLACE keeps it at one
        // row when createAllTables runs more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5d56e918cae7314669e38a9f54a52fe9\")");
      }

      // RoomOpenHelper calls this for a destructive rebuild, followed by createAllTables. It drops
      // the fourteen entity tables and all their rows but leaves room_master_table, whose row the
      // next createAllTables overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        _db.execSQL("DROP TABLE IF EXISTS `faqs`");
        _db.execSQL("DROP TABLE IF EXISTS `noraimages`");
        _db.execSQL("DROP TABLE IF EXISTS `noraVideos`");
        _db.execSQL("DROP TABLE IF EXISTS `Ncenters`");
        _db.execSQL("DROP TABLE IF EXISTS `NWays`");
        _db.execSQL("DROP TABLE IF EXISTS `NCenterWays`");
        _db.execSQL("DROP TABLE IF EXISTS `Qtitles`");
        _db.execSQL("DROP TABLE IF EXISTS `Questions`");
        _db.execSQL("DROP TABLE IF EXISTS `Answers`");
        _db.execSQL("DROP TABLE IF EXISTS `UserAnswers`");
        _db.execSQL("DROP TABLE IF EXISTS `UserAnswersText`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `chating`");
      }

      // Called after createAllTables on a new file. It forwards to each RoomDatabase.Callback
      // registered on the builder; mCallbacks is null when none were registered, hence the guard.
      // The list size is read once before looping.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. mDatabase is assigned before internalInitInvalidationTracker sets up
      // the tracker's bookkeeping on this connection. Both happen before user callbacks run, so a
      // callback that goes through the database finds the tracker already prepared.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have moved an existing file to version 3. For each table it builds
      // the expected TableInfo, reads the real one from the file, and on the first mismatch throws
      // IllegalStateException naming the table and showing both shapes. The exception stops the
      // database from opening. Tables are checked in creation order, so only the first broken one
      // is reported.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are the name, declared type, notNull and primary-key position. Position
        // 1 marks Id as the only key column, and 0 means the column is not part of the key. A
        // migration that leaves title nullable, or declares fav as TEXT, makes equals below return
        // false.
        _columnsNews.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNews.put("etitle", new TableInfo.Column("etitle", "TEXT", true, 0));
        _columnsNews.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsNews.put("econtent", new TableInfo.Column("econtent", "TEXT", true, 0));
        _columnsNews.put("img_url", new TableInfo.Column("img_url", "TEXT", true, 0));
        _columnsNews.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsNews.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0));
        // Both sets stay empty because the CREATE statements declare no foreign keys or indices.
        // If one is ever added there, it has to be added to the matching set here as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        // TableInfo.read inspects the table as it exists in the file, under the exact name used in
        // the CREATE statement.
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        // This also fails when a migration forgot to create the table, because the read info then
        // has no columns and cannot equal the expected eight.
        if (! _infoNews.equals(_existingNews)) {
          // The message prints both TableInfo values, which show each column's type, notNull flag
          // and key position, so the differing column can be read off directly.
          throw new IllegalStateException("Migration didn't properly handle news(com.lorrilio.nora.Data.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, TableInfo.Column> _columnsFaqs = new HashMap<String, TableInfo.Column>(6);
        _columnsFaqs.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsFaqs.put("ques", new TableInfo.Column("ques", "TEXT", true, 0));
        _columnsFaqs.put("eques", new TableInfo.Column("eques", "TEXT", true, 0));
        _columnsFaqs.put("answer", new TableInfo.Column("answer", "TEXT", true, 0));
        _columnsFaqs.put("eanswer", new TableInfo.Column("eanswer", "TEXT", true, 0));
        _columnsFaqs.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaqs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaqs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaqs = new TableInfo("faqs", _columnsFaqs, _foreignKeysFaqs, _indicesFaqs);
        final TableInfo _existingFaqs = TableInfo.read(_db, "faqs");
        if (! _infoFaqs.equals(_existingFaqs)) {
          throw new IllegalStateException("Migration didn't properly handle faqs(com.lorrilio.nora.Data.Faq).\n"
                  + " Expected:\n" + _infoFaqs + "\n"
                  + " Found:\n" + _existingFaqs);
        }
        final HashMap<String, TableInfo.Column> _columnsNoraimages = new HashMap<String, TableInfo.Column>(3);
        _columnsNoraimages.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNoraimages.put("img_url", new TableInfo.Column("img_url", "TEXT", true, 0));
        _columnsNoraimages.put("eimg_url", new TableInfo.Column("eimg_url", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoraimages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoraimages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoraimages = new TableInfo("noraimages", _columnsNoraimages, _foreignKeysNoraimages, _indicesNoraimages);
        final TableInfo _existingNoraimages = TableInfo.read(_db, "noraimages");
        if (! _infoNoraimages.equals(_existingNoraimages)) {
          throw new IllegalStateException("Migration didn't properly handle noraimages(com.lorrilio.nora.Data.Image).\n"
                  + " Expected:\n" + _infoNoraimages + "\n"
                  + " Found:\n" + _existingNoraimages);
        }
        final HashMap<String, TableInfo.Column> _columnsNoraVideos = new HashMap<String, TableInfo.Column>(5);
        _columnsNoraVideos.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNoraVideos.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNoraVideos.put("etitle", new TableInfo.Column("etitle", "TEXT", true, 0));
        _columnsNoraVideos.put("vid_url", new TableInfo.Column("vid_url", "TEXT", true, 0));
        _columnsNoraVideos.put("evid_url", new TableInfo.Column("evid_url", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoraVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoraVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoraVideos = new TableInfo("noraVideos", _columnsNoraVideos, _foreignKeysNoraVideos, _indicesNoraVideos);
        final TableInfo _existingNoraVideos = TableInfo.read(_db, "noraVideos");
        if (! _infoNoraVideos.equals(_existingNoraVideos)) {
          throw new IllegalStateException("Migration didn't properly handle noraVideos(com.lorrilio.nora.Data.Video).\n"
                  + " Expected:\n" + _infoNoraVideos + "\n"
                  + " Found:\n" + _existingNoraVideos);
        }
        // Nine columns are expected here. lat and lng must read back as TEXT, and type must read
        // back as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsNcenters = new HashMap<String, TableInfo.Column>(9);
        _columnsNcenters.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNcenters.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsNcenters.put("ename", new TableInfo.Column("ename", "TEXT", true, 0));
        _columnsNcenters.put("addr", new TableInfo.Column("addr", "TEXT", true, 0));
        _columnsNcenters.put("eaddr", new TableInfo.Column("eaddr", "TEXT", true, 0));
        _columnsNcenters.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsNcenters.put("lat", new TableInfo.Column("lat", "TEXT", true, 0));
        _columnsNcenters.put("lng", new TableInfo.Column("lng", "TEXT", true, 0));
        _columnsNcenters.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNcenters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNcenters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNcenters = new TableInfo("Ncenters", _columnsNcenters, _foreignKeysNcenters, _indicesNcenters);
        final TableInfo _existingNcenters = TableInfo.read(_db, "Ncenters");
        if (! _infoNcenters.equals(_existingNcenters)) {
          throw new IllegalStateException("Migration didn't properly handle Ncenters(com.lorrilio.nora.Data.Center).\n"
                  + " Expected:\n" + _infoNcenters + "\n"
                  + " Found:\n" + _existingNcenters);
        }
        final HashMap<String, TableInfo.Column> _columnsNWays = new HashMap<String, TableInfo.Column>(3);
        _columnsNWays.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNWays.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsNWays.put("ename", new TableInfo.Column("ename", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNWays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNWays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNWays = new TableInfo("NWays", _columnsNWays, _foreignKeysNWays, _indicesNWays);
        final TableInfo _existingNWays = TableInfo.read(_db, "NWays");
        if (! _infoNWays.equals(_existingNWays)) {
          throw new IllegalStateException("Migration didn't properly handle NWays(com.lorrilio.nora.Data.Way).\n"
                  + " Expected:\n" + _infoNWays + "\n"
                  + " Found:\n" + _existingNWays);
        }
        // The expected TEXT type for way_id and center_id mirrors the CREATE statement; an INTEGER
        // version of either column would be rejected.
        final HashMap<String, TableInfo.Column> _columnsNCenterWays = new HashMap<String, TableInfo.Column>(4);
        _columnsNCenterWays.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNCenterWays.put("way_id", new TableInfo.Column("way_id", "TEXT", true, 0));
        _columnsNCenterWays.put("center_id", new TableInfo.Column("center_id", "TEXT", true, 0));
        _columnsNCenterWays.put("price", new TableInfo.Column("price", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNCenterWays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNCenterWays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNCenterWays = new TableInfo("NCenterWays", _columnsNCenterWays, _foreignKeysNCenterWays, _indicesNCenterWays);
        final TableInfo _existingNCenterWays = TableInfo.read(_db, "NCenterWays");
        if (! _infoNCenterWays.equals(_existingNCenterWays)) {
          throw new IllegalStateException("Migration didn't properly handle NCenterWays(com.lorrilio.nora.Data.CenterWay).\n"
                  + " Expected:\n" + _infoNCenterWays + "\n"
                  + " Found:\n" + _existingNCenterWays);
        }
        final HashMap<String, TableInfo.Column> _columnsQtitles = new HashMap<String, TableInfo.Column>(4);
        _columnsQtitles.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsQtitles.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsQtitles.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0));
        _columnsQtitles.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQtitles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQtitles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQtitles = new TableInfo("Qtitles", _columnsQtitles, _foreignKeysQtitles, _indicesQtitles);
        final TableInfo _existingQtitles = TableInfo.read(_db, "Qtitles");
        if (! _infoQtitles.equals(_existingQtitles)) {
          throw new IllegalStateException("Migration didn't properly handle Qtitles(com.lorrilio.nora.Data.QTitle).\n"
                  + " Expected:\n" + _infoQtitles + "\n"
                  + " Found:\n" + _existingQtitles);
        }
        final HashMap<String, TableInfo.Column> _columnsQuestions = new HashMap<String, TableInfo.Column>(6);
        _columnsQuestions.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsQuestions.put("title_id", new TableInfo.Column("title_id", "INTEGER", true, 0));
        _columnsQuestions.put("ques", new TableInfo.Column("ques", "TEXT", true, 0));
        _columnsQuestions.put("ques_en", new TableInfo.Column("ques_en", "TEXT", true, 0));
        _columnsQuestions.put("answer_type", new TableInfo.Column("answer_type", "INTEGER", true, 0));
        _columnsQuestions.put("answer_count", new TableInfo.Column("answer_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestions = new TableInfo("Questions", _columnsQuestions, _foreignKeysQuestions, _indicesQuestions);
        final TableInfo _existingQuestions = TableInfo.read(_db, "Questions");
        if (! _infoQuestions.equals(_existingQuestions)) {
          throw new IllegalStateException("Migration didn't properly handle Questions(com.lorrilio.nora.Data.Ques).\n"
                  + " Expected:\n" + _infoQuestions + "\n"
                  + " Found:\n" + _existingQuestions);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswers = new HashMap<String, TableInfo.Column>(4);
        _columnsAnswers.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsAnswers.put("ques_id", new TableInfo.Column("ques_id", "INTEGER", true, 0));
        _columnsAnswers.put("answer", new TableInfo.Column("answer", "TEXT", true, 0));
        _columnsAnswers.put("answer_en", new TableInfo.Column("answer_en", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswers = new TableInfo("Answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
        final TableInfo _existingAnswers = TableInfo.read(_db, "Answers");
        if (! _infoAnswers.equals(_existingAnswers)) {
          throw new IllegalStateException("Migration didn't properly handle Answers(com.lorrilio.nora.Data.Answer).\n"
                  + " Expected:\n" + _infoAnswers + "\n"
                  + " Found:\n" + _existingAnswers);
        }
        // UserAnswers and UserAnswersText are validated separately even though four of their five
        // columns match, so a migration has to carry both tables.
        final HashMap<String, TableInfo.Column> _columnsUserAnswers = new HashMap<String, TableInfo.Column>(5);
        _columnsUserAnswers.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsUserAnswers.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsUserAnswers.put("title_id", new TableInfo.Column("title_id", "INTEGER", true, 0));
        _columnsUserAnswers.put("ques_id", new TableInfo.Column("ques_id", "INTEGER", true, 0));
        _columnsUserAnswers.put("answer_id", new TableInfo.Column("answer_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAnswers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAnswers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAnswers = new TableInfo("UserAnswers", _columnsUserAnswers, _foreignKeysUserAnswers, _indicesUserAnswers);
        final TableInfo _existingUserAnswers = TableInfo.read(_db, "UserAnswers");
        if (! _infoUserAnswers.equals(_existingUserAnswers)) {
          throw new IllegalStateException("Migration didn't properly handle UserAnswers(com.lorrilio.nora.Data.UserAnswer).\n"
                  + " Expected:\n" + _infoUserAnswers + "\n"
                  + " Found:\n" + _existingUserAnswers);
        }
        final HashMap<String, TableInfo.Column> _columnsUserAnswersText = new HashMap<String, TableInfo.Column>(5);
        _columnsUserAnswersText.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsUserAnswersText.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsUserAnswersText.put("title_id", new TableInfo.Column("title_id", "INTEGER", true, 0));
        _columnsUserAnswersText.put("ques_id", new TableInfo.Column("ques_id", "INTEGER", true, 0));
        _columnsUserAnswersText.put("answer_text", new TableInfo.Column("answer_text", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAnswersText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAnswersText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAnswersText = new TableInfo("UserAnswersText", _columnsUserAnswersText, _foreignKeysUserAnswersText, _indicesUserAnswersText);
        final TableInfo _existingUserAnswersText = TableInfo.read(_db, "UserAnswersText");
        if (! _infoUserAnswersText.equals(_existingUserAnswersText)) {
          throw new IllegalStateException("Migration didn't properly handle UserAnswersText(com.lorrilio.nora.Data.UserAnswerText).\n"
                  + " Expected:\n" + _infoUserAnswersText + "\n"
                  + " Found:\n" + _existingUserAnswersText);
        }
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(5);
        _columnsMessages.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsMessages.put("doctor_id", new TableInfo.Column("doctor_id", "INTEGER", true, 0));
        _columnsMessages.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsMessages.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsMessages.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(com.lorrilio.nora.Data.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // chating is the last table checked. Reaching the end without an exception lets the open
        // continue with the migrated file.
        final HashMap<String, TableInfo.Column> _columnsChating = new HashMap<String, TableInfo.Column>(5);
        _columnsChating.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsChating.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0));
        _columnsChating.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsChating.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsChating.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChating = new TableInfo("chating", _columnsChating, _foreignKeysChating, _indicesChating);
        final TableInfo _existingChating = TableInfo.read(_db, "chating");
        if (! _infoChating.equals(_existingChating)) {
          throw new IllegalStateException("Migration didn't properly handle chating(com.lorrilio.nora.Data.Chat).\n"
                  + " Expected:\n" + _infoChating + "\n"
                  + " Found:\n" + _existingChating);
        }
      }
    }, "5d56e918cae7314669e38a9f54a52fe9", "902517cab111a5a587bf342dc32a2bd8");
    // The helper configuration takes the app context, the file name chosen on the builder and the
    // callback above. A null name gives an in-memory database in SQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so a different SupportSQLiteOpenHelper
    // implementation can be supplied without touching this class. The callback is what routes
    // create, upgrade and open events to the delegate.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches exactly these fourteen names. A write to a table left off this list would
   * not notify observers, so the list has to follow createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "news","faqs","noraimages","noraVideos","Ncenters","NWays","NCenterWays","Qtitles","Questions","Answers","UserAnswers","UserAnswersText","messages","chating");
  }

  /**
   * Empties every entity table but keeps the schema and room_master_table. It must run off the
   * main thread: assertNotMainThread throws there unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fourteen DELETEs share one transaction. If any of them throws,
      // setTransactionSuccessful is skipped and endTransaction rolls every delete back, so the
      // tables are never left half cleared.
      super.beginTransaction();
      // Deleting rows does not reset sqlite_sequence for the AUTOINCREMENT tables. If news last
      // handed out Id 57, a news row inserted afterwards without an Id still gets 58.
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `faqs`");
      _db.execSQL("DELETE FROM `noraimages`");
      _db.execSQL("DELETE FROM `noraVideos`");
      _db.execSQL("DELETE FROM `Ncenters`");
      _db.execSQL("DELETE FROM `NWays`");
      _db.execSQL("DELETE FROM `NCenterWays`");
      _db.execSQL("DELETE FROM `Qtitles`");
      _db.execSQL("DELETE FROM `Questions`");
      _db.execSQL("DELETE FROM `Answers`");
      _db.execSQL("DELETE FROM `UserAnswers`");
      _db.execSQL("DELETE FROM `UserAnswersText`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `chating`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a DELETE throws, closing the transaction before the cleanup
      // steps that follow.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller has an outer
      // transaction still open. In that case the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO in the common case, and
   * the second null check inside the lock stops two threads that both saw null from building two
   * instances. Every accessor below repeats this pattern, locking on the same database object.
   */
  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          // The new DAO is handed this database object, and the volatile write publishes it to the
          // unlocked read above.
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  @Override
  public FaqDao faqDao() {
    if (_faqDao != null) {
      return _faqDao;
    } else {
      synchronized(this) {
        if(_faqDao == null) {
          _faqDao = new FaqDao_Impl(this);
        }
        return _faqDao;
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  /**
   * Same pattern for the center DAO, so every caller receives one shared CenterDao_Impl for the
   * lifetime of this database object.
   */
  @Override
  public CenterDao centerDao() {
    if (_centerDao != null) {
      return _centerDao;
    } else {
      synchronized(this) {
        if(_centerDao == null) {
          _centerDao = new CenterDao_Impl(this);
        }
        return _centerDao;
      }
    }
  }

  @Override
  public WaysDao waysDao() {
    if (_waysDao != null) {
      return _waysDao;
    } else {
      synchronized(this) {
        if(_waysDao == null) {
          _waysDao = new WaysDao_Impl(this);
        }
        return _waysDao;
      }
    }
  }

  @Override
  public CenterWaysDao centerWaysDao() {
    if (_centerWaysDao != null) {
      return _centerWaysDao;
    } else {
      synchronized(this) {
        if(_centerWaysDao == null) {
          _centerWaysDao = new CenterWaysDao_Impl(this);
        }
        return _centerWaysDao;
      }
    }
  }

  @Override
  public QtitleDao qtitleDao() {
    if (_qtitleDao != null) {
      return _qtitleDao;
    } else {
      synchronized(this) {
        if(_qtitleDao == null) {
          _qtitleDao = new QtitleDao_Impl(this);
        }
        return _qtitleDao;
      }
    }
  }

  @Override
  public QuesDao quesDao() {
    if (_quesDao != null) {
      return _quesDao;
    } else {
      synchronized(this) {
        if(_quesDao == null) {
          _quesDao = new QuesDao_Impl(this);
        }
        return _quesDao;
      }
    }
  }

  @Override
  public AnsDao ansDao() {
    if (_ansDao != null) {
      return _ansDao;
    } else {
      synchronized(this) {
        if(_ansDao == null) {
          _ansDao = new AnsDao_Impl(this);
        }
        return _ansDao;
      }
    }
  }

  /**
   * The accessor name useransDao differs in case from the field _userAnsDao it fills; both are
   * used exactly as declared.
   */
  @Override
  public UserAnsDao useransDao() {
    if (_userAnsDao != null) {
      return _userAnsDao;
    } else {
      synchronized(this) {
        if(_userAnsDao == null) {
          _userAnsDao = new UserAnsDao_Impl(this);
        }
        return _userAnsDao;
      }
    }
  }

  @Override
  public UserAnsTextDao useranstextDao() {
    if (_userAnsTextDao != null) {
      return _userAnsTextDao;
    } else {
      synchronized(this) {
        if(_userAnsTextDao == null) {
          _userAnsTextDao = new UserAnsTextDao_Impl(this);
        }
        return _userAnsTextDao;
      }
    }
  }

  /**
   * Returns the same messDao_Impl to every caller for the lifetime of this database object, since
   * nothing in this class sets the field back to null.
   */
  @Override
  public messDao messDao() {
    if (_messDao != null) {
      return _messDao;
    } else {
      synchronized(this) {
        if(_messDao == null) {
          _messDao = new messDao_Impl(this);
        }
        return _messDao;
      }
    }
  }

  /**
   * As with the other accessors, the lock is this database instance itself, so creating a DAO here
   * also waits on any other code synchronizing on the same object.
   */
  @Override
  public chatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new chatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }
}
