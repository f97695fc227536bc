/*
 * Runs single statements against the tables DbHelper creates, opening the database through the
 * helper on each call. The table and column names used here must match DbHelper.onCreate.
 */
package taldevex.taldevex.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

//数据库操作
public class DbManager {

    private final DbHelper dbHelper;

    public DbManager(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * 查询
     */
    public Cursor selectValueRaw(String sql, String[] selectionArgs) {
        // The Cursor is handed to the caller, who must close it; values belong in selectionArgs as
        // ? placeholders, not in the sql text.
        return dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * 删除：whereClause 为 null 时删除整张表
     */
    public int deleteValue(String table, String whereClause, String[] whereArgs) {
        // SQLiteDatabase.delete returns the removed row count only when a whereClause is given;
        // with null it clears the table and returns 0.
        return dbHelper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * 课程最近搜索
     */
    public void addsSearch(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The insert result (-1 on failure) is ignored, and only _id is unique, so repeating a
        // search stores a second row.
        dbHelper.getWritableDatabase().insert("tab_search", null, values);
    }

    /**
     * 考试最近搜索
     */
    public void addsTestSearch(String testName) {
        ContentValues values = new ContentValues();
        values.put("test_name", testName);
        dbHelper.getWritableDatabase().insert("test_tab_search", null, values);
    }

    /**
     * 下载中的视频 vid
     */
    public void addDownload(String vid) {
        ContentValues values = new ContentValues();
        values.put("vid", vid);
        dbHelper.getWritableDatabase().insert("tab_download_vid", null, values);
    }

    /**
     * 下载完成的文件
     */
    public void addDownloadComplete(String name, String size, String time, String taskkey, String downloadType,
                                    String downloadFree, String downloadVideoid) {
        // Values are matched to columns by name, so callers must follow this parameter order (time
        // before taskkey), not the table's column order.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("size", size);
        values.put("download_type", downloadType);
        values.put("taskkey", taskkey);
        values.put("time", time);
        values.put("download_free", downloadFree);
        values.put("download_videoid", downloadVideoid);
        dbHelper.getWritableDatabase().insert("tab_download_complete", null, values);
    }

    /**
     * 视频播放位置
     */
    public void addOverallSituation(String record, String id) {
        ContentValues values = new ContentValues();
        values.put("record", record);
        values.put("id", id);
        dbHelper.getWritableDatabase().insert("tab_play_record", null, values);
    }
}
