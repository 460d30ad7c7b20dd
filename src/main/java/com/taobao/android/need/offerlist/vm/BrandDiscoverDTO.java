/*
 * Serializable payload for brand discovery. It holds a paging position (offset, hasMore), a report
 * block whose operation items each carry one bpuId and main picture, and a list of brands, each
 * with name, logo, online and focus counts and a recommend type.
 */
package com.taobao.android.need.offerlist.vm;

import java.io.Serializable;
import java.util.List;

public class BrandDiscoverDTO implements Serializable {
  /**
   * Paging position returned with this page, paired with hasMore.
   */
  public int offset;
  public boolean hasMore;
  public BpuReport bpuReport;
  public List<BrandItem> brandList;

  public static class BpuReport implements Serializable {
    public String operateText;
    public List<OperateItem> operateList;

    public static class OperateItem implements Serializable {
      public OperateDetail operateDetail;

      public static class OperateDetail implements Serializable {
        public String mainPic;
        public int bpuId;
      }
    }
  }

  public static class BrandItem implements Serializable {
    public long brandId;
    public int recommendType;
    public BrandRelateCnt brandRelateCnt;
    public BrandDetail brandDetail;

    public static class BrandRelateCnt implements Serializable {
      public int onlineCnt;
      public int focusCnt;
    }

    public static class BrandDetail implements Serializable {
      public String name;
      public String logo;
    }
  }
}
