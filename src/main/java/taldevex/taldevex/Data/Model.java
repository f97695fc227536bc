/*
 * Process-wide singleton that gives every caller the same DbManager and cached thread pool;
 * getDbManager returns null until init has run once.
 */
package taldevex.taldevex.Data;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//数据模型：本地数据库和后台线程池（MyAppliction 里初始化）
public class Model {

    private static final Model model = new Model();
    private final ExecutorService executors = Executors.newCachedThreadPool();
    private DbManager dbManager;

    private Model() {
    }

    public static Model getInstace() {
        return model;
    }

    public void init(Context context) {
        if (dbManager == null) {
            // The application context is kept so no activity is held; later init calls change
            // nothing.
            dbManager = new DbManager(context.getApplicationContext());
        }
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public ExecutorService getExecutorService() {
        return executors;
    }
}
