/*
 * Resolves the expiry window in milliseconds for a data source. It reads the source's config
 * through AcdsManager's configDao, uses userExpiredTime seconds times 1000 when positive, and
 * otherwise returns the given default.
 */
package com.taobao.acds.domain.expiry;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ConfigDO;

public class ExpiryHelper {
    public static long getExpiredTime(String dsName, long defaultExpTime){
        long expTime = defaultExpTime;
        // Any exception during the lookup is swallowed and the default is returned.
        try{
            DbProcessResult dbProcessResult = AcdsManager.getInstance().configDao.getConfig(dsName);
            if(dbProcessResult != null){
                if(dbProcessResult.success && dbProcessResult.data != null){
                    if(((ConfigDO)dbProcessResult.data).userExpiredTime > 0){
                        expTime = ((ConfigDO) dbProcessResult.data).userExpiredTime * 1000L;
                    }
                }
            }
        }catch (Exception e){
        }

        return expTime;
    }
}
