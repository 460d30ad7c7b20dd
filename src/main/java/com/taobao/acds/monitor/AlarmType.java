package com.taobao.acds.monitor;

/**
 * Monitoring points of the data-sync SDK; eventType is the point number reported.
 */
public enum AlarmType {
    accs(1001),
    deviceInfo(1002),
    config_update(1003),
    m_config(2001),
    m_subscribe(2002),
    m_initBizData(2003),
    m_syncData(2004),
    m_sdkUpdate(2005),
    m_schema(2006),
    m_SQLite(2007),
    m_updateCon(2008),
    m_updateRes(2009),
    m_guangbo_con(2010),
    m_guangbo_res(2011),
    unsubscribe(2012),
    status_subscribe_error(2013);

    public final int eventType;

    AlarmType(int eventType) {
        this.eventType = eventType;
    }
}
