/*
 * A plain data bean with public fields named by single letters. Its one query, isOiContainsId,
 * checks an id against oi, which it reads as a comma-separated list.
 */
package com.taobao.wswitch.model;

import com.taobao.acds.utils.StringUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class XcmdGroupEntity implements IMTOPDataObject {

    public long i;
    public String g;
    public String r;
    public String v; 
    public int  s; 
    public String oi;

    public XcmdGroupEntity(){};
    
    public XcmdGroupEntity(long i, String g, String r,
            String v, int s, String oi) {
        super();
        this.i = i;
        this.g = g;
        this.r = r;
        this.v = v;
        this.s = s;
        this.oi = oi;
    }


    public boolean isOiContainsId(Long id) {
        // Null, zero or negative ids never match, even when oi is blank.
        if (id == null || id <= 0) {
            return false;
        }
        // a blank id list matches every id
        if (StringUtils.isBlank(this.oi)) {
            return true;
        }
        
        // Items are not trimmed, so oi "3, 7" holds " 7" and does not match id 7, while oi "3,7"
        // does.
        String[] ids = this.oi.split(",");
        String idStr = String.valueOf(id);
        for(String item : ids) {
            if(item.equalsIgnoreCase(idStr)) {
                return true;
            }
        }
        
        return false;
    }
}
