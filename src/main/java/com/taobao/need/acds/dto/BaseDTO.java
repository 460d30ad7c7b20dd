package com.taobao.need.acds.dto;

import com.taobao.need.acds.annotation.HighlightResult;

import java.io.Serializable;

/**
 * Implements Serializable, so a subclass field must itself be serializable or transient, or
 * serializing the object fails at runtime.
 */
public class BaseDTO implements Serializable {

    private static final long serialVersionUID = -9114282811992405974L;

    /**
     * Plain string metadata copied as is by its getter and setter, with no validation or defaults.
     */
    private String scm;

    private String pvid;

    /**
     * Protected, unlike scm and pvid, so subclasses can set index and matchType directly. index
     * stays 0 when never set.
     */
    protected int index;

    protected String matchType;

    @HighlightResult private HighlightDTO highlightDTO;

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public HighlightDTO getHighlightDTO() {
        return highlightDTO;
    }

    public void setHighlightDTO(HighlightDTO highlightDTO) {
        this.highlightDTO = highlightDTO;
    }
}
