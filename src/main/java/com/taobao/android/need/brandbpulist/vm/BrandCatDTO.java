package com.taobao.android.need.brandbpulist.vm;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of BrandCatResponse: the categories of a brand (or of the recommended products), one
 * tab each.
 */
public class BrandCatDTO implements Serializable {
  public List<CatItem> catList;

  public static class CatItem implements Serializable {
    public Long catId;
    public String catName;
  }
}
