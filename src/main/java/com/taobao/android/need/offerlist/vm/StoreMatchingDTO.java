/*
 * Serializable payload of matched bpu entries, each with title and picture, sell and quest counts,
 * and similar items carrying price, title, image and quantity, plus offset, total and hasMore for
 * paging.
 */
package com.taobao.android.need.offerlist.vm;

import java.io.Serializable;
import java.util.List;

public class StoreMatchingDTO implements Serializable {
  public int offset, total;
  public boolean hasMore;
  public List<BpuItem> bpuList;

  public static class BpuItem implements Serializable {
    public long bpuId;
    public List<SimilarItem> itemList;
    public BpuDetailItem bpuDetail;
    public int sellCount;
    public int questNum;

    public static class SimilarItem implements Serializable {
      public long itemId;
      public SimilarDetailItem itemDetail;
      public String zkPrice;

      /**
       * Package-private, unlike its sibling types, so code outside this package cannot name the
       * type of itemDetail.
       */
      static class SimilarDetailItem implements Serializable {
        public String title;
        public String imgUrl;
        public int quantity;
      }
    }

    public static class BpuDetailItem implements Serializable {
      public String mainPic;
      public String showTitle;
    }
  }
}
