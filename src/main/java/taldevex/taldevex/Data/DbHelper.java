/*
 * Creates the app's local SQLite database; SQLiteOpenHelper calls onCreate only the first time the
 * file is opened, when it does not yet exist.
 */
package taldevex.taldevex.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//建库建表
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "taldevex.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, not onCreate, on devices that already
     * hold the file, so any new table must also be created there.
     */
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Every column besides _id is text, including size and time.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //课程最近搜索
        db.execSQL("create table tab_search (_id integer primary key autoincrement, name text)");
        //考试最近搜索
        db.execSQL("create table test_tab_search (_id integer primary key autoincrement, test_name text)");
        //下载中的视频 vid
        db.execSQL("create table tab_download_vid (_id integer primary key autoincrement, vid text)");
        //下载完成的文件
        db.execSQL("create table tab_download_complete (_id integer primary key autoincrement, name text, size text,"
                + " download_type text, taskkey text, time text, download_free text, download_videoid text)");
        //视频播放位置
        db.execSQL("create table tab_play_record (_id integer primary key autoincrement, id text, record text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
