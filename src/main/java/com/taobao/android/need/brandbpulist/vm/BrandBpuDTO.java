package com.taobao.android.need.brandbpulist.vm;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of BrandBpuResponse: one page of a category's products, with offset and hasMore as
 * paging state.
 */
public class BrandBpuDTO implements Serializable {
  public boolean hasMore;
  public int offset;
  public List<BpuReportItem> bpuReportList;

  public static class BpuReportItem implements Serializable {
    public Long bpuId;
    public BpuDetail bpuDetail;
    public RecordDetail recordDetail;
    public BpuRelateCnt bpuRelateCnt;

    public static class BpuDetail implements Serializable {
      public String mainPic;
      public String showTitle;
    }

    /** The seller's own offer for this product, when there is one. */
    public static class RecordDetail implements Serializable {
      public ItemDetail itemDetail;

      public static class ItemDetail implements Serializable {
        public String price;
      }
    }

    public static class BpuRelateCnt implements Serializable {
      public int askPriceCnt;
      public int soleCnt;
    }
  }
}
