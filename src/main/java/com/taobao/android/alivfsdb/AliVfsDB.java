package com.taobao.android.alivfsdb;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * AliVfsDB class
 * 
 * Runs SQL statements on a cipher database, asynchronously through a
 * dispatcher or synchronously by waiting for the result.
 */

public class AliVfsDB {
    
    private TaskDispatcher dispatcher;
    private DBHandlerPool handlerPool;
    private ConcurrentHashMap<String, ISQLExtProcessor> extProcessors = new ConcurrentHashMap<String, ISQLExtProcessor>(1);
    
    private AliVfsDB()
    {        
    }
	
	/**
	 * Open db instance.
	 * 
	 * @param dbPath Db file path
	 * @param version Db version
	 * @param key Cipher key
	 * @throws AliDBException Unable to open db exception
	 */
    public static AliVfsDB create(String dbPath, int version, String key, IUpgradeCallback callback) throws AliDBException {
	    // The pool opens before the dispatcher exists, so a failed open throws before any
	    // dispatcher is created.
	    AliVfsDB db = new AliVfsDB();
	    
	    db.open(callback, dbPath, version, key);
	    db.createDispatcher();
	    
	    return db;
	}
	
	/**
	 * Open a database.
	 *
	 *
	 * @param dbPath name of database to open/create
	 * @throws AliDBException 
	 */
    private void open(IUpgradeCallback callback, String dbPath, int version, String key) throws AliDBException {
		
        // The adapter hands this AliVfsDB, not the internal handler, to the caller's upgrade
        // callback.
        handlerPool = DBHandlerPool.create(new UpgradeCallbackAdapter(this, callback), dbPath, version, key);
	}
    
    private void createDispatcher() {
        dispatcher = new TaskDispatcher(this.handlerPool);
	}
	
	/**
	 * Close the database.
	 * 
	 * @throws AliDBException if the database cannot be closed
	 */
	public int close() throws AliDBException {
	    
	    // A non-zero pool close result throws -12. A db whose pool was never created returns 0.
	    if(handlerPool != null && handlerPool.close() != 0)
	    {
	        throw new AliDBException(-12, "unable to close due to unfinalized statements or unfinished backups"); 
	    }
	    
	    return 0;
	}
		
	/**
	 * Query some data that should be processed asynchronously.
	 * 
	 * For example, queryAsync("select count(*) from person", callback);.
	 * 
	 * @param sql the sql to compile
	 */
	public void queryAsync(String sql, IExecCallback callback) {
	    // Registers the stat point once per process, on the first call made while a logger is set.
	    AliVfsMonitor.registerAliVfsDB();
          
	    DbRequest request = new DbRequest(sql, true);
	    request.setCallback(callback);
	    
	    // startTime is taken before dispatch, so the logged cost includes time spent waiting in
	    // the queue.
	    request.startTime = AliVfsMonitor.getTime();
	    dispatcher.dispatch(request);
	}
	
	/**
	 * Query some data that should be processed asynchronously.
	 * 
	 * For example, queryAsyncWithArgs("select * from person where name = ?", new Object[]{"user1"}, callback);.
	 * 
	 * @param sql the SQL statement to compile
	 * @param args sql parameter array
	 */
	public void queryAsyncWithArgs(String sql, Object[] args, IExecCallback callback) {   
	    
	    AliVfsMonitor.registerAliVfsDB();
	    
	    DbRequest request = new DbRequest(sql, true, args);
	    request.setCallback(callback);
	    
	    request.startTime = AliVfsMonitor.getTime();
	    dispatcher.dispatch(request);
	}
	
	/**
     * Execution update asynchronously.
     * 
     * For example, executeAsync("create table person(name text, age integer)", callback);.
     * 
     * @param sql the sql to compile
     */
	public void executeAsync(String sql, IExecCallback callback) {
	    AliVfsMonitor.registerAliVfsDB();
         
        DbRequest request = new DbRequest(sql, false);
        request.setCallback(callback);
             
        request.startTime = AliVfsMonitor.getTime();
        dispatcher.dispatch(request);
	}
	
	/**
     * Execution update asynchronously.
     * 
     * For example, executeAsyncWithArgs("insert into person(name, age) values(?, ?)", new Object[]{"user1", 10}, callback);.
     * 
     * @param sql the sql to compile
     * @param args sql parameter array
     */
	public void executeAsyncWithArgs(String sql, Object[] args, IExecCallback callback) {
	    AliVfsMonitor.registerAliVfsDB();
         
	    DbRequest request = new DbRequest(sql, false, args);
        request.setCallback(callback);
        
        request.startTime = AliVfsMonitor.getTime();
        dispatcher.dispatch(request);
	}
	
	/**
     * Query some data that should be processed synchronously.
     * 
     * For example, ExecResult result = query("select count(*) from person");.
     * 
     * @param sql the sql to compile
     */
	public ExecResult query(String sql) {
	    // Blocks the calling thread until the callback counts the latch down.
	    CountDownLatch countDown = new CountDownLatch(1);
	    
	    ExecResult[] resultHolder = new ExecResult[]{null};
	    queryAsync(sql, new SyncQueryCallback(this, resultHolder, countDown));
	    
	    try {
            countDown.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; the interrupt flag is restored for the caller.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
	    
	    // Null when the wait was interrupted before a result arrived.
	    return resultHolder[0];
	}
	
	/**
     * Query some data that should be processed synchronously.
     * 
     * For example, ExecResult result = queryWithArgs("select * from person where name = ?", new Object[]{"user1"});.
     * 
     * @param sql the SQL statement to compile
     * @param args sql parameter array
     */
	public ExecResult queryWithArgs(String sql, Object[] args) {		    
	    CountDownLatch countDown = new CountDownLatch(1);
	    
	    ExecResult[] resultHolder = new ExecResult[]{null};
	    queryAsyncWithArgs(sql, args, new SyncQueryArgsCallback(this, resultHolder, countDown));
	    
	    try {
            countDown.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
	    
	    // Same handoff as query: null if interrupted.
	    return resultHolder[0];
	}
	
	/**
     * Execution update data that should be processed synchronously.
     * 
     * For example, execute("create table person(name text, age integer)");
     * 
     * @param sql the sql to compile
     */
	public ExecResult execute(String sql) {
	    CountDownLatch countDown = new CountDownLatch(1);
	    
	    ExecResult[] resultHolder = new ExecResult[]{null};
	    executeAsync(sql, new SyncUpdateCallback(this, resultHolder, countDown));
	    
	    try {
	        countDown.await();
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	        Thread.currentThread().interrupt();
	    }
	    
	    // Same handoff as query: null if interrupted.
	    return resultHolder[0];
	}
	
	/**
     * Execution update data that should be processed synchronously.
     * 
     * For example, executeWithArgs("insert into person(name, age) values(?, ?)", new Object[]{"user1", 10});
     * 
     * @param sql the SQL statement to compile
     * @param args sql parameter array
     */
	public ExecResult executeWithArgs(String sql, Object[] args) {  
	    CountDownLatch countDown = new CountDownLatch(1);
	    
	    ExecResult[] resultHolder = new ExecResult[]{null};
	    executeAsyncWithArgs(sql, args, new SyncUpdateArgsCallback(this, resultHolder, countDown));
	    
	    try {
            countDown.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
	    
	    // Same handoff as query: null if interrupted.
	    return resultHolder[0];
	}	
	
	/**
	 * Closes on collection. super.finalize runs even if close throws, and the runtime ignores
	 * exceptions thrown from a finalizer.
	 */
	@Override
	protected void finalize() throws Throwable {
	    try {
	        close();
	    } finally {
	        super.finalize();    
	    }		
	}
}
