/*
 * Creates one instance each of eight SQLite-backed and remote service classes and hands each to
 * ServiceLocator.registerInstance. Later code can then fetch them from the locator by type instead
 * of building them.
 */
package com.taobao.acds.database.factory;

import android.content.Context;

import com.taobao.acds.database.remote.RemoteServiceProxy;
import com.taobao.acds.database.sqlite.ConfigDbManager;
import com.taobao.acds.database.sqlite.SqliteDataManagerImpl;
import com.taobao.acds.database.sqlite.SqliteMessageManager;
import com.taobao.acds.database.sqlite.SqliteSchemaManager;
import com.taobao.acds.database.sqlite.SqliteStatusDbManager;
import com.taobao.acds.database.sqlite.SqliteSubscribeManager;
import com.taobao.acds.database.sqlite.SqliteUserManager;
import com.taobao.acds.utils.ServiceLocator;

public class ServiceProxyFactory {
    /**
     * Every registration is unconditional, so each call registers a new instance of all eight
     * classes.
     */
    public static void initServiceProxyFactory(Context context){
        //初始化用户服务
        ServiceLocator.registerInstance(new SqliteUserManager());
        //初始化配置信息服务
        ServiceLocator.registerInstance(new ConfigDbManager());
        //初始化数据状态服务
        ServiceLocator.registerInstance(new SqliteStatusDbManager());
        //初始化acds-lib层服务
        ServiceLocator.registerInstance(new RemoteServiceProxy());
        //初始化数据存储服务
        ServiceLocator.registerInstance(new SqliteDataManagerImpl());
        //初始化Log服务
        ServiceLocator.registerInstance(new SqliteMessageManager());
        //初始化注册信息服务
        ServiceLocator.registerInstance(new SqliteSubscribeManager());
        //初始化Schema信息服务
        ServiceLocator.registerInstance(new SqliteSchemaManager());
    }
}
