/*
 * Describes one answer to a need in serializable form: its author, counts, status flags and a list
 * of auction items. AuctionItem.convert builds an item from an AnswerTileDTO, copying pictures,
 * tag info, description and ids, and makeBrandAndLocation joins trimmed location and brand into
 * one display line. NeedAnswerAuctionView then reads the item, its info and its description for
 * display.
 */
package com.taobao.android.need.detail.vm;

import android.text.TextUtils;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.need.acds.answer.dto.AnswerTileDTO;

import java.io.Serializable;
import java.util.List;

public abstract class AnswerItem implements Serializable {

    public static final String TYPE_QUESTION = "q";
    public static final String TYPE_ANSWER = "a";

    public static class AuctionInfo implements Serializable {

        /**
         * Joined text from makeBrandAndLocation; it can be null when both location and brand are
         * null or empty.
         */
        public String brandAndLocation;

        public String brand;

        public String location;

        public String locationIcon;

        public String title;

        public Long nId;

        public String pId;

        public String vId;

        public String category;
    }

    public static class AuctionItem implements Serializable {
        public List<String> pics;

        public AuctionInfo info;

        public String desc;

        public boolean hasBuy;

        public long picId;

        public long bpuId;


        /**
         * Never returns null: a null dto gives an item with null pics, info and desc and zero ids.
         * info is created only when the dto has tag info, and nId is set only when it also has
         * item info.
         */
        public static AuctionItem convert(AnswerTileDTO dto) {
            AuctionItem item = new AuctionItem();
            if (dto == null) {
                return item;
            }
            item.pics = NeedServiceUtils.parseImgUrls(dto.getPathList());
            if (dto.getTagInfo() != null) {
                item.info = new AuctionInfo();
                item.info.brandAndLocation = makeBrandAndLocation(dto.getTagInfo().getBrand(), dto.getTagInfo().getLocation());
                item.info.locationIcon = dto.getTagInfo().getLocationPic();
                item.info.title = dto.getTagInfo().getName();
                item.info.category = dto.getTagInfo().getCategory();
                item.info.pId = dto.getTagInfo().getPid();
                item.info.vId = dto.getTagInfo().getVid();
                if (dto.getItemInfo() != null) {
                    item.info.nId = dto.getItemInfo().getNid();
                }
            }
            String cont = dto.getContent();
            if (cont != null) {
                // For bought answers the trimmed text is passed as the argument of the
                // detail_space_placeholder string resource; otherwise it is only trimmed.
                if (dto.isBuy()) {
                    item.desc = NeedApplication.sApplication.getString(R.string.detail_space_placeholder, cont.trim());
                } else {
                    item.desc = cont.trim();
                }
            } else {
                // Missing content gives an empty description rather than null.
                item.desc = "";
            }
            item.hasBuy = dto.isBuy();
            // A null picId becomes 0 instead of failing when it is unboxed.
            item.picId = dto.getPicId() == null ? 0 : dto.getPicId();
            item.bpuId = ParseUtils.parseLong(dto.getBpuId());
            return item;
        }

        /**
         * Location comes first. For example, brand " A " and location "B" give "B | A"; an empty
         * location gives just the trimmed brand; an empty brand gives just the location.
         */
        private static String makeBrandAndLocation(String brand, String location) {
            if (brand != null) {
                brand = brand.trim();
            }
            if (location != null) {
                location = location.trim();
            }
            String ret = location;
            if (TextUtils.isEmpty(location)) {
                ret = brand;
            } else if (!TextUtils.isEmpty(brand)) {
                ret += " | " + brand;
            }
            return ret;
        }
    }

    public long answerId;

    public String avatar;

    public long time;

    public long answerUserId;

    public int level;

    public String nick;

    public String shareUrl;

    public boolean isVirtual;

    public String scm;

    public String pvid;

    public long needId;

    public int uselessCount;

    public boolean uselessStatus;

    public long needUserId;

    public RichTagView.Tag tag;

    public boolean isTwoWay;

    public boolean isMyself;

    public boolean isFollow;

    /**
     * Answers start collapsed until this flag is cleared.
     */
    public boolean isCollapse = true;

    public long pId;

    public long tagId;

    public String needTitle;
    public List<AuctionItem> auctionItems;

    public long replyId;

    public int usefulCount;

    public boolean usefulStatus;
}
